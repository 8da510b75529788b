/*
 * Callback interface whose onToggle receives one boolean enable flag.
 */
package app.picker.callback;

public interface ToggleCallback {

    void onToggle(boolean enable);

}
