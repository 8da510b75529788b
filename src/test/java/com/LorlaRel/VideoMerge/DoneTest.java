/*
 * Opens the result screen in SubActivity, with the intent action naming the fragment and the
 * extras from DoneFragment.createArguments. It then checks playback, the shown path, the share
 * buttons and both navigation buttons. The video is written to the output folder under external
 * storage before the screen starts. Each share or navigation click is checked through the next
 * activity the shadow activity recorded as started.
 */
package com.LorlaRel.VideoMerge;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import android.widget.VideoView;

import com.LorlaRel.VideoMerge.ui.DoneFragment;
import com.LorlaRel.VideoMerge.ui.MainActivity;
import com.LorlaRel.VideoMerge.ui.SubActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.LorlaRel.VideoMerge.MergeTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result screen plays the video looping, shows its path, shares it, goes home and back.
 */
@RunWith(RobolectricTestRunner.class)
public class DoneTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void resultScreenPlaysSharesAndLeaves() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Movies/VideoJoiner");
        folder.mkdirs();
        String path = TestMedia.video(folder, "Video1.mp4", 160, 120, 1, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(DoneFragment.class.getName()).putExtras(DoneFragment.createArguments(path, null, null, true));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // Idles through the shared helper so posted work has run before any view is inspected.
        MergeTest.idle();

        VideoView video = sub.findViewById(R.id.imageView);
        assertEquals(path, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        MediaPlayer player = new MediaPlayer();
        // A fresh player is handed to the captured prepared listener so its looping flag can be
        // read afterwards.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(path, ((TextView) sub.findViewById(R.id.tvPath)).getText().toString());

        click(sub.findViewById(R.id.share));
        Intent chooser = shadowOf(sub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose stream must be a content URI rather than
        // a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Not installed: a snackbar, no share.
        click(sub.findViewById(R.id.shareInsta));
        assertNull(shadowOf(sub).getNextStartedActivity());
        TextView snack = sub.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Instagram is not installed", snack.getText().toString());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing package info in the shadow package manager makes the app treat that target as
        // present, so the share intent is aimed at that package.
        shadowOf(sub.getPackageManager()).installPackage(whatsapp);
        click(sub.findViewById(R.id.sharewhatsapp));
        assertEquals("com.whatsapp", shadowOf(sub).getNextStartedActivity().getPackage());

        click(sub.findViewById(R.id.fabHome));
        Intent home = shadowOf(sub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are masked so only CLEAR_TOP is asserted; other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        click(sub.findViewById(R.id.fabBack));
        // Back finishes the sub activity instead of starting another one.
        assertTrue(sub.isFinishing());
    }
}
