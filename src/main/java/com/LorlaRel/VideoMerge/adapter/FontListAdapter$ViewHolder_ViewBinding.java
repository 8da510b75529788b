package com.LorlaRel.VideoMerge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.LorlaRel.VideoMerge.R;

/**
 * Binds txt and cont by id. Clicks on cont are forwarded to ViewHolder.onClick.
 */
public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View contView;

  public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder target,
      View source) {
    target.txt = c_2.c(source, R.id.txt, "field 'txt'",  TextView.class);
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
