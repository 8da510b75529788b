/*
 * Checks the helpers the screens rely on (time and colour text, output size, sample size, content
 * lookup) and runs VideoEditor's ffmpeg steps on generated clips. Each editor step is asserted
 * right after its call returns, so these tests need the listener to fire before the call ends.
 * Tests that use VideoEditor reset the singletons first, so the orientation starts at its default.
 * The media shadows register each file when the app opens it, which gives the editor device-like
 * metadata.
 */
package com.LorlaRel.VideoMerge;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.LorlaRel.VideoMerge.editor.VideoEditor;
import com.LorlaRel.VideoMerge.model.VideoSegment;
import com.LorlaRel.VideoMerge.util.ImageProcessor;
import com.LorlaRel.VideoMerge.util.ShareHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import VideoHandle.OnEditorListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the screens rest on: time and colour formats, output sizes, sample sizes, and the merge
 * of clips of which one has no sound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestMedia.ProbingRetriever.class, TestMedia.ProbingExtractor.class})
public class RulesTest {
    // A fresh directory per test for clips and outputs.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A listener that records in succeeded[0] whether the edit succeeded; null until it ends. */
    private static OnEditorListener recordSuccess(final Boolean[] succeeded) {
        return new OnEditorListener() {
            @Override public void onSuccess() { succeeded[0] = true; }
            @Override public void onFailure() { succeeded[0] = false; }
            @Override public void onProgress(float progress) { }
        };
    }

    @Test
    public void timesAndColoursAreFormatted() {
        ShareHelper helper = ShareHelper.getInstance();
        // Times are truncated, not rounded: 5999 ms shows as 5 s. An hours field appears only from
        // one hour up, e.g. 3725000 ms is 1 h 2 min 5 s.
        assertEquals("00:05", helper.formatTime(5_999));
        assertEquals("01:05", helper.formatTime(65_000));
        assertEquals("01:02:05", helper.formatTime(3_725_000));
        // The alpha byte 0x80 is dropped; only the RGB part becomes "#336699".
        assertEquals("#336699", helper.toHexColor(0x80336699));
    }

    @Test
    public void outputSizeFollowsOrientationAndStaysEven() {
        // After the reset, the default output is portrait 720x1280; landscape and square swap or
        // equalise it.
        TestMedia.resetSingletons();
        VideoEditor editor = VideoEditor.getInstance();
        assertEquals(new Point(720, 1280), editor.getOutputSize());
        editor.setOrientation(VideoEditor.Orientation.LANDSCAPE);
        assertEquals(new Point(1280, 720), editor.getOutputSize());
        editor.setOrientation(VideoEditor.Orientation.SQUARE);
        assertEquals(new Point(720, 720), editor.getOutputSize());

        VideoEditor.OutputParams params = new VideoEditor.OutputParams("out.mp4");
        // An odd width of 721 comes out as 720 in the aspect string, keeping the encoder's size
        // even.
        params.setWidth(721);
        params.setHeight(1280);
        assertEquals("720/1280", params.getAspectRatio());
    }

    @Test
    public void sampleSizeHalvesUntilTheRequestFits() {
        ImageProcessor processor = ImageProcessor.getInstance(Robolectric.buildActivity(Activity.class).get());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000x3000 to 300x300: 8 leaves 500x375, still at least the request, while 16 would give
        // 250x187. When the request equals the image size, no subsampling is applied (1).
        assertEquals(8, processor.calculateInSampleSize(options, 300, 300));
        assertEquals(1, processor.calculateInSampleSize(options, 4000, 3000));
    }

    /** Content with no path of its own whose bytes are not a picture. */
    public static class PathlessProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{null});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getQueryParameter("file")), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Test
    public void contentThatIsNotAPictureGivesNoImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ImageProcessor processor = ImageProcessor.getInstance(activity);
        File text = tmp.newFile("note.jpg");
        Files.write(text.toPath(), "not a picture".getBytes());
        // Bytes that are not a picture give null, not an exception.
        assertNull(processor.decodeSampled(text.getPath(), 800, 800, 90));

        // Registers the provider under the "pathless" authority used in the URI below; with no
        // path and no picture bytes, the lookup yields null.
        Robolectric.setupContentProvider(PathlessProvider.class, "pathless");
        assertNull(processor.getPathFromUri(activity, Uri.parse("content://pathless/item?file=" + text.getPath()), ".jpg"));
    }

    @Test
    public void aClipWithoutSoundMakesTheMergeSilent() {
        TestMedia.resetSingletons();
        // One 1 s clip without sound and one 1 s clip with a tone, both 320x240.
        String silent = TestMedia.video(tmp.getRoot(), "silent.mp4", 320, 240, 1, false);
        String loud = TestMedia.video(tmp.getRoot(), "loud.mp4", 320, 240, 1, true);
        String out = new File(tmp.getRoot(), "out.mp4").getPath();
        VideoEditor editor = VideoEditor.getInstance();
        editor.setOrientation(VideoEditor.Orientation.LANDSCAPE);
        final Boolean[] succeeded = {null};
        List<VideoSegment> clips = Arrays.asList(new VideoSegment(silent, 1000, 320, 240, 0, null), new VideoSegment(loud, 1000, 320, 240, 0, null));
        // Landscape is set above, so the merge should come out 1280 wide.
        editor.concatVideos(RuntimeEnvironment.getApplication(), false, "#000000", clips,
                new VideoEditor.OutputParams(out), recordSuccess(succeeded));
        assertEquals(true, succeeded[0]);
        TestMedia.Probe probe = TestMedia.probe(out);
        // Because one clip is silent, the whole output has no audio, and it lasts 1000 + 1000 ms.
        assertFalse(probe.audio);
        assertEquals(2000, probe.durationMs, 150);
        assertEquals(1280, probe.width);

        // A clip that can no longer be opened fails the merge, and the music mix, at once.
        new File(silent).delete();
        succeeded[0] = null;
        editor.concatVideos(RuntimeEnvironment.getApplication(), false, "#000000", clips,
                new VideoEditor.OutputParams(out), recordSuccess(succeeded));
        assertEquals(false, succeeded[0]);
        succeeded[0] = null;
        editor.mixAudio(RuntimeEnvironment.getApplication(), clips.get(0), loud, out, 1f, 1f, recordSuccess(succeeded));
        assertEquals(false, succeeded[0]);
    }

    @Test
    public void addedMusicReplacesTheClipsOwnSound() throws Exception {
        TestMedia.resetSingletons();
        VideoSegment clip = new VideoSegment(TestMedia.video(tmp.getRoot(), "clip.mp4", 320, 240, 2, true), 2000, 320, 240, 0, null);
        String music = new File(tmp.getRoot(), "music.m4a").getPath();
        String out = new File(tmp.getRoot(), "music.mp4").getPath();
        final Boolean[] succeeded = {null};
        // Music the player cannot open fails the step.
        Files.write(new File(music).toPath(), "not music".getBytes());
        VideoEditor.getInstance().addAudio(RuntimeEnvironment.getApplication(), clip, music, out, recordSuccess(succeeded));
        assertEquals(false, succeeded[0]);

        // Real music this time: a 1 s tone at 22050 Hz, then MediaInfo with 1000 ms duration and
        // no preparation delay so the shadow player can open it.
        TestMedia.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=880:sample_rate=22050:duration=1", "-c:a", "aac", music);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(music)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoEditor.getInstance().addAudio(RuntimeEnvironment.getApplication(), clip, music, out, recordSuccess(succeeded));
        assertTrue(succeeded[0]);
        // The music's sample rate, not the clip's 44100.
        assertEquals("22050", TestMedia.run("ffprobe", "-v", "error", "-select_streams", "a",
                "-show_entries", "stream=sample_rate", "-of", "csv=p=0", out).trim());
    }

    @Test
    public void speedChangeWorksWhereDecimalsAreWrittenWithAComma() {
        // Under German formatting 2f prints as "2,0", so the step must still build a valid
        // command; the finally restores the default locale for later tests.
        TestMedia.resetSingletons();
        String clip = TestMedia.video(tmp.getRoot(), "clip.mp4", 320, 240, 2, true);
        String out = new File(tmp.getRoot(), "fast.mp4").getPath();
        final Boolean[] succeeded = {null};
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            VideoEditor.getInstance().changeSpeed(RuntimeEnvironment.getApplication(), new VideoSegment(clip, 2000, 320, 240, 0, null),
                    out, 2f, recordSuccess(succeeded));
        } finally {
            Locale.setDefault(locale);
        }
        assertTrue(succeeded[0]);
        // Double speed halves the 2000 ms clip to about 1000 ms.
        assertEquals(1000, TestMedia.probe(out).durationMs, 150);
    }
}
