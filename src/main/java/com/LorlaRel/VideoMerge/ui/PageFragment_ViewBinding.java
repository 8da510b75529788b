/*
 * Looks up the sticker grid by id under the given root view and stores it in PageFragment's
 * rvstickers field. The lookup fails with an exception naming the field if the view is absent.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

public class PageFragment_ViewBinding implements Unbinder {

    public PageFragment_ViewBinding(PageFragment target, View source) {
        target.rvstickers = Utils.findRequiredViewAsType(source, R.id.rvstickers, "field 'rvstickers'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
