/*
 * Exercises EditVideoActivity end to end with shadowed media probing. setUp writes a video, starts
 * the editor on it and fires the prepared callback. The tests then use the pen, sticker, text,
 * frame, speed and music tools and probe the exported file. A touch goes either through the decor
 * view at a view's window centre, so hit testing picks the receiver, or straight to a view, and
 * each step that posts work is followed by an idle.
 */
package com.LorlaRel.VideoMerge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LorlaRel.VideoMerge.ui.DoneFragment;
import com.LorlaRel.VideoMerge.ui.EditVideoActivity;
import com.LorlaRel.VideoMerge.view.MyVideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static com.LorlaRel.VideoMerge.MergeTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Decorate the merged video in EditVideoActivity and export it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestMedia.ProbingRetriever.class, TestMedia.ProbingExtractor.class})
public class ExportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Started fresh by setUp for each test, already past the prepared callback.
    private EditVideoActivity editor;

    @Before
    public void setUp() {
        String video = TestMedia.video(tmp.getRoot(), "merged.mp4", 320, 240, 2, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class).putExtra("pathfinal", video);
        editor = TestMedia.start(EditVideoActivity.class, intent);
        MyVideoView videoView = editor.findViewById(R.id.vv_play);
        // The prepared listener is called by hand so the editor continues as it would after a real
        // preparation.
        shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        idle();
    }

    private static void idle() {
        // 300 ms of main-looper time lets delayed posts run; callers rely on it after every step
        // that schedules work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A finger on the view's place on the screen, through the activity's window. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window coordinates; because dispatch goes through the decor view, a
        // view covering that point would receive the touch instead.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = editor.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void stroke(View view, float y) {
        long t = SystemClock.uptimeMillis();
        // A horizontal drag from x 20 to x 120 at height y, in the view's own coordinates, since
        // it is dispatched straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, y, 0));
    }

    private static boolean near(int pixel, int color) {
        // Red, green and blue must each differ by less than 60; alpha is ignored.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 60 && Math.abs(Color.green(pixel) - Color.green(color)) < 60
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 60;
    }

    @Test
    public void decorationsAppearInTheExportedVideo() {
        // Pen: a red stroke stays, a second one is undone. The ad view is gone; the tools and the
        // title bar are touched where they are drawn.
        assertEquals(View.GONE, editor.findViewById(R.id.adView).getVisibility());
        touch(editor.findViewById(R.id.rl_pen));
        RecyclerView colors = editor.findViewById(R.id.colors);
        // Position 2 of the colour list is the swatch whose colour the stroke check at the end
        // expects.
        touch(colors.findViewHolderForAdapterPosition(2).itemView);
        ((SeekBar) editor.findViewById(R.id.paintwidth)).setProgress(20);
        View drawView = editor.findViewById(R.id.tv_video);
        // Heights 20 and 200 are where the pixel checks look for the kept stroke and the undone
        // one.
        stroke(drawView, 20);
        stroke(drawView, 200);
        // The back control is touched through the window, so it must be the view actually hit at
        // its centre.
        touch(editor.findViewById(R.id.rl_back));
        click(editor.findViewById(R.id.rl_pen));

        // Sticker: the second sticker of the first page, centred.
        click(editor.findViewById(R.id.rl_icon));
        idle();
        RecyclerView stickers = ((ViewPager) editor.findViewById(R.id.viewpager)).findViewById(R.id.rvstickers);
        click(stickers.findViewHolderForAdapterPosition(1).itemView);
        RelativeLayout touchLayout = editor.findViewById(R.id.rl_touch_view);
        // One child in the touch layout means the click added exactly one sticker view.
        assertEquals(1, touchLayout.getChildCount());

        // Text: typed text becomes a sticker; empty text adds nothing.
        click(editor.findViewById(R.id.rl_text));
        idle();
        ((EditText) editor.findViewById(R.id.et_tag)).setText("Hi");
        RecyclerView fonts = editor.findViewById(R.id.textstyle);
        click(fonts.findViewHolderForAdapterPosition(1).itemView);
        idle();
        TextView tag = editor.findViewById(R.id.tv_tag);
        assertEquals("Hi", tag.getText().toString());
        click(editor.findViewById(R.id.tv_finish));
        idle();
        assertEquals(2, touchLayout.getChildCount());
        click(editor.findViewById(R.id.rl_text));
        idle();
        click(editor.findViewById(R.id.tv_finish));
        idle();
        assertEquals(2, touchLayout.getChildCount());

        // Frame, speed and music.
        click(editor.findViewById(R.id.rl_cut));
        // The frame list's id is also the id of the colour swatches' rows, which come first.
        RecyclerView frames = (RecyclerView) ((ViewGroup) editor.findViewById(R.id.ll_progress).getParent()).getChildAt(2);
        // Frame position 3 must set a background on the frame view; its colour is sampled in the
        // export at x 3.
        click(frames.findViewHolderForAdapterPosition(3).itemView);
        assertNotNull(editor.findViewById(R.id.rl_frame_view).getBackground());
        click(editor.findViewById(R.id.rl_speed));
        ((SeekBar) editor.findViewById(R.id.sb_speed)).setProgress(200);
        assertEquals("2.0", ((TextView) editor.findViewById(R.id.tv_speed)).getText().toString());
        click(editor.findViewById(R.id.rl_music));
        Intent musicPick = shadowOf(editor).getNextStartedActivity();
        String music = TestMedia.audio(tmp.getRoot(), "music.m4a", 3);
        // The picked audio is returned as a file URI through the activity result for the intent
        // the music button started.
        shadowOf(editor).receiveResult(musicPick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(music))));

        touch(editor.findViewById(R.id.tv_finish_video));
        Intent done = shadowOf(editor).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getAction());
        // The exported path travels in the extra named frameLayout.
        String exported = done.getStringExtra("frameLayout");
        TestMedia.Probe probe = TestMedia.probe(exported);
        // The duration is accepted within 150 ms either side of 1000, and the width must stay 320.
        assertEquals(1000, probe.durationMs, 150);
        assertEquals(320, probe.width);
        assertTrue(probe.audio);
        // One decoded frame is sampled: rows 20 and 200 are the two stroke rows, (130, 90) lies
        // within the centred sticker, and x 3 lies on the frame's edge.
        Bitmap frame = TestMedia.frame(exported, 0.3);
        assertTrue("stroke", near(frame.getPixel(70, 20), 0xFFF44336));
        assertTrue("undone stroke", !near(frame.getPixel(70, 200), 0xFFF44336));
        assertTrue("sticker", near(frame.getPixel(130, 90), 0xFFE91E63));
        assertTrue("frame", near(frame.getPixel(3, 120), 0xFF9C27B0));
    }

    @Test
    public void aVideoWhoseFirstFrameCannotBeReadStillPlays() {
        String video = TestMedia.video(tmp.getRoot(), "unreadable.mp4", 320, 240, 1, false);
        // Registers a decode failure for this path with the shadow retriever, so reading the first
        // frame throws.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video), new IllegalArgumentException("cannot decode"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class).putExtra("pathfinal", video);
        MyVideoView videoView = TestMedia.start(EditVideoActivity.class, intent).findViewById(R.id.vv_play);
        shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void speedHasAFloorStickersLeaveOutOfLimitsAndTheVideoFitsTheScreen() {
        SeekBar speed = editor.findViewById(R.id.sb_speed);
        // Progress 10 is raised to 50 and shown as 0.5, which puts the floor at half speed.
        speed.setProgress(10);
        assertEquals(50, speed.getProgress());
        assertEquals("0.5", ((TextView) editor.findViewById(R.id.tv_speed)).getText().toString());

        // The first size is width-bound: 1080 wide and 1080 × 1080 / 1920 = 607.5, truncated to
        // 607. The second keeps the 720:1280 ratio at 1100 tall, 1100 × 720 / 1280 = 618.75,
        // truncated to 618.
        assertEquals(new Point(1080, 607), editor.computeFitSize(1920, 1080, 1080, 2000));
        assertEquals(new Point(618, 1100), editor.computeFitSize(720, 1280, 1080, 1200));

        editor.addStickerFromAsset("1/sticker0.png");
        RelativeLayout touchLayout = editor.findViewById(R.id.rl_touch_view);
        View sticker = touchLayout.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 150, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150, 150, 0));
        // A drag ending at (150, 150) keeps the sticker in the layout.
        assertEquals(1, touchLayout.getChildCount());
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        // A move to y 5000 lies beyond the y limit, so the delete hint turns red and releasing
        // there removes the sticker.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 5000, 0));
        assertEquals(Color.RED, ((TextView) editor.findViewById(R.id.tv_hint_delete)).getCurrentTextColor());
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150, 5000, 0));
        assertEquals(0, touchLayout.getChildCount());
    }
}
