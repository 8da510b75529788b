/*
 * Binds PrivacyFrag's privacyPolicy and start text views and its ad banner from a root view, and
 * makes both text views call the fragment's onClick. Each clickable view is looked up once and
 * then cast into the fragment field. The same instance is kept in a private field and given a
 * debouncing listener, so the field and the listener always refer to one view.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;
import com.google.android.gms.ads.AdView;

public class PrivacyFrag_ViewBinding implements Unbinder {
    private View privacyPolicyView;
    private View startView;

    public PrivacyFrag_ViewBinding(final PrivacyFrag target, View source) {
        View view;
        // The description names both the field and the method, so the error for a missing view
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onClick'");
        // Fails if the view found under this id is not a TextView.
        target.privacyPolicy = Utils.castView(view, R.id.privacyPolicy, "field 'privacyPolicy'", TextView.class);
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.start, "field 'start'", TextView.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The banner is bound as a field only and gets no listener.
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
    }
}
