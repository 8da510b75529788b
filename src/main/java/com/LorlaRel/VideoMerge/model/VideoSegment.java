/*
 * Bundles the fixed facts of one clip and builds an EpVideo for its path on construction, so every
 * segment carries its own editing handle; all fields are set once and never change.
 */
package com.LorlaRel.VideoMerge.model;

import android.graphics.Bitmap;

import VideoHandle.EpVideo;

/**
 * One clip of a merge or an export step: its file, length in milliseconds, frame size (already
 * swapped for a 90 or 270 degree rotation), rotation and the blurred frame shown behind it.
 */
public class VideoSegment {
    public final String videoPath;
    public final int duration;
    public final int width;
    public final int height;
    public final int rotation;
    public final Bitmap blurredFrame;
    public final EpVideo epVideo;

    public VideoSegment(String videoPath, int duration, int width, int height, int rotation, Bitmap blurredFrame) {
        this.videoPath = videoPath;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.blurredFrame = blurredFrame;
        // A new EpVideo is made per segment, so two segments for the same file get separate
        // objects.
        this.epVideo = new EpVideo(videoPath);
    }
}
