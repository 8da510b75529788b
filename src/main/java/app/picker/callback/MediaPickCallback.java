package app.picker.callback;

import android.net.Uri;

import java.util.List;

/**
 * Receives picked media both as URIs and as path strings.
 */
public interface MediaPickCallback {

    /**
     * Listener to on Media Pick
     */
    void onMediaPicked(List<Uri> VideoFilePathsUri, List<String> VideoFilePaths);

}
