/*
 * Callback delivering one result, typed only as Object.
 */
package com.LorlaRel.VideoMerge.util;

public interface ResultCallback {
    void onResult(Object result);
}
