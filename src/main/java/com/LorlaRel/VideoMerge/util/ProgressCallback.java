package com.LorlaRel.VideoMerge.util;

/**
 * Receives intermediate progress and then a final completion value.
 */
public interface ProgressCallback {
    void onProgress(Object result);
    void onComplete(Object result);
}
