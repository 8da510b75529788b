/*
 * Fills a VideoTrimFrag's trimmer and progress fields from the inflated layout; progressBar is
 * bound as a plain View since the fragment only toggles its visibility.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LorlaRel.VideoMerge.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimFrag_ViewBinding implements Unbinder {
    public VideoTrimFrag_ViewBinding(VideoTrimFrag target, View source) {

        target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.videoTrimView, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind() {
    }
}
