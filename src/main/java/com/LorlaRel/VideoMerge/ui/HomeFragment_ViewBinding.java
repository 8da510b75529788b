/*
 * Attaches a HomeFragment's fields to views found under a given root view and sends clicks from
 * four further views to the fragment's single onClick method. All the work happens once, in the
 * constructor. Each lookup finds a view by id and casts it to the field's type. If the view is
 * missing or has the wrong type, ButterKnife throws an exception whose message uses the quoted
 * description string. The four click targets are kept only in private fields here and are not
 * exposed as fragment fields.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

/**
 * Binding object that is created for one fragment and one root view. Each binding is therefore
 * tied to a single inflated layout.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The four click targets below are held so the binding keeps a reference to each view whose
     * listener it installed.
     */
    private View mergeVideoButton;
    private View folderButton;
    private View privacyButton;
    private View cancelSubscriptionButton;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // The layout id adViewmain fills the field named addview. Field names here do not always
        // match ids, so a layout edit must keep the id in this call, not the field name.
        target.addview = Utils.findRequiredViewAsType(source, R.id.adViewmain, "field 'addview'", RelativeLayout.class);
        target.cart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cart'", TextView.class);
        target.subscriptionLayout = Utils.findRequiredViewAsType(source, R.id.subscriptionLayout, "field 'subscriptionLayout'", RelativeLayout.class);
        target.onemonth = Utils.findRequiredViewAsType(source, R.id.onemonth, "field 'onemonth'", TextView.class);
        target.threemonth = Utils.findRequiredViewAsType(source, R.id.threemonth, "field 'threemonth'", TextView.class);
        target.yearly = Utils.findRequiredViewAsType(source, R.id.yearly, "field 'yearly'", TextView.class);
        target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", TextView.class);
        target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", TextView.class);
        target.now1 = Utils.findRequiredViewAsType(source, R.id.now1, "field 'now1'", TextView.class);
        target.bestoffer = Utils.findRequiredViewAsType(source, R.id.bestoffer, "field 'bestoffer'", TextView.class);
        target.adfree = Utils.findRequiredViewAsType(source, R.id.adfree, "field 'adfree'", TextView.class);
        // The id unlockall is bound to the field unlock, another case where the field name and the
        // id differ.
        target.unlock = Utils.findRequiredViewAsType(source, R.id.unlockall, "field 'unlock'", TextView.class);
        target.threemonthprice = Utils.findRequiredViewAsType(source, R.id.threemonthprice, "field 'threemonthprice'", TextView.class);
        target.onemonthdetail = Utils.findRequiredViewAsType(source, R.id.onemonthdetail, "field 'onemonthdetail'", TextView.class);
        target.yearlydetail = Utils.findRequiredViewAsType(source, R.id.yearlydetail, "field 'yearlydetail'", TextView.class);
        target.slideImage = Utils.findRequiredViewAsType(source, R.id.slideimage, "field 'slideImage'", ImageView.class);
        target.crossapp = Utils.findRequiredViewAsType(source, R.id.crossapp, "field 'crossapp'", ImageView.class);
        target.subscriptionMinorLayout = Utils.findRequiredViewAsType(source, R.id.subscriptionMinorLayout, "field 'subscriptionMinorLayout'", LinearLayout.class);
        // The description "method 'onClick'" only feeds the error message if the view is absent.
        // The view itself is not stored on the fragment.
        mergeVideoButton = Utils.findRequiredView(source, R.id.mergeVideo, "method 'onClick'");
        // A debouncing listener ignores a second click that arrives before ButterKnife re-enables
        // clicks on the main thread, so a quick double tap reaches onClick once. Every button
        // passes the clicked view so onClick can branch on its id.
        mergeVideoButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        folderButton = Utils.findRequiredView(source, R.id.folder, "method 'onClick'");
        folderButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        privacyButton = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
        privacyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        cancelSubscriptionButton = Utils.findRequiredView(source, R.id.cancelsubscription, "method 'onClick'");
        cancelSubscriptionButton.setOnClickListener(new DebouncingOnClickListener() {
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
