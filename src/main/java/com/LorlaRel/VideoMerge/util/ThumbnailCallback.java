/*
 * Callback contract through which a thumbnail list reports taps and edit taps; positions arrive
 * untyped as Object.
 */
package com.LorlaRel.VideoMerge.util;

/**
 * Receives the position of a tapped thumbnail, or of a thumbnail whose edit control was tapped.
 */
public interface ThumbnailCallback {
    void onThumbnailSelected(Object position);
    void onEditClick(Object position);
}
