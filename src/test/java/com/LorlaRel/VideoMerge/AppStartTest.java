/*
 * Drives the app under Robolectric from application start to the home fragment, checking the
 * splash delay, the storage permission request and both answers to it. It checks what the
 * application object prepared, then advances the main looper around the splash delay. Next it
 * builds MainActivity from the intent the splash started, and finally walks the home fragment's
 * views to collect clickable texts.
 */
package com.LorlaRel.VideoMerge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorlaRel.VideoMerge.ui.HomeFragment;
import com.LorlaRel.VideoMerge.ui.MainActivity;
import com.LorlaRel.VideoMerge.ui.SplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app as Android starts it, from the launcher activity to the
 * home screen, whose buttons it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainWhichAsksForStorageThenShowsHome() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The application's static output path and its two lists exist before any activity starts;
        // only the path suffix and the list sizes are checked.
        assertTrue(MyApplication.outputPath.endsWith("/Movies/VideoJoiner"));
        assertEquals(9, app.allAssetLists.size());
        assertEquals(8, app.thumbnails.size());

        ActivityController<SplashPage> splash = Robolectric.buildActivity(SplashPage.class).setup();
        // Nothing has started at 2900 ms and MainActivity has started 100 ms later, which pins the
        // splash delay to more than 2900 and at most 3000 ms of looper time.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Denied: no home screen, and the next start asks again.
        MainActivity denied = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        // The result is delivered by calling the handler directly, with a denial for every
        // requested permission.
        denied.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(home(denied));
        // A second activity built from the same intent asks again with the same code, so a denial
        // is not remembered between starts.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(101, shadowOf(again).getLastRequestedPermission().requestCode);

        // Granted: the home screen shows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        again.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling lets posted fragment work finish before the lookup by tag.
        shadowOf(again.getMainLooper()).idle();
        Fragment home = home(again);
        assertNotNull(home);
        StringBuilder shown = new StringBuilder();
        collectTexts(home.getView(), shown);
        System.out.println("Home screen: " + shown);
        assertTrue(shown.toString().contains("[Merge videos]"));
    }

    private static Fragment home(MainActivity activity) {
        // The tag is the fragment's class name; null means no such fragment was added.
        return activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    /**
     * The texts of the shown buttons and links, in layout order.
     */
    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts on buttons or clickable views count, so plain labels are left out;
        // the brackets added here are what the final assertion matches.
        if (view instanceof TextView && ((TextView) view).length() > 0 && (view instanceof Button || view.isClickable())) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
