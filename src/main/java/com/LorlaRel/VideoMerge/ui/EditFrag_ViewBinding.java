/*
 * Wires the views of an EditFrag layout into the fragment's fields and routes clicks on four of
 * them to the fragment's single onClick method. The constructor looks up each view by id under the
 * given root. It fails at once with an exception naming the field if a view is missing or is of
 * the wrong class. The four clickable views are also kept in this class so their listeners can be
 * removed later. unbind() reverses the work: it nulls the fragment's fields, detaches the
 * listeners and drops the held views. It may run only once, because target is cleared first.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

public class EditFrag_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind(). A null value marks bindings
     * already released, which is how a second unbind() is detected.
     */
    private EditFrag target;
    /**
     * The four *View fields keep the untyped clickable views, so unbind() can still detach their
     * listeners after the fragment's typed fields have been nulled.
     */
    private View ivPlayPauseView;

    private View fabBackView;
    private View fabDoneView, fabResetView;

    /**
     * source is the root to search. Every lookup below is required, so a missing id or a wrong
     * widget class throws IllegalStateException with the quoted field text in its message. Fields
     * assigned before the failing lookup stay set.
     */
    public EditFrag_ViewBinding(EditFrag target, View source) {
        this.target = target;

        target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
        // progressBar is taken as a plain View with no cast, so the layout may use any widget
        // class for it.
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.sbVideoHandler = Utils.findRequiredViewAsType(source, R.id.sbVideoHandler, "field 'sbVideoHandler'", SeekBar.class);
        target.tvProgressTime = Utils.findRequiredViewAsType(source, R.id.tvProgressTime, "field 'tvProgressTime'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);

        // Found untyped first because the same view is both stored in a field and given a
        // listener. The description names both uses so an error message points at each.
        View view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
        target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
        fabBackView = view;
        // Every clickable view forwards to the same target.onClick(v), so the fragment must tell
        // them apart by v's id. The debouncing base class ignores rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View viewDone = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
        target.fabDone = Utils.castView(viewDone, R.id.fabDone, "field 'fabDone'", ImageView.class);
        fabDoneView = viewDone;
        viewDone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View viewReset = Utils.findRequiredView(source, R.id.fabReset, "field 'fabReset' and method 'onClick'");
        target.fabReset = Utils.castView(viewReset, R.id.fabReset, "field 'fabReset'", ImageView.class);
        fabResetView = viewReset;
        viewReset.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.ivPro = Utils.findRequiredViewAsType(source, R.id.ivPro, "field 'ivPro'", ImageView.class);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onClick'");
        target.ivPlayPause = Utils.castView(view2, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
        ivPlayPauseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.ivBlurBg, "field 'ivBlurBg'", ImageView.class);
        target.videolayout = Utils.findRequiredViewAsType(source, R.id.videolayout, "field 'videolayout'", RecyclerView.class);

        target.subscriptionLayout = Utils.findRequiredViewAsType(source, R.id.subscriptionLayout, "field 'subscriptionLayout'", RelativeLayout.class);
        target.onemonth = Utils.findRequiredViewAsType(source, R.id.onemonth, "field 'onemonth'", TextView.class);
        target.threemonth = Utils.findRequiredViewAsType(source, R.id.threemonth, "field 'threemonth'", TextView.class);
        target.yearly = Utils.findRequiredViewAsType(source, R.id.yearly, "field 'yearly'", TextView.class);
        target.crossapp = Utils.findRequiredViewAsType(source, R.id.crossapp, "field 'crossapp'", ImageView.class);
        target.now1 = Utils.findRequiredViewAsType(source, R.id.now1, "field 'now1'", TextView.class);
        target.bestoffer = Utils.findRequiredViewAsType(source, R.id.bestoffer, "field 'bestoffer'", TextView.class);
        target.adfree = Utils.findRequiredViewAsType(source, R.id.adfree, "field 'adfree'", TextView.class);
        // Field name and id differ here: field unlock is bound to R.id.unlockall.
        target.unlock = Utils.findRequiredViewAsType(source, R.id.unlockall, "field 'unlock'", TextView.class);
        target.threemonthprice = Utils.findRequiredViewAsType(source, R.id.threemonthprice, "field 'threemonthprice'", TextView.class);
        target.onemonthdetail = Utils.findRequiredViewAsType(source, R.id.onemonthdetail, "field 'onemonthdetail'", TextView.class);
        target.yearlydetail = Utils.findRequiredViewAsType(source, R.id.yearlydetail, "field 'yearlydetail'", TextView.class);
        target.blurback = Utils.findRequiredViewAsType(source, R.id.blurback, "field 'blurback'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        EditFrag target = this.target;
        // Guards against a double release: this.target is nulled right after, so a second call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment code running after unbind()
        // must not use them.
        target.flMain = null;
        target.videoView = null;
        target.progressBar = null;
        target.sbVideoHandler = null;
        target.tvProgressTime = null;
        target.tvDuration = null;
        target.fabBack = null;
        target.fabDone = null;
        target.ivPro = null;
        target.ivBlurBg = null;
        target.tvTitle = null;
        target.ivPlayPause = null;
        target.fabReset = null;
        target.videolayout = null;
        target.subscriptionLayout = null;
        target.onemonth = null;
        target.threemonth = null;
        target.yearly = null;
        target.crossapp = null;
        target.now1 = null;
        target.bestoffer = null;
        target.adfree = null;
        target.unlock = null;
        target.threemonthprice = null;
        target.onemonthdetail = null;
        target.yearlydetail = null;
        target.blurback = null;

        // Removing each listener cuts the view's link to the anonymous listener, which holds the
        // fragment. Nulling the field drops this binding's own reference to the view.
        fabBackView.setOnClickListener(null);
        fabBackView = null;

        fabDoneView.setOnClickListener(null);
        fabDoneView = null;

        fabResetView.setOnClickListener(null);
        fabResetView = null;

        ivPlayPauseView.setOnClickListener(null);
        ivPlayPauseView = null;
    }
}
