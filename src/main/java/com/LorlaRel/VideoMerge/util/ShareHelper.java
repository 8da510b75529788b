/*
 * Formats durations, colors and sizes for display, and sends a saved video to other apps. It is a
 * stateless, lazily created singleton. shareVideo builds an ACTION_SEND intent with a FileProvider
 * URI and then either targets one package or shows a chooser. Each shareTo method first checks its
 * fixed package with isAppInstalled, and reports a missing app through showSnackbar instead of
 * sharing.
 */
package com.LorlaRel.VideoMerge.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.LorlaRel.VideoMerge.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class ShareHelper {

    private static ShareHelper instance = null;

    private ShareHelper() {
        // Exist to defeat instantiation.
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Pads only one-character values, so 7 gives "07" and 123 stays "123".
     */
    private String padTwoDigits(long value) {
        String text = String.valueOf(value);
        if (text.length() == 1) {
            return "0" + text;
        }
        return text;
    }

    /**
     * Converts density-independent pixels to whole pixels with the screen density, rounding to
     * nearest. At density 2.0, 10.3dp gives 20.6 and so 21.
     */
    public int dpToPx(final Context context, final float valueInDp) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics));
    }

    /**
     * Truncates to whole seconds and shows hours only when nonzero. Example: 3725000 ms gives 3725
     * s, then 62 min 5 s, then 1 h 2 min, so "01:02:05". 65000 ms gives "01:05".
     */
    public String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = 0;
        int hours = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds %= 60;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes %= 60;
        }
        StringBuilder sb = new StringBuilder();
        if (hours != 0) {
            sb.append(padTwoDigits(hours));
            sb.append(":");
        }
        sb.append(padTwoDigits(minutes));
        sb.append(":");
        sb.append(padTwoDigits(seconds));
        return new String(sb);
    }

    /**
     * Drops the alpha channel and writes lowercase hex digits, so 0x80ABCDEF becomes "#abcdef".
     */
    public String toHexColor(int color) {
        return String.format("#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * context must be an AppCompatActivity, because any other Context makes the cast throw.
     */
    public DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // NameNotFoundException is the only signal that the package is absent.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareVideo(Context context, String path, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            File file = new File(path);
            // The authority is the application id plus ".fileProvider". It must match a
            // FileProvider declared for the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
            // Lets the receiving app read the content URI without holding a storage permission
            // itself.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
            // With a package the intent goes straight to that app. Otherwise a chooser lists the
            // apps that accept video.
            if (packageName != null) {
                intent.setPackage(packageName);
                context.startActivity(intent);
                return;
            }
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the intent is sent to the installed app. When the app is absent, it shows
     * a snackbar and returns false. The other shareTo methods follow the same pattern, each with
     * its own package.
     */
    public boolean shareToFacebook(Context context, String path, View view) {
        if (isAppInstalled(context, "com.facebook.katana")) {
            shareVideo(context, path, "com.facebook.katana");
            return true;
        }
        showSnackbar(view, context.getString(R.string.facebook_not_installed));
        return false;
    }

    public boolean shareToInstagram(Context context, String path, View view) {
        if (isAppInstalled(context, "com.instagram.android")) {
            shareVideo(context, path, "com.instagram.android");
            return true;
        }
        showSnackbar(view, context.getString(R.string.instagram_not_installed));
        return false;
    }

    public boolean shareToTwitter(Context context, String path, View view) {
        if (isAppInstalled(context, "com.twitter.android")) {
            shareVideo(context, path, "com.twitter.android");
            return true;
        }
        showSnackbar(view, context.getString(R.string.twitter_not_installed));
        return false;
    }

    public boolean shareToWhatsapp(Context context, String path, View view) {
        if (isAppInstalled(context, "com.whatsapp")) {
            shareVideo(context, path, "com.whatsapp");
            return true;
        }
        showSnackbar(view, context.getString(R.string.whatsapp_not_installed));
        return false;
    }

    /**
     * Does nothing when view is null, since a Snackbar needs a view to attach to.
     */
    public void showSnackbar(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
