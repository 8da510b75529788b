/*
 * Wires the settings screen's layout to a SettingsFrag: each widget found in the source view is
 * stored in the matching target field, and six views (the three action buttons and the three
 * containers) get a debouncing listener that forwards the tapped view to the single
 * target.onClick, so that method has to tell them apart by view id. The clicked views are also
 * kept in private fields of this binding. Every lookup is required, so a layout missing any of
 * these ids fails in the constructor rather than later.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

public class SettingsFrag_ViewBinding implements Unbinder {
    /**
     * Kept references to the views that received listeners, one per clickable id.
     */
    private View viewFabBack;

    private View viewFabDone;

    private View viewFabReset;

    private View viewContLandscape;

    private View viewContSquare;

    private View viewContVertical;

    public SettingsFrag_ViewBinding(final SettingsFrag target, View source) {
        View view;
        // The description string only feeds the exception message thrown when the id is absent
        // from source.
        view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
        target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
        viewFabBack = view;
        // DebouncingOnClickListener ignores clicks that arrive before the next main-loop pass, so
        // a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
        target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
        viewFabDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabReset, "field 'fabReset' and method 'onClick'");
        target.fabReset = Utils.castView(view, R.id.fabReset, "field 'fabReset'", ImageView.class);
        viewFabReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Display-only widgets get no listener; the cast inside findRequiredViewAsType fails if
        // the view is not of the named class, e.g. if swBlurBg were not a SwitchCompat.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.swBlurBg = Utils.findRequiredViewAsType(source, R.id.swBlurBg, "field 'swBlurBg'", SwitchCompat.class);
        target.ivLandscape = Utils.findRequiredViewAsType(source, R.id.ivLandscape, "field 'ivLandscape'", ImageView.class);
        target.ivVertical = Utils.findRequiredViewAsType(source, R.id.ivVertical, "field 'ivVertical'", ImageView.class);
        target.ivSquare = Utils.findRequiredViewAsType(source, R.id.ivSquare, "field 'ivSquare'", ImageView.class);
        target.tvLandscape = Utils.findRequiredViewAsType(source, R.id.tvLandscape, "field 'tvLandscape'", TextView.class);
        target.tvVertical = Utils.findRequiredViewAsType(source, R.id.tvVertical, "field 'tvVertical'", TextView.class);
        target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tvSquare, "field 'tvSquare'", TextView.class);
        target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
        // viewDisable is taken as a plain View, with no type check.
        target.viewDisable = Utils.findRequiredView(source, R.id.viewDisable, "field 'viewDisable'");
        // The three containers have no target field: they are bound only so their taps reach
        // onClick.
        view = Utils.findRequiredView(source, R.id.contLandscape, "method 'onClick'");
        viewContLandscape = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.contSquare, "method 'onClick'");
        viewContSquare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.contVertical, "method 'onClick'");
        viewContVertical = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
