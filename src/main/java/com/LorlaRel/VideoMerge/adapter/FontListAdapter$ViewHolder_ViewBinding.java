/*
 * Binds a FontListAdapter.ViewHolder to its row. It finds the txt TextView and the cont view by
 * id, failing with an error that names the field if either is absent. Clicks on cont go to the
 * holder's onClick through a debouncing listener.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View contView;

  public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder target,
      View source) {
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'",  TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    contView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
