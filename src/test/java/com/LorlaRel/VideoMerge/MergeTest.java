/*
 * Drives the home screen and EditFrag the way a user would, on clips that TestMedia builds with
 * ffmpeg. Each test first gets a fresh MainActivity and two clips with sound: a 2 s 320x240 clip
 * and a 1 s 240x320 clip. `pick` then feeds these clips to the activity as the picker's result and
 * prepares the preview, because Robolectric never prepares a VideoView on its own. Merge results
 * are checked with ffprobe. Settings tests change the shared VideoEditor and SettingsStore state
 * that the next merge reads. `pick`, `idle` and `click` are static so TrimTest can reuse them.
 */
package com.LorlaRel.VideoMerge;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.LorlaRel.VideoMerge.editor.VideoEditor;
import com.LorlaRel.VideoMerge.ui.EditFrag;
import com.LorlaRel.VideoMerge.ui.EditVideoActivity;
import com.LorlaRel.VideoMerge.ui.MainActivity;
import com.LorlaRel.VideoMerge.ui.SettingsFrag;
import com.LorlaRel.VideoMerge.ui.SubActivity;
import com.LorlaRel.VideoMerge.util.SettingsStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pick videos from home, preview them in EditFrag, merge them, and change the
 * output settings that the next merge uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestMedia.ProbingRetriever.class, TestMedia.ProbingExtractor.class})
public class MergeTest {
    // Gives each test its own directory for the generated clips, removed when the test ends.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;
    private String wide;
    private String tall;

    @Before
    public void setUp() {
        // TestMedia.start clears the app's singletons and grants storage before the activity runs,
        // so no orientation or colour carries over from another test.
        main = TestMedia.start(MainActivity.class, null);
        // The 2 s clip plus the 1 s clip make the 3 s timeline that the seek bar and merge
        // assertions below expect.
        wide = TestMedia.video(tmp.getRoot(), "wide.mp4", 320, 240, 2, true);
        tall = TestMedia.video(tmp.getRoot(), "tall.mp4", 240, 320, 1, true);
    }

    // Advances the paused main looper by 50 ms, running every task due within that window,
    // including delayed ones such as progress updates.
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Home "merge", then the picker answers with the given files, as the user's choice arrives. */
    static EditFrag pick(MainActivity main, String... paths) {
        // Checks that "merge" asked for any video through GET_CONTENT before answering it.
        main.findViewById(R.id.mergeVideo).performClick();
        idle();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        // A multi-selection arrives as ClipData: the first file starts the clip and the rest are
        // added as items, so paths must hold at least one entry or paths[0] throws.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(paths[0])));
        for (int i = 1; i < paths.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the result to the activity as if the picker had returned it for that same
        // request intent.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked);
        idle();
        // EditFrag is found by its class name used as the fragment tag; if the result did not open
        // it, this cast or getView fails.
        EditFrag edit = (EditFrag) main.getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
        VideoView videoView = edit.getView().findViewById(R.id.videoView);
        // Calls the prepared listener by hand with a bare MediaPlayer so the fragment finishes its
        // setup; the first test relies on playback having started here.
        shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        idle();
        return edit;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The colour that a settings swatch draws at its centre. */
    private static int swatchColor(RecyclerView colors, int position) {
        // The swatch's view holder exists only if that position is laid out, and the view needs a
        // non-zero size, or createBitmap throws; the centre pixel avoids any border.
        View swatch = colors.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewColor);
        Bitmap drawn = Bitmap.createBitmap(swatch.getWidth(), swatch.getHeight(), Bitmap.Config.ARGB_8888);
        swatch.draw(new Canvas(drawn));
        return drawn.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2);
    }

    @Test
    public void pickedClipsArePreviewedAsOneTimeline() {
        EditFrag edit = pick(main, wide, tall);
        RecyclerView thumbnails = edit.getView().findViewById(R.id.videolayout);
        assertEquals(2, thumbnails.getAdapter().getItemCount());
        VideoView videoView = edit.getView().findViewById(R.id.videoView);
        // The first picked clip is the one loaded at start.
        assertEquals(wide, shadowOf(videoView).getVideoPath());

        // Tapping the second thumbnail's container switches the preview to that clip.
        click(thumbnails.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cont));
        assertEquals(tall, shadowOf(videoView).getVideoPath());

        // The seek bar spans both clips: 2.5 s is 0.5 s into the second, 1 s is back in the first.
        SeekBar seekBar = edit.getView().findViewById(R.id.sbVideoHandler);
        // setProgress does not call onStopTrackingTouch, so the test calls it; 2500 ms minus the
        // first clip's 2000 ms puts playback 500 ms into the second clip.
        seekBar.setProgress(2500);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(500, videoView.getCurrentPosition());
        seekBar.setProgress(1000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(wide, shadowOf(videoView).getVideoPath());
        assertEquals(1000, videoView.getCurrentPosition());

        // Still playing from the prepare step; two taps pause and then resume.
        assertTrue(videoView.isPlaying());
        click(edit.getView().findViewById(R.id.ivPlayPause));
        assertFalse(videoView.isPlaying());
        click(edit.getView().findViewById(R.id.ivPlayPause));
        // A 20 ms step lets a progress update run: the maximum is 2000 + 1000 ms, shown as
        // "00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(3000, seekBar.getMax());
        TextView duration = edit.getView().findViewById(R.id.tvDuration);
        assertEquals("00:03", duration.getText().toString());

        // Once the screen pauses, the progress updates stop.
        edit.onPause();
        // The label is cleared after onPause; if an update were still scheduled, the idle would
        // write the time back.
        duration.setText("");
        idle();
        assertEquals("", duration.getText().toString());

        // Blur starts on. Turning it off is saved in SettingsStore at once and leaves the
        // background drawable without a bitmap.
        SwitchCompat blur = edit.getView().findViewById(R.id.blurback);
        assertTrue(blur.isChecked());
        blur.setChecked(false);
        assertFalse(SettingsStore.getInstance().isBlurBackground(main));
        ImageView background = edit.getView().findViewById(R.id.ivBlurBg);
        assertNull(((BitmapDrawable) background.getDrawable()).getBitmap());
    }

    @Test
    public void doneMergesTheClipsAndOpensTheEditor() {
        EditFrag edit = pick(main, wide, tall);
        // The merge runs after done; 300 ms of looper time lets it finish and start
        // EditVideoActivity with the output path in "pathfinal".
        click(edit.getView().findViewById(R.id.fabDone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), editor.getComponent().getClassName());
        TestMedia.Probe merged = TestMedia.probe(editor.getStringExtra("pathfinal"));
        // Both clips together last 3000 ms, allowing 150 ms of encoding slack; both have sound, so
        // the output keeps an audio stream.
        assertEquals(3000, merged.durationMs, 150);
        assertEquals(1280, merged.width);
        assertEquals(720, merged.height);
        assertTrue(merged.audio);
    }

    @Test
    public void oneClipIsNotMerged() {
        // With a single clip, done only shows a toast and starts nothing.
        EditFrag edit = pick(main, wide);
        click(edit.getView().findViewById(R.id.fabDone));
        assertEquals("Add at least two video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A video recorded with the camera opens the editor on its own as well.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.handleAction("CAMERA");
        Intent capture = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(tall))));
        idle();
        EditFrag recorded = (EditFrag) main.getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
        assertEquals(tall, shadowOf((VideoView) recorded.getView().findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void aFailingFfmpegRunReportsEditingFailed() throws Exception {
        // The file is broken only after pick, so the preview still worked but the ffmpeg run
        // fails: a toast appears, the progress dialog is gone and no editor opens.
        EditFrag edit = pick(main, wide, tall);
        Files.write(new File(tall).toPath(), "not a video".getBytes());
        click(edit.getView().findViewById(R.id.fabDone));
        assertEquals("Editing failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsChosenAreUsedByTheNextMerge() {
        EditFrag edit = pick(main, wide, tall);
        // The settings screen is a SubActivity whose action names SettingsFrag; Robolectric does
        // not launch it, so it is built from the captured intent.
        click(edit.getView().findViewById(R.id.fabReset));
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsFrag.class.getName(), settingsIntent.getAction());
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, settingsIntent).setup().get();
        idle();
        // The square choice is written to the VideoEditor singleton, which the next merge in this
        // test reads.
        click(sub.findViewById(R.id.contSquare));
        assertEquals(VideoEditor.Orientation.SQUARE, VideoEditor.getInstance().getOrientation());
        ((SwitchCompat) sub.findViewById(R.id.swBlurBg)).setChecked(false);
        assertFalse(SettingsStore.getInstance().isBlurBackground(sub));
        RecyclerView colors = sub.findViewById(R.id.rvColors);
        // Swatches follow R.array.rainbow in order, checked by the colour each one draws.
        int[] rainbow = sub.getResources().getIntArray(R.array.rainbow);
        assertEquals(rainbow[0], swatchColor(colors, 0));
        assertEquals(rainbow[2], swatchColor(colors, 2));
        click(colors.findViewHolderForAdapterPosition(2).itemView);
        // Tapping swatch 2 stores this opaque colour; the band check at the end tests for its high
        // red and low green and blue.
        assertEquals(0xFFF44336, SettingsStore.getInstance().getColor(sub));
        // Back closes settings; EditFrag keeps its picked clips for the second done.
        sub.onBackPressed();
        idle();

        click(edit.getView().findViewById(R.id.fabDone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // With the square orientation, the output is 720x720.
        String merged = shadowOf(main).getNextStartedActivity().getStringExtra("pathfinal");
        TestMedia.Probe probe = TestMedia.probe(merged);
        assertEquals(720, probe.width);
        assertEquals(720, probe.height);
        // The 4:3 first clip leaves bands above and below, filled with the chosen colour.
        Bitmap frame = TestMedia.frame(merged, 0.5);
        int band = frame.getPixel(360, 20);
        // Channel thresholds rather than an exact match allow for colour drift from lossy
        // encoding; the hex value is the failure message.
        assertTrue(Integer.toHexString(band), Color.red(band) > 200 && Color.green(band) < 100 && Color.blue(band) < 100);
    }
}
