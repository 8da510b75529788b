/*
 * Binds a ColorsListAdapter.ViewHolder to its row. It finds the viewColor, viewColorSelector and
 * cont views by id, failing with an error that names the field if one is absent. Clicks on cont
 * are routed to the holder's onClick through a debouncing listener.
 */
package com.LorlaRel.VideoMerge.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

public class ColorsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View contView;

  public ColorsListAdapter$ViewHolder_ViewBinding(final ColorsListAdapter.ViewHolder target,
      View source) {
    target.viewColor = Utils.findRequiredView(source, R.id.viewColor, "field 'viewColor'");
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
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
