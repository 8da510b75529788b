// Stand-in for EpMedia's OnEditorListener: how an ffmpeg run reports back.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
