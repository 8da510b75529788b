/*
 * Looks up views in the EditVideoActivity layout by id and stores them in the activity's fields:
 * editor lists and seek bars, the sticker pager with its tabs, an ad view, the toolbar, three pro
 * icons and subscription panel texts. No listeners are set here. Each lookup is required, so a
 * missing id or a view of another class throws IllegalStateException naming the field. unbind()
 * may run once, and it nulls the editor, sticker, ad, icon and toolbar fields.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class EditVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to detect a repeated call.
   */
  private EditVideoActivity target;

  public EditVideoActivity_ViewBinding(EditVideoActivity target, View source) {
    this.target = target;

    // Field and id names differ: colorsrecycle is bound to R.id.colors.
    target.colorsrecycle = Utils.findRequiredViewAsType(source, R.id.colors, "field 'colorsrecycle'", RecyclerView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", RecyclerView.class);
    target.textcolor = Utils.findRequiredViewAsType(source, R.id.textcolor, "field 'textcolor'", RecyclerView.class);
    target.textstyle = Utils.findRequiredViewAsType(source, R.id.textstyle, "field 'textstyle'", RecyclerView.class);
    target.textwidth = Utils.findRequiredViewAsType(source, R.id.textwidth, "field 'textwidth'", SeekBar.class);
    target.paintwidth = Utils.findRequiredViewAsType(source, R.id.paintwidth, "field 'paintwidth'", SeekBar.class);
    target.stickerview = Utils.findRequiredViewAsType(source, R.id.stickerview, "field 'stickerview'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);

    // findRequiredViewAsType casts to AdView, so the layout must declare that class here or
    // binding fails.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);

    target.now1 = Utils.findRequiredViewAsType(source, R.id.now1, "field 'now1'", TextView.class);
    target.bestoffer = Utils.findRequiredViewAsType(source, R.id.bestoffer, "field 'bestoffer'", TextView.class);
    target.adfree = Utils.findRequiredViewAsType(source, R.id.adfree, "field 'adfree'", TextView.class);
    // Field unlock is bound to R.id.unlockall, not to an id named unlock.
    target.unlock = Utils.findRequiredViewAsType(source, R.id.unlockall, "field 'unlock'", TextView.class);
    target.threemonthprice = Utils.findRequiredViewAsType(source, R.id.threemonthprice, "field 'threemonthprice'", TextView.class);
    target.onemonthdetail = Utils.findRequiredViewAsType(source, R.id.onemonthdetail, "field 'onemonthdetail'", TextView.class);
    target.yearlydetail = Utils.findRequiredViewAsType(source, R.id.yearlydetail, "field 'yearlydetail'", TextView.class);

    // The three pro indicators are kept as plain Views with no cast, so their widget class in the
    // layout may be anything.
    target.ivProIcon = Utils.findRequiredView(source, R.id.ivProIcon, "field 'ivProIcon'");
    target.ivProSpeed = Utils.findRequiredView(source, R.id.ivProSpeed, "field 'ivProSpeed'");
    target.ivProMusic = Utils.findRequiredView(source, R.id.ivProMusic, "field 'ivProMusic'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    target.subscriptionLayout = Utils.findRequiredViewAsType(source, R.id.subscriptionLayout, "field 'subscriptionLayout'", RelativeLayout.class);
    target.onemonth = Utils.findRequiredViewAsType(source, R.id.onemonth, "field 'onemonth'", TextView.class);
    target.threemonth = Utils.findRequiredViewAsType(source, R.id.threemonth, "field 'threemonth'", TextView.class);
    target.yearly = Utils.findRequiredViewAsType(source, R.id.yearly, "field 'yearly'", TextView.class);
    target.crossapp = Utils.findRequiredViewAsType(source, R.id.crossapp, "field 'crossapp'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditVideoActivity target = this.target;
    // this.target is cleared right after this check, so calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorsrecycle = null;
    target.frame = null;
    target.textcolor = null;
    target.textstyle = null;
    target.textwidth = null;
    target.paintwidth = null;
    target.stickerview = null;
    target.viewpager = null;
    target.sliding_tabs = null;
    target.adView = null;

    target.ivProIcon = null;
    target.ivProSpeed = null;
    target.ivProMusic = null;
    target.toolbar = null;
  }
}
