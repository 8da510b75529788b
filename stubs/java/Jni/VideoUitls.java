// Stand-in for EpMedia's VideoUitls: reads a video's length through MediaMetadataRetriever.
package Jni;

import android.media.MediaMetadataRetriever;

public class VideoUitls {

    /**
     * The length in microseconds; 0 when the file reports none.
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) * 1000;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
