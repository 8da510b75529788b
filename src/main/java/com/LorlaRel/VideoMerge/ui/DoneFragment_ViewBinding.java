/*
 * Connects DoneFragment's view fields and its click handler to the views of the inflated layout.
 * ButterKnife.bind runs the constructor, which looks up five typed views and seven buttons by ID.
 * It keeps a reference to each button and gives it a DebouncingOnClickListener that forwards to
 * DoneFragment.onClick, which branches on the view ID.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

public class DoneFragment_ViewBinding implements Unbinder {
  /**
   * References to the seven clickable views, each set in the constructor after its listener is
   * found.
   */
  private View shareView;

  private View shareInstaView;

  private View shareWhatsappView;

  private View shareFacebookView;

  private View shareTwitterView;

  private View fabBackView;

  private View fabHomeView;

  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    View view;
    // findRequiredViewAsType throws when the ID is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'videoView'", VideoView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView'", ImageView.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    // Buttons only need a click listener, so they are looked up without a type check.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    // The debouncing listener ignores a second click until the first one's pending post has run,
    // so a quick double tap does not share or navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    shareWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    fabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases nothing; the fragment's fields and the button listeners stay set after this call.
   */
  @Override
  public void unbind() {
  }
}
