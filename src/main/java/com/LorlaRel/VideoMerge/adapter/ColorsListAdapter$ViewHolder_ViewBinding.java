package com.LorlaRel.VideoMerge.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.LorlaRel.VideoMerge.R;

/**
 * Binds viewColor, viewColorSelector and cont by id. Clicks on cont are forwarded to
 * ViewHolder.onClick.
 */
public class ColorsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View contView;

  public ColorsListAdapter$ViewHolder_ViewBinding(final ColorsListAdapter.ViewHolder target,
      View source) {
    target.viewColor = c_2.b(source, R.id.viewColor, "field 'viewColor'");
    target.viewColorSelector = c_2.b(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    View view;
    view = c_2.b(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    contView.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

}
