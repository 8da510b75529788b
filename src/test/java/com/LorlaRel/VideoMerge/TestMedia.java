/*
 * Builds real media with the external ffmpeg, measures it with ffprobe, and loads those
 * measurements into Robolectric's retriever and extractor shadows. The two shadow subclasses call
 * register from setDataSource, so a file is described only when app code opens it. The static
 * registered set stops duplicate entries within a test, and the @Resetter clears it with the
 * shadow data between tests. ffmpeg and ffprobe must be on the PATH. start and resetSingletons
 * clear the app's static instances so each test begins from defaults.
 */
package com.LorlaRel.VideoMerge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test videos and audio made with ffmpeg, and what a device would read from a real file
 * (metadata, a frame, tracks) registered with Robolectric's media shadows
 * when the app opens it.
 */
public final class TestMedia {

    /** A probe of a file: its length in ms, frame size (0 without video) and whether it has sound. */
    public static final class Probe {
        /**
         * Zero when ffprobe reported no duration; width and height stay 0 for audio-only files.
         */
        public long durationMs;
        public int width;
        public int height;
        public boolean audio;
    }

    /**
     * Paths already loaded into the shadows in this test; static, and cleared only by
     * resetRegistered.
     */
    private static final Set<String> registered = new HashSet<>();

    private TestMedia() {
    }

    public static String run(String... command) {
        try {
            // Errors go into the same stream, so a failing command's message ends up in the
            // assertion text.
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder out = new StringBuilder();
            // All output is read before waitFor, so a full pipe cannot stall the process.
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    out.append(line).append('\n');
                }
            }
            if (p.waitFor() != 0) {
                // AssertionError is not an Exception, so the catch below lets it through
                // unwrapped; I/O and interrupt failures become RuntimeException.
                throw new AssertionError(String.join(" ", command) + "\n" + out);
            }
            return out.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A test pattern video of the given size and length, with a tone when audio is set. */
    public static String video(File dir, String name, int width, int height, double seconds, boolean audio) {
        String path = new File(dir, name).getPath();
        // testsrc draws a moving pattern at 30 fps for the requested length.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=" + width + "x" + height + ":rate=30:duration=" + seconds));
        if (audio) {
            // A second lavfi input adds a 440 Hz tone of the same length, encoded as AAC.
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        // H.264 in yuv420p at the fastest preset keeps generation quick.
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", path));
        run(cmd.toArray(new String[0]));
        return path;
    }

    public static String audio(File dir, String name, double seconds) {
        String path = new File(dir, name).getPath();
        // An 880 Hz AAC tone with no video stream.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=880:duration=" + seconds, "-c:a", "aac", path);
        return path;
    }

    public static Probe probe(String path) {
        Probe probe = new Probe();
        // Prints one key=value line per field: type, width and height per stream, plus the
        // container duration.
        String out = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration",
                "-of", "default=noprint_wrappers=1", path);
        for (String line : out.split("\n")) {
            String[] kv = line.split("=", 2);
            // Lines without a value and N/A entries are skipped, so an audio stream cannot
            // overwrite a size read from the video stream.
            if (kv.length < 2 || kv[1].equals("N/A")) continue;
            switch (kv[0]) {
                case "duration": probe.durationMs = Math.round(Double.parseDouble(kv[1]) * 1000); break;
                case "width": probe.width = Integer.parseInt(kv[1]); break;
                case "height": probe.height = Integer.parseInt(kv[1]); break;
                // Audio is set if any stream is audio.
                case "codec_type": probe.audio |= kv[1].equals("audio"); break;
            }
        }
        return probe;
    }

    /** The frame at the given second, decoded. */
    public static Bitmap frame(String path, double second) {
        try {
            File png = File.createTempFile("frame", ".png");
            // -ss before -i seeks in the input; one frame goes to a temporary PNG, which is
            // deleted after decoding, and null comes back if decoding fails.
            run("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(second), "-i", path, "-frames:v", "1", png.getPath());
            Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
            png.delete();
            return bitmap;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers an existing file once per test with the retriever and extractor shadows. */
    static void register(String path) {
        // Skips null, missing and already-registered paths; add runs last, so a file that appears
        // later can still be registered.
        if (path == null || !new File(path).isFile() || !registered.add(path)) {
            return;
        }
        Probe p = probe(path);
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(p.durationMs));
        // Any non-null value reports sound; without audio the key is set to null.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, p.audio ? "yes" : null);
        if (p.width > 0) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(p.width));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(p.height));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            // The frame from second 0 is stored under each of these times, so frame requests at
            // those times all find it.
            Bitmap frame = frame(path, 0);
            for (long time : new long[]{-1, 0, 1, 100, 900}) {
                ShadowMediaMetadataRetriever.addFrame(source, time, frame);
            }
            MediaFormat video = MediaFormat.createVideoFormat("video/avc", p.width, p.height);
            // KEY_DURATION is in microseconds, hence ms × 1000.
            video.setLong(MediaFormat.KEY_DURATION, p.durationMs * 1000);
            // The track carries only its format; it has no sample data.
            ShadowMediaExtractor.addTrack(source, video, new byte[0]);
        }
        if (p.audio) {
            // Every audio track is described as 44100 Hz stereo, whatever the file really holds.
            ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[0]);
        }
    }

    /** The app's singletons outlive a test in Robolectric's class loader; each test starts without them. */
    static void resetSingletons() {
        for (String name : new String[]{"util.ImageProcessor", "editor.VideoEditor"}) {
            try {
                // Each class's static "instance" field is cleared by reflection, so the next
                // getInstance builds a new one.
                Field field = Class.forName("com.LorlaRel.VideoMerge." + name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Each screen's test begins as a user would: no singletons left, storage granted, the activity started. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        resetSingletons();
        // Storage is granted before setup runs create, start and resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Reads a file through the retriever as a device would: the file is registered when opened. */
    @Implements(MediaMetadataRetriever.class)
    public static class ProbingRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            // Registration comes before super, so the shadow finds the metadata when the source is
            // set.
            register(path);
            super.setDataSource(path);
        }

        @Resetter
        public static void resetRegistered() {
            registered.clear();
            ShadowMediaMetadataRetriever.reset();
        }
    }

    @Implements(MediaExtractor.class)
    public static class ProbingExtractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            // The override cannot declare IOException, so sneakyThrow throws it unchecked, as a
            // device would fail on a missing file.
            if (!new File(path).isFile()) {
                // As on a device, a missing file cannot be opened.
                ProbingExtractor.<RuntimeException>sneakyThrow(new IOException(path + ": no such file"));
            }
            register(path);
            super.setDataSource(path);
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
