/*
 * Wires ImageListAdapter.ViewHolder to its row views with ButterKnife helpers. img and ivPro are
 * looked up by id, while edit and cont are looked up and cast to TextView and CardView. Both edit
 * and cont get a debounced click listener that calls the holder's single onClick, which tells them
 * apart by view id. A missing view or a wrong type throws, and the quoted field name appears in
 * the message.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

public class ImageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View editView;

  private View contView;

  public ImageListAdapter$ViewHolder_ViewBinding(final ImageListAdapter.ViewHolder target, View source) {
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    View view1 = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = Utils.castView(view1, R.id.edit, "field 'edit'", TextView.class);
    this.editView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    View view2 = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = Utils.castView(view2, R.id.cont, "field 'cont'", CardView.class);
    this.contView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.ivPro = Utils.findRequiredView(source, R.id.ivPro, "field 'ivPro'");
  }

  @Override
  public void unbind() {
  }
}
