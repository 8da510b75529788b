/*
 * Binds a FrameAdapter.ViewHolder to its row view. It stores the image view, the select marker and
 * the frame container found by id into the holder, failing with an error naming the field if one
 * is absent. The frame's clicks reach the holder's onClick through a debouncing listener that
 * ignores rapid repeat clicks.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

public class FrameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View frameView;

  public FrameAdapter$ViewHolder_ViewBinding(final FrameAdapter.ViewHolder target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'",  ImageView.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnSelect'",  ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'",  FrameLayout.class);
    frameView = view;
    frameView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
