/*
 * Callback with a single no-argument method, onDone, signalling completion.
 */
package app.picker.callback;

public interface CompletionCallback {

    void onDone();

}
