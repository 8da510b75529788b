// Stand-in for EpMedia's EpVideo: the video's path. Nothing in the project sets a clip range,
// pictures or filters on it, so it has none.
package VideoHandle;

import java.util.Collections;
import java.util.List;

public class EpVideo {

    private final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean getVideoClip() {
        return false;
    }

    public float getClipStart() {
        return 0;
    }

    public float getClipDuration() {
        return 0;
    }

    public List<EpDraw> getEpDraws() {
        return Collections.emptyList();
    }

    public StringBuilder getFilters() {
        return null;
    }
}
