package com.LorlaRel.VideoMerge.util;

/**
 * Reports either a success result or an error, both untyped.
 */
public interface ActionCallback {
    void onSuccess(Object result);

    void onError(Object error);
}
