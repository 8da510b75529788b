package com.LorlaRel.VideoMerge.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.LorlaRel.VideoMerge.R;

/**
 * Fills the ViewHolder fields from views looked up by id in source. Clicks on the frame view are
 * forwarded to ViewHolder.onClick.
 */
public class FrameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View frameView;

  public FrameAdapter$ViewHolder_ViewBinding(final FrameAdapter.ViewHolder target, View source) {
    target.imageView = c_2.c(source, R.id.image_view_image_select, "field 'imageView'",  ImageView.class);
    target.btnSelect = c_2.c(source, R.id.btnClose, "field 'btnSelect'",  ImageView.class);
    View view;
    // One lookup serves both the frame field and the click target.
    view = c_2.b(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = c_2.a(view, R.id.frame, "field 'frame'",  FrameLayout.class);
    frameView = view;
    frameView.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

}
