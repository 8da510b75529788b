/*
 * Fills a SubActivity's toolbar and adView fields from the layout; both are required, so a layout
 * lacking either id, or holding a different view class there, fails on construction.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;
import com.google.android.gms.ads.AdView;

public class SubActivity_ViewBinding implements Unbinder {
    private SubActivity target;

    public SubActivity_ViewBinding(SubActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
    }
}
