/*
 * Callback taking the selected item as an Object, with its position.
 */
package com.LorlaRel.VideoMerge.util;

public interface ItemSelectListener {
    void onItemSelected(Object item, int pos);
}
