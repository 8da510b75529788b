/*
 * Plays a list of video files back to back as one continuous timeline, lets the user pick or trim
 * a clip from a horizontal thumbnail strip, and then concatenates the clips into one MP4. onCreate
 * reads the "paths" argument, and loadVideoSegments probes each file for its duration, size,
 * rotation and a blurred frame. onViewCreated then wires up the VideoView, seek bar, blur switch
 * and listeners. Playback state is shared through currentIndex, segments and totalDuration, plus
 * the handler that reposts progressRunnable every 10 ms; pausing, seeking, editing and onPause
 * remove that runnable. startMerge hands the segments to VideoEditor and, on success, opens
 * EditVideoActivity with the output path.
 */
package com.LorlaRel.VideoMerge.ui;

import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.adapter.ImageListAdapter;
import com.LorlaRel.VideoMerge.base.BaseActivity;
import com.LorlaRel.VideoMerge.editor.BitmapBlur;
import com.LorlaRel.VideoMerge.editor.VideoEditor;
import com.LorlaRel.VideoMerge.model.VideoSegment;
import com.LorlaRel.VideoMerge.util.ImageProcessor;
import com.LorlaRel.VideoMerge.util.SettingsStore;
import com.LorlaRel.VideoMerge.util.ShareHelper;
import com.LorlaRel.VideoMerge.util.ThumbnailCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Fragment that owns the preview player for the whole clip list; it expects a "paths" argument
 * bundle as built by newInstance.
 */
public class EditFrag extends Fragment {

    /**
     * Playback position in ms, saved in onPause and restored in onResume; zero means nothing to
     * restore, so a pause at exactly 0 ms causes no seek.
     */
    private int resumePosition;
    @BindView(R.id.videoView)
    VideoView videoView;
    /**
     * Advances to the next clip and wraps to index 0 after the last one, so preview loops over the
     * whole list; with 3 clips, index 2 goes to 0. Playback restarts from preparedListener once
     * the new path is prepared.
     */
    private MediaPlayer.OnCompletionListener completionListener = mp -> {
        if (this.currentIndex < this.segments.size() - 1) {
            this.currentIndex++;
        } else {
            currentIndex = 0;
        }
        loadCurrentVideo();
    };
    /**
     * Runs each time a clip finishes preparing: hides the spinner, starts playback and restarts
     * the progress loop. Pending runnables are removed first so only one 10 ms chain is ever
     * posted from here.
     */
    private MediaPlayer.OnPreparedListener preparedListener = mp -> {
        mediaPlayer = mp;
        System.out.println("prepare");
        this.progressBar.setVisibility(View.GONE);
        videoView.start();
        updatePlayPauseIcon();
        this.handler.removeCallbacks(this.progressRunnable);
        startProgressUpdates();
    };
    @BindView(R.id.videolayout)
    RecyclerView videolayout;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.flMain)
    FrameLayout flMain;
    @BindView(R.id.fabReset)
    ImageView fabReset;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.progressBar)
    View progressBar;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;
    @BindView(R.id.tvProgressTime)
    TextView tvProgressTime;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.ivBlurBg)
    ImageView ivBlurBg;
    @BindView(R.id.sbVideoHandler)
    SeekBar sbVideoHandler;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    SharedPreferences prefs;
    /**
     * Source file paths in playback order; onActivityResult replaces one entry with a trimmed
     * file, and the list drives both segments and the thumbnail adapter.
     */
    ArrayList<String> paths;
    @BindView(R.id.blurback)
    SwitchCompat blurback;
    /**
     * Path of the merged output file, set by startMerge and deleted in onDestroy if it still
     * exists.
     */
    String outPath;
    /**
     * Text view of the loading dialog returned by showLoadingDialog; it can be null, so every
     * write checks it.
     */
    TextView progressText;
    @BindView(R.id.subscriptionLayout)
    RelativeLayout subscriptionLayout;
    @BindView(R.id.ivPro)
    ImageView ivPro;
    @BindView(R.id.now1)
    TextView now1;
    @BindView(R.id.bestoffer)
    TextView bestoffer;
    @BindView(R.id.unlockall)
    TextView unlock;
    @BindView(R.id.adfree)
    TextView adfree;
    @BindView(R.id.crossapp)
    ImageView crossapp;
    @BindView(R.id.onemonth)
    TextView onemonth;
    @BindView(R.id.onemonthdetail)
    TextView onemonthdetail;
    @BindView(R.id.threemonth)
    TextView threemonth;
    @BindView(R.id.threemonthprice)
    TextView threemonthprice;
    @BindView(R.id.yearly)
    TextView yearly;
    @BindView(R.id.yearlydetail)
    TextView yearlydetail;
    private MediaPlayer mediaPlayer;
    private boolean playbackEnded;
    /**
     * For playback progress updates.
     */
    private Handler handler;
    /**
     * Sum of all segment durations in ms, rebuilt by loadVideoSegments and used as the seek bar
     * maximum.
     */
    private int totalDuration;
    /**
     * Index into both segments and paths of the clip currently loaded in videoView.
     */
    private int currentIndex;
    private ImageProcessor fileHelper;
    /**
     * One entry per path, in the same order, holding duration, size, rotation and blurred frame.
     */
    private ArrayList<VideoSegment> segments;
    private VideoEditor videoMerger;
    private SettingsStore settingsStore;
    private ShareHelper shareHelper;
    /**
     * Example: clips of 4000 and 6000 ms, currentIndex 1 and a player position of 1500 ms give
     * 5500 of 10000 on the bar.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Position in ms from the start of the clip that is loaded now, not from the start of
            // the list.
            int currentPosition = videoView.getCurrentPosition();

            // Calculate progress for merged video
            for (int i = 0; i < currentIndex; i++) {
                // Adds the duration of every segment before the current one, so the bar shows a
                // position on the whole merged timeline rather than inside one clip.
                currentPosition += segments.get(i).duration;
            }

            sbVideoHandler.setProgress(currentPosition);
            sbVideoHandler.setMax(totalDuration);

            tvProgressTime.setText(shareHelper.formatTime(currentPosition));
            tvDuration.setText(shareHelper.formatTime(totalDuration));

            // Reposts itself, so the loop runs until handler.removeCallbacks is called with this
            // runnable.
            handler.postDelayed(this, 10);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the update loop while the thumb is dragged so progressRunnable does not pull
            // it back.
            handler.removeCallbacks(progressRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.removeCallbacks(progressRunnable);

            // The bar spans the merged timeline: find the clip that holds the position and seek
            // inside it.
            int position = seekBar.getProgress();
            // Example with clips of 4000, 6000 and 3000 ms and progress 7000: 7000 ≥ 4000 leaves
            // 3000 at index 1, and 3000 < 6000 stops the loop, giving clip 1 at 3000 ms. The size
            // - 1 bound keeps index valid even if position runs past the last clip.
            int index = 0;
            while (index < segments.size() - 1 && position >= segments.get(index).duration) {
                position -= segments.get(index++).duration;
            }
            // Reloads only when the drag lands in another clip, since setVideoPath starts a fresh
            // prepare and preparedListener then restarts playback.
            if (index != currentIndex) {
                currentIndex = index;
                loadCurrentVideo();
            }
            videoView.seekTo(position);

            startProgressUpdates();
        }
    };
    private Point frameSize;

    public EditFrag() {
        // The detector is created but never attached to a view
        new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        togglePlayPause();
                        return true;
                    }
                });
    }

    /**
     * Builds the argument bundle with the given path list
     */
    public static Bundle newInstance(ArrayList<String> paths) {
        // Returns the Bundle rather than a fragment; the "paths" key must match the one onCreate
        // reads back from getArguments.
        final Bundle b = new Bundle();
        b.putStringArrayList("paths", paths);
        return b;
    }

    /**
     * Fit image to the given bounding box
     */
    private Point fitToBounds(Point imageSize, Point box) {
        // Scales to the box width first and falls back to the box height if that overflows.
        // Example: a 1080x1920 image in a 1080x1500 box gives ratio 0.5625 and h 1920 > 1500, so h
        // becomes 1500 and w 843.75, returned as (843, 1500) after truncation.
        float requiredRatio = (float) imageSize.x / imageSize.y;
        float W = box.x, H = box.y, w, h;
        h = W / requiredRatio;
        w = W;
        if (h > H) {
            h = H;
            w = h * requiredRatio;
        }
        return new Point((int) w, (int) h);
    }

    /**
     * Setting the path starts an asynchronous prepare, and preparedListener starts playback when
     * it completes. The background shows the clip's precomputed blurred frame or the plain bg
     * color, depending on the stored setting. Any exception is only logged.
     */
    private void loadCurrentVideo() {
        try {
            videoView.setVideoPath(segments.get(currentIndex).videoPath);
            if (!settingsStore.isBlurBackground(getActivity())) {
                ivBlurBg.setImageBitmap(null);
                flMain.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg));
            } else {
                ivBlurBg.setImageBitmap(segments.get(currentIndex).blurredFrame);
            }
        } catch (Exception e1) {
            Log.e("Error",e1.getMessage());
            e1.printStackTrace();
        }
    }

    /**
     * The adapter is null until setupThumbnailList has run, hence the check.
     */
    private void refreshThumbnails() {
        if (videolayout.getAdapter() != null) {
            videolayout.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Start merge of videos
     */
    private void startMerge() {
        // A merge needs at least two segments; otherwise only a toast is shown.
        if (segments != null && segments.size() > 1) {
            // The first clip's size is only printed here; output orientation was already set from
            // it in loadVideoSegments.
            int width = segments.get(0).width;
            int height = segments.get(0).height;
            System.out.println(width + " X " + height);

            BaseActivity base = (BaseActivity) getActivity();
            progressText = base.showLoadingDialog();
            if (progressText != null) {
                progressText.setText("Merging Videos\nPlease Wait\nInitiating");
            }

            // The output file is created through fileHelper with an .mp4 suffix, and its path is
            // kept in outPath for onSuccess and onDestroy.
            outPath = fileHelper.createImageFile(getActivity(), ".mp4").getPath();

            Log.i("outPath", "" + outPath);

            final VideoEditor.OutputParams outputParams = new VideoEditor.OutputParams(outPath);

            // Passes the stored blur flag and the stored color, converted to hex text, along with
            // all segments.
            videoMerger.concatVideos(getActivity(), settingsStore.isBlurBackground(getActivity()),
                    shareHelper.toHexColor(settingsStore.getColor(getActivity())), segments, outputParams, new OnEditorListener() {

                        @Override
                        public void onFailure() {
                            // Callbacks can arrive after the fragment has detached, so each one
                            // returns early when there is no activity.
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(), "Editing failed", Toast.LENGTH_SHORT).show();
                            ((BaseActivity) getActivity()).dismissLoadingDialog();
                        }

                        @Override
                        public void onProgress(float v) {
                            if (getActivity() == null) {
                                return;
                            }
                            // v is a fraction: 0.42 becomes 42, and any value above 1.0 (over 100)
                            // is dropped.
                            int newV = (int) (v * 100f);
                            if (newV > 100) {
                                return;
                            }
                            final int finalV = newV;
                            // The dialog text is updated through runOnUiThread, whatever thread
                            // reports the progress.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String text = "" + Html.fromHtml("<b>" + finalV + "%</b> ");
                                    if (progressText != null)
                                        progressText.setText("Merging Videos\nPlease Wait\n" + text);
                                }
                            });
                        }

                        @Override
                        public void onSuccess() {
                            if (getActivity() == null) {
                                return;
                            }
                            ((BaseActivity) getActivity()).dismissLoadingDialog();
                            // Waits 300 ms after dismissing the dialog, then opens
                            // EditVideoActivity with the merged file in the "pathfinal" extra.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (outPath != null) {
                                        Intent i = new Intent(getActivity(), EditVideoActivity.class);
                                        i.putExtra("pathfinal", outPath);
                                        startActivity(i);
                                    }
                                }
                            }, 300);
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "Add at least two video", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggle play/pause of video
     */
    private void togglePlayPause() {
        // Pausing also stops the progress loop; starting posts it again.
        if (videoView.isPlaying()) {
            videoView.pause();
            handler.removeCallbacks(progressRunnable);
        } else {
            if (playbackEnded) {
                playbackEnded = false;
                videoView.seekTo(0);
            }
            videoView.start();
            startProgressUpdates();
        }
        // Reads isPlaying after the change, so the icon matches the new state.
        updatePlayPauseIcon();
    }

    /**
     * Finally complete the merging
     */
    private void finishEditing() {
        // Stops preview playback before the merge dialog is shown.
        if (videoView.isPlaying()) {
            togglePlayPause();
        }
        startMerge();
    }

    /**
     * Setup the thumbnail list for the videos to be merged
     */
    private void setupThumbnailList(ArrayList<String> list) {
        // Both callbacks receive the clicked position as an Object and cast it to int; it indexes
        // both list and segments.
        ImageListAdapter adapter = new ImageListAdapter(getActivity(), list, new ThumbnailCallback() {
            @Override
            public void onThumbnailSelected(Object position) {
                currentIndex = (int) position;
                loadCurrentVideo();
            }

            @Override
            public void onEditClick(Object position) {
                currentIndex = (int) position;
                // The path is taken from list, which is the same paths list that onActivityResult
                // later updates at currentIndex.
                String path = list.get(currentIndex);
                videoView.stopPlayback();
                handler.removeCallbacks(progressRunnable);
                updatePlayPauseIcon();

                // Open trimmer for a particular file
                ((MainActivity) getActivity()).openSubActivityForResult(
                        VideoTrimFrag.class.getCanonicalName(),
                        VideoTrimFrag.createArguments(path, false), 2001);
            }
        });
        videolayout.setAdapter(adapter);
    }

    /**
     * Switch play/pause icons
     */
    private void updatePlayPauseIcon() {
        ivPlayPause.setImageResource(videoView.isPlaying() ? R.mipmap.pause : R.mipmap.play);
    }

    /**
     * Observes the global layout changes
     */
    private void observeLayoutSize(final View target) {
        // Registers a one-shot listener: at the first global layout it removes itself, records the
        // view's size in frameSize and fits the frame to it.
        if (target == null) {
            return;
        }
        final ViewTreeObserver observer = target.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // API 16 renamed the removal method, so the older name is kept for earlier
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                frameSize = new Point(target.getWidth(), target.getHeight());
                resizeFrame(frameSize);
            }
        });
    }

    private void startProgressUpdates() {
        // Posts a single run after 10 ms; the runnable then keeps reposting itself.
        handler.postDelayed(progressRunnable, 10);
    }

    /**
     * Reads metadata and grabs a frame for every path on the calling thread, which is onCreate or
     * onActivityResult. segments and totalDuration are reset first, so a rerun after a trim
     * rebuilds everything.
     */
    private void loadVideoSegments(ArrayList<String> paths) {
        if (segments != null && segments.size() > 0)
            segments.clear();

        totalDuration = 0;
        // create segments
        for (String path : paths) {
            MediaMetadataRetriever m = new MediaMetadataRetriever();
            m.setDataSource(path);

            // Integer.parseInt throws NumberFormatException if the retriever returns no value for
            // a key.
            int duration = Integer.parseInt(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int w = Integer.parseInt(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            int rotation = 0;
            // Rotation metadata is read only on API 17 and up; older devices treat every clip as
            // unrotated.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rotation = Integer.parseInt(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            }

            // swap width and height if need be
            if (rotation == 90 || rotation == 270) {
                int temp = w;
                w = h;
                h = temp;
            }

            // create a thumbnail
            int timeThumb; // thumbnail time (micro sec)
            // Clips of at least 1000 ms take the frame at 900, shorter ones at 100;
            // OPTION_CLOSEST_SYNC returns the nearest sync frame.
            if (duration >= 1000) {
                timeThumb = 900;
            } else {
                timeThumb = 100;
            }

            // get scaled bitmap for background blur
            Bitmap originalBitmap = m.getFrameAtTime(timeThumb, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            try {
                // The retriever is released as soon as the frame is taken, before the bitmap work.
                m.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The frame is resized with 720x720 bounds before blurring with radius 8; only the
            // blurred bitmap is kept in the segment.
            Bitmap scaled = fileHelper.resizeBitmap(originalBitmap, 720, 720);
            Bitmap blurred = BitmapBlur.blur(getActivity(), scaled, 8);

            segments.add(new VideoSegment(path, duration, w, h, rotation, blurred));
            totalDuration += duration;
        }

        // paths must not be empty. The first segment alone sets the merger orientation; equal height
        // and width give SQUARE.
        VideoSegment first = segments.get(0);
        if (first.height > first.width) {
            videoMerger.setOrientation(VideoEditor.Orientation.PORTRAIT);
        } else if (first.height < first.width) {
            videoMerger.setOrientation(VideoEditor.Orientation.LANDSCAPE);
        } else {
            videoMerger.setOrientation(VideoEditor.Orientation.SQUARE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the position saved in onPause and clears it so a later resume does not seek
        // again.
        if (resumePosition != 0) {
            videoView.seekTo(resumePosition);
            resumePosition = 0;
        }
        // frameSize is null until the first layout pass has measured flMain.
        if (frameSize != null) {
            // Fit the frame to new orientation
            resizeFrame(frameSize);
        }

        updatePlayPauseIcon();
        // Re-reads the blur setting on every resume, so a change made while away shows on return;
        // segments must not be empty here.
        if (!settingsStore.isBlurBackground(getActivity())) {
            ivBlurBg.setImageBitmap(null);
            flMain.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg));
        } else {
            ivBlurBg.setImageBitmap(segments.get(currentIndex).blurredFrame);
        }

        refreshThumbnails();
    }

    @OnClick({R.id.fabBack, R.id.fabDone, R.id.fabReset, R.id.ivPlayPause})
    void onClick(final View view) {
        // Ignores these buttons while the spinner is shown, which lasts until the first clip has
        // prepared.
        if (progressBar.isShown()) {
            return;
        }

        switch (view.getId()) {
            case R.id.fabBack:
                handleBack();
                break;
            case R.id.fabReset:
                // Open settings fragment
                ((BaseActivity) getActivity()).openSubActivity(
                        SettingsFrag.class.getName(),
                        null);
                break;
            case R.id.fabDone:
                finishEditing();
                break;
            case R.id.ivPlayPause:
                togglePlayPause();
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position before pausing so onResume can seek back; the progress loop is
        // stopped too.
        resumePosition = videoView.getCurrentPosition();
        videoView.pause();
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the layout manager
        videolayout.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The spinner stays visible until preparedListener hides it.
        progressBar.setVisibility(View.VISIBLE);
        videoView.requestFocus();
        // When the video file is ready for playback.
        videoView.setOnPreparedListener(preparedListener);
        // When the video file has completed playing
        videoView.setOnCompletionListener(completionListener);

        // Called after both listeners are set, so the prepare callback reaches preparedListener.
        loadCurrentVideo();

        // The size is observed only while frameSize is unknown; later view creations reuse the
        // stored size.
        if (frameSize == null) {
            // Listen for size changes
            observeLayoutSize(flMain);
        }

        setupThumbnailList(paths);

        sbVideoHandler.setOnSeekBarChangeListener(seekListener);
        // The switch is set to the stored value before its listener is attached below, so this
        // does not write the setting back.
        if (!settingsStore.isBlurBackground(getActivity())) {
            blurback.setChecked(false);
        } else {
            blurback.setChecked(true);
        }

        crossapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        // Vertical gradient from pink to pink1 over 1.1 line heights; CLAMP repeats the end colors
        // beyond that range.
        Shader now1Shader = new LinearGradient(0, 0, 0, now1.getLineHeight() * 1.1f,
                ContextCompat.getColor(getActivity(), R.color.pink),
                ContextCompat.getColor(getActivity(), R.color.pink1), Shader.TileMode.CLAMP);
        now1.getPaint().setShader(now1Shader);


        Shader bestofferShader = new LinearGradient(0, 0, 0, bestoffer.getLineHeight() * 1.1f,
                ContextCompat.getColor(getActivity(), R.color.pink),
                ContextCompat.getColor(getActivity(), R.color.pink1), Shader.TileMode.CLAMP);
        bestoffer.getPaint().setShader(bestofferShader);

        Shader adfreeShader = new LinearGradient(0, 0, 0, adfree.getLineHeight() * 1.1f,
                ContextCompat.getColor(getActivity(), R.color.pink),
                ContextCompat.getColor(getActivity(), R.color.pink1), Shader.TileMode.CLAMP);
        adfree.getPaint().setShader(adfreeShader);

        Shader unlockShader = new LinearGradient(0, 0, 0, unlock.getLineHeight() * 1.1f,
                ContextCompat.getColor(getActivity(), R.color.pink),
                ContextCompat.getColor(getActivity(), R.color.pink1), Shader.TileMode.CLAMP);
        unlock.getPaint().setShader(unlockShader);

        // Each toggle saves the setting and updates the background at once, using the current
        // clip's blurred frame.
        blurback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settingsStore.setBlurBackground(getActivity(), true);
                    ivBlurBg.setImageBitmap(segments.get(currentIndex).blurredFrame);
                } else {
                    settingsStore.setBlurBackground(getActivity(), false);
                    ivBlurBg.setImageBitmap(null);
                    flMain.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg));
                }
            }
        });
    }

    public void handleBack() {
        // If the subscription overlay is open, back hides it, toggles playback and refreshes ads
        // for whichever host activity is present; otherwise it pops the fragment back stack.
        if (subscriptionLayout.getVisibility() == View.VISIBLE) {
            subscriptionLayout.setVisibility(View.GONE);
            togglePlayPause();
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).refreshAds();
            } else if (getActivity() instanceof SubActivity) {
                ((SubActivity) getActivity()).refreshAdVisibility();
            }
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Fit the outputsize to the frame layout
     */
    public void resizeFrame(Point frameSize) {
        // Example: an output size of 1920x1080 in a 1080x1920 frame gives 1080x607, and flMain is
        // resized to that.
        Point video = fitToBounds(videoMerger.getOutputSize(), frameSize);
        ViewGroup.LayoutParams lpFrame = flMain.getLayoutParams();
        lpFrame.width = video.x;
        lpFrame.height = video.y;
        flMain.setLayoutParams(lpFrame);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result of the trimmer opened from onEditClick; data must carry the trimmed file's
            // Uri when the result is RESULT_OK.
            case 2001:
                if (resultCode == Activity.RESULT_OK) {
                    Uri outputFileUri = data.getData();
                    String path = outputFileUri.getPath();
                    // Replaces the clip at currentIndex, then rebuilds all segments, durations and
                    // total, reloads that clip and rebuilds the thumbnail adapter.
                    paths.set(currentIndex, path);

                    loadVideoSegments(paths);
                    loadCurrentVideo();
                    setupThumbnailList(paths);
                }
                break;
        }
    }

    public void updateSubscriptionUi() {
        // Refreshes ads for the host activity and hides them while the subscription overlay is
        // visible.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAds();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).refreshAdVisibility();
        }

        if (subscriptionLayout.getVisibility() == View.VISIBLE) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setAdVisible(false);
            } else if (getActivity() instanceof SubActivity) {
                ((SubActivity) getActivity()).setAdVisible(false);
            }
        }
        refreshThumbnails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        paths = getArguments().getStringArrayList("paths");
        fileHelper = ImageProcessor.getInstance(getActivity());
        shareHelper = ShareHelper.getInstance();
        handler = new Handler();
        segments = new ArrayList<>();
        videoMerger = VideoEditor.getInstance();
        settingsStore = SettingsStore.getInstance();
        loadVideoSegments(paths);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAds();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).refreshAdVisibility();
        }
        View v = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        // Deletes the merged output file, if one was written, when the fragment is destroyed.
        super.onDestroy();
        if (outPath != null) {
            File f = new File(outPath);
            if (f.exists() == true) {
                f.delete();
            }
        }
    }
}
