/*
 * Tests the trim round trip. setUp starts the home screen, picks one 2 s clip, selects its
 * thumbnail and taps its edit button. It captures the intent whose action names VideoTrimFrag.
 * Each test builds the SubActivity from that intent through openTrimmer, sets the start and end
 * bars, and checks the result sent back to EditFrag, or the cleanup when a cut is rejected. Looper
 * and click helpers come from MergeTest.
 */
package com.LorlaRel.VideoMerge;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorlaRel.VideoMerge.ui.EditFrag;
import com.LorlaRel.VideoMerge.ui.MainActivity;
import com.LorlaRel.VideoMerge.ui.SubActivity;
import com.LorlaRel.VideoMerge.ui.VideoTrimFrag;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.LorlaRel.VideoMerge.MergeTest.click;
import static com.LorlaRel.VideoMerge.MergeTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A thumbnail's "edit" opens the trimmer; done cuts the chosen range and the cut clip
 * replaces the original in EditFrag's list; back cancels; an unusable cut is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestMedia.ProbingRetriever.class, TestMedia.ProbingExtractor.class})
public class TrimTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;
    private EditFrag edit;
    private Intent trimIntent;

    @Before
    public void setUp() {
        main = TestMedia.start(MainActivity.class, null);
        // One 320x240 clip with sound, 2 s long, is the only clip in the list.
        edit = MergeTest.pick(main, TestMedia.video(tmp.getRoot(), "clip.mp4", 320, 240, 2, true));
        RecyclerView thumbnails = edit.getView().findViewById(R.id.videolayout);
        // The container tap selects the clip before its edit button is used.
        click(thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont));
        click(thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit));
        trimIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoTrimFrag.class.getName(), trimIntent.getAction());
    }

    // Finds the start and end bars as children 1 and 2 of the trim view's first child group; their
    // progress is in ms.
    private SubActivity openTrimmer(int startMs, int endMs) {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, trimIntent).setup().get();
        idle();
        ViewGroup bars = (ViewGroup) ((ViewGroup) sub.findViewById(R.id.videoTrimView)).getChildAt(0);
        ((SeekBar) bars.getChildAt(1)).setProgress(startMs);
        ((SeekBar) bars.getChildAt(2)).setProgress(endMs);
        return sub;
    }

    @Test
    public void doneCutsTheRangeAndTheCutReplacesTheClip() {
        // 500 to 1500 ms should yield a 1000 ms cut, within 100 ms.
        SubActivity sub = openTrimmer(500, 1500);
        shadowOf(sub).clickMenuItem(R.id.action_done);
        idle();
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent result = shadowOf(sub).getResultIntent();
        String cut = result.getData().getPath();
        assertEquals(1000, TestMedia.probe(cut).durationMs, 100);

        // Passes the trimmer's result back to the home screen as if the SubActivity had returned
        // it.
        shadowOf(main).receiveResult(trimIntent, Activity.RESULT_OK, result);
        idle();
        VideoView videoView = edit.getView().findViewById(R.id.videoView);
        assertEquals(cut, shadowOf(videoView).getVideoPath());
        RecyclerView thumbnails = edit.getView().findViewById(R.id.videolayout);
        // The list still has one item, so the cut took the original's place rather than being
        // added.
        assertEquals(1, thumbnails.getAdapter().getItemCount());
        // The cut replaced the clip: still one clip, which is not merged.
        click(edit.getView().findViewById(R.id.fabDone));
        assertEquals("Add at least two video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backCancelsAndAnEmptyCutIsDeleted() {
        SubActivity cancelled = openTrimmer(500, 1500);
        // Back finishes the trimmer with a cancelled result.
        cancelled.onBackPressed();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // Even when asked to delete the source, a rejected cut keeps it.
        trimIntent.putExtras(VideoTrimFrag.createArguments(trimIntent.getStringExtra("url"), true));
        // Equal start and end give a zero-length range: a toast, and the trimmer stays open.
        SubActivity empty = openTrimmer(1000, 1000);
        shadowOf(empty).clickMenuItem(R.id.action_done);
        idle();
        assertFalse(empty.isFinishing());
        assertEquals(main.getString(R.string.videoLengthCannotBeSmaller), ShadowToast.getTextOfLatestToast());
        // No output file starting with "IMG_2" is left in the app's Movies/Temp folder, and the
        // source file still exists.
        File moviesTemp = new File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Temp");
        assertEquals(0, moviesTemp.listFiles(f -> f.getName().startsWith("IMG_2")).length);
        assertTrue(new File(trimIntent.getStringExtra("url")).exists());
    }
}
