// Stand-in for the K4L video trimmer view: previews the video and offers a start and an end bar
// (in ms); save cuts that range from the source into the destination file through ffmpeg.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import Jni.VideoUitls;
import VideoHandle.CmdList;
import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

public class K4LVideoTrimmer extends FrameLayout {

    private final VideoView videoView;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private final TextView information;
    private OnTrimVideoListener listener;
    private String sourcePath;
    private String destinationPath;
    private int maxDurationMs;
    private int durationMs;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        information = new TextView(context);
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        column.addView(startBar);
        column.addView(endBar);
        column.addView(information);
        addView(column);
        SeekBar.OnSeekBarChangeListener keepRange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The other bar follows so that start <= end and the range stays within the maximum.
                if (bar == startBar && (endBar.getProgress() < progress || endBar.getProgress() - progress > maxDurationMs)) {
                    endBar.setProgress(Math.min(durationMs, progress + maxDurationMs));
                } else if (bar == endBar && (startBar.getProgress() > progress || progress - startBar.getProgress() > maxDurationMs)) {
                    startBar.setProgress(Math.max(0, progress - maxDurationMs));
                }
                information.setText(startBar.getProgress() / 1000f + " s - " + endBar.getProgress() / 1000f + " s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                videoView.seekTo(startBar.getProgress());
            }
        };
        startBar.setOnSeekBarChangeListener(keepRange);
        endBar.setOnSeekBarChangeListener(keepRange);
    }

    /**
     * In seconds.
     */
    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri) {
        sourcePath = FileUtils.getPath(getContext(), uri);
        videoView.setVideoURI(uri);
        durationMs = (int) (VideoUitls.getDuration(sourcePath) / 1000);
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public void setVideoInformationVisibility(boolean visible) {
        information.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Offers the whole video, or its first maximum length, and starts the preview.
     */
    public void start() {
        startBar.setMax(durationMs);
        endBar.setMax(durationMs);
        startBar.setProgress(0);
        endBar.setProgress(Math.min(durationMs, maxDurationMs));
        videoView.start();
    }

    public void cancel() {
        listener.cancelAction();
    }

    public void save() {
        listener.onTrimStarted();
        videoView.pause();
        // destinationPath is used as the output file itself; the library treats it as a folder and
        // names the file inside it.
        final File destination = new File(destinationPath);
        int lengthMs = endBar.getProgress() - startBar.getProgress();
        CmdList cmd = new CmdList();
        // Cuts by re-encoding with ffmpeg, where the library copies samples with mp4parser and
        // does not re-encode.
        cmd.append("ffmpeg").append("-y").append("-ss").append(startBar.getProgress() / 1000f)
                .append("-i").append(sourcePath)
                .append("-t").append(lengthMs / 1000f)
                .append("-c:v").append("libx264").append("-preset").append("ultrafast")
                .append("-c:a").append("aac").append(destination.getPath());
        // Runs on the calling thread, so save blocks until ffmpeg exits; the library trims on a
        // background executor.
        new EpEditor(getContext()).execCmd(cmd, lengthMs * 1000L, new OnEditorListener() {
            @Override
            public void onSuccess() {
                listener.getResult(Uri.fromFile(destination));
            }

            @Override
            public void onFailure() {
                listener.onError("Trimming failed");
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    public void destroy() {
        videoView.stopPlayback();
    }
}
