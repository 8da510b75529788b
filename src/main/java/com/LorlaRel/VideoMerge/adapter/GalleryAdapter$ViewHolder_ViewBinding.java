/*
 * Connects GalleryAdapter.ViewHolder to its row views through ButterKnife helpers. Each required
 * view is looked up by id and assigned to the holder field. The cont view's taps and long presses
 * are routed to the holder's onClick and onLongClick. A missing view makes the lookup throw, and
 * the quoted text names it in the message.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View contView;

  public GalleryAdapter$ViewHolder_ViewBinding(final GalleryAdapter.ViewHolder target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tittle, "field 'title'", TextView.class);
    View view1 = Utils.findRequiredView(source, R.id.cont, "field 'cont', method 'onClick', and method 'onLongClick'");
    target.cont = view1;
    this.contView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // The holder's result is passed back, so returning true consumes the long press and no tap
    // follows it.
    view1.setOnLongClickListener(new View.OnLongClickListener() {
          public boolean onLongClick(View v) {
            return target.onLongClick(v);
          }
        });
    target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
  }

  @Override
  public void unbind() {
  }
}
