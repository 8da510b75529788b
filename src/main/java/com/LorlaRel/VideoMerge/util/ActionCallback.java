package com.LorlaRel.VideoMerge.util;

/**
 * Reports a change of the selection, and a tap on an item while nothing is selected.
 */
public interface ActionCallback {
    void onSelectionChanged(Object item);

    void onItemClick(Object item);
}
