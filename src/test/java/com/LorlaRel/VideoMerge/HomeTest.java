/*
 * Tests the creations list and the privacy link on MainActivity under Robolectric. setUp warms up
 * bitmap decoding on the main thread and starts the activity. It also registers a content provider
 * under the media authority that records every delete, so the test can check what the app removes
 * from the media store. The folder list loads on its own thread, so helpers sleep and idle in
 * turns until the list or the empty text becomes visible.
 */
package com.LorlaRel.VideoMerge;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.LorlaRel.VideoMerge.ui.DoneFragment;
import com.LorlaRel.VideoMerge.ui.FolderFragment;
import com.LorlaRel.VideoMerge.ui.HomeFragment;
import com.LorlaRel.VideoMerge.ui.MainActivity;
import com.LorlaRel.VideoMerge.ui.SubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.LorlaRel.VideoMerge.MergeTest.click;
import static com.LorlaRel.VideoMerge.MergeTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My creations, and the home screen's privacy link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;
    /**
     * Static because Robolectric creates the provider instance, not the test; setUp clears it.
     */
    private static final List<String> mediaDeletes = new ArrayList<>();

    /** The device's media store, as far as the app uses it: it records what is deleted. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Uri, selection and arguments are joined into one string so the whole call is compared at
         * once; returning 1 reports one row deleted.
         */
        @Override public int delete(Uri uri, String selection, String[] args) {
            mediaDeletes.add(uri + " " + selection + " " + Arrays.toString(args));
            return 1;
        }
    }

    @Before
    public void setUp() {
        // Robolectric's native graphics must start on the main thread before Glide decodes on its own.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        main = TestMedia.start(MainActivity.class, null);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Cleared after registration, so only deletes made during the test body are recorded.
        mediaDeletes.clear();
        idle();
    }

    private Fragment shown(Class<?> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        // A fragment that is added but not visible yields null, just like one never added.
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /** Opens my creations and waits for its loader thread to fill the list. */
    private FolderFragment openCreations() throws InterruptedException {
        click(main.findViewById(R.id.folder));
        // The folder fragment must be visible after the click, or loaded fails on a null.
        return loaded((FolderFragment) shown(FolderFragment.class));
    }

    /** Waits until the folder's loader thread has shown the list or the empty text. */
    private static FolderFragment loaded(FolderFragment folder) throws InterruptedException {
        View list = folder.getView().findViewById(R.id.recycler_view);
        View empty = folder.getView().findViewById(R.id.txtEmpty);
        // Polls at most 100 times, 20 ms apart, about two seconds of real time; it returns either
        // way, leaving the assertions to fail if loading never finished.
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        return folder;
    }

    private static File creation(File dir, String name, long lastModified) throws IOException {
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        // Fixed modification times decide the expected order, however fast the files were created.
        assertTrue(file.setLastModified(lastModified));
        return file;
    }

    private boolean deleteShown() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible();
    }

    @Test
    public void creationsAreListedNewestFirstSelectedDeletedAndOpened() throws Exception {
        FolderFragment folder = openCreations();
        // With no files yet, the empty text is visible.
        assertEquals(View.VISIBLE, folder.getView().findViewById(R.id.txtEmpty).getVisibility());
        main.onBackPressed();
        idle();
        assertNotNull(shown(HomeFragment.class));

        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/VideoJoiner");
        File old = creation(dir, "Video1.mp4", 1_000_000_000L);
        // Video2 has the later time, so it must be at position 0 in a newest-first list.
        File recent = creation(dir, "Video2.mp4", 2_000_000_000L);
        folder = openCreations();
        RecyclerView list = folder.getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The title shows the full file path.
        assertEquals(recent.getPath(), ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tittle)).getText().toString());

        // A long press selects; back clears the selection first.
        View oldRow = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cont);
        oldRow.performLongClick();
        assertTrue(deleteShown());
        main.onBackPressed();
        assertFalse(deleteShown());
        assertNotNull(shown(FolderFragment.class));

        oldRow.performLongClick();
        // Delete asks for confirmation, and only the positive button deletes.
        shadowOf(main).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(old.exists());
        // Besides removing the file, the app deletes the media store row on the external files
        // URI, matching _data to the canonical path.
        assertEquals("[content://media/external/file _data=? [" + old.getCanonicalPath() + "]]", mediaDeletes.toString());
        assertTrue(recent.exists());
        // The adapter drops the row and selection mode ends.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(deleteShown());

        // A plain click on a row opens DoneFragment inside MainActivity for that file.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont));
        DoneFragment done = (DoneFragment) shown(DoneFragment.class);
        assertEquals(recent.getPath(), ((TextView) done.getView().findViewById(R.id.tvPath)).getText().toString());

        // The sub screen lists the creations too.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, new Intent(FolderFragment.class.getName())).setup().get();
        FolderFragment subFolder = loaded((FolderFragment) sub.getSupportFragmentManager().findFragmentByTag(FolderFragment.class.getName()));
        assertEquals(1, ((RecyclerView) subFolder.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void privacyLinkOpensTheBrowserOnlyWhenThereIsOne() {
        click(main.findViewById(R.id.privacy));
        // With no activity able to view the link, the click starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The resolve info is registered for an intent equal to the one the app builds, so the
        // app's action and URI must match this one.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, browser);
        click(main.findViewById(R.id.privacy));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }
}
