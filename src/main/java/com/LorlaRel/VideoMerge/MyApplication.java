/*
 * Prepares process-wide data when the app starts. onCreate sets the static outputPath under the
 * public Movies directory and creates that folder. It lists asset folders "0" to "8" into string
 * lists and decodes the first eight files of folder "8" into Drawables kept in thumbnails. It then
 * clears Glide's memory cache, clears its disk cache on a new thread, and initialises MobileAds
 * with the ad id string resource. The asset and drawable steps sit in separate try blocks, so
 * failures there are printed and the later steps still run.
 */
package com.LorlaRel.VideoMerge;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class MyApplication extends Application {

    /**
     * Static, so code without an application reference can read the folder path; it is null until
     * onCreate sets it.
     */
    public static String outputPath;

    public ArrayList<String> category0Files;
    public ArrayList<String> category1Files;
    public ArrayList<String> category2Files;
    public ArrayList<String> category3Files;
    public ArrayList<String> category4Files;
    public ArrayList<String> category5Files;
    public ArrayList<String> category6Files;
    public ArrayList<String> category7Files;
    public ArrayList<String> thumbnailFiles;

    /**
     * Nine entries in fixed order: indexes 0 to 7 hold the names from asset folders "0" to "7",
     * and index 8 holds thumbnailFiles; names are bare file names without the folder prefix.
     */
    public ArrayList<ArrayList<String>> allAssetLists;

    /**
     * Filled only after all eight decodes finish, so it is either empty or holds eight entries in
     * the order of the first eight thumbnailFiles names.
     */
    public ArrayList<Drawable> thumbnails;
    /**
     * Fixed-size staging array for the decoded thumbnails before they are copied into the list.
     */
    Drawable[] thumbnailDrawables = new Drawable[8];

    SharedPreferences prefs;


    @Override
    public void onCreate() {
        super.onCreate();

        outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/" + "VideoJoiner";
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        allAssetLists = new ArrayList<>();
        thumbnails = new ArrayList<>();

        // All nine folders are listed before any list is built or added, so an IOException on any
        // listing leaves allAssetLists empty and the category fields null.
        try {
            String[] filenames0 = getAssets().list("0");
            String[] filenames1 = getAssets().list("1");
            String[] filenames2 = getAssets().list("2");
            String[] filenames3 = getAssets().list("3");
            String[] filenames4 = getAssets().list("4");
            String[] filenames5 = getAssets().list("5");
            String[] filenames6 = getAssets().list("6");
            String[] filenames7 = getAssets().list("7");

            String[] filenames8 = getAssets().list("8");
            category0Files = new ArrayList<>(Arrays.asList(filenames0));
            category1Files = new ArrayList<>(Arrays.asList(filenames1));
            category2Files = new ArrayList<>(Arrays.asList(filenames2));
            category3Files = new ArrayList<>(Arrays.asList(filenames3));
            category4Files = new ArrayList<>(Arrays.asList(filenames4));
            category5Files = new ArrayList<>(Arrays.asList(filenames5));
            category6Files = new ArrayList<>(Arrays.asList(filenames6));
            category7Files = new ArrayList<>(Arrays.asList(filenames7));
            thumbnailFiles = new ArrayList<>(Arrays.asList(filenames8));

            allAssetLists.add(category0Files);
            allAssetLists.add(category1Files);
            allAssetLists.add(category2Files);
            allAssetLists.add(category3Files);
            allAssetLists.add(category4Files);
            allAssetLists.add(category5Files);
            allAssetLists.add(category6Files);
            allAssetLists.add(category7Files);
            allAssetLists.add(thumbnailFiles);

        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            // Needs at least eight names in folder "8"; with fewer, or when thumbnailFiles is null
            // because the listing failed, an exception skips the rest of the block and thumbnails
            // stays empty.
            InputStream bitmap0 = getAssets().open("8/" + thumbnailFiles.get(0));
            InputStream bitmap1 = getAssets().open("8/" + thumbnailFiles.get(1));
            InputStream bitmap2 = getAssets().open("8/" + thumbnailFiles.get(2));
            InputStream bitmap3 = getAssets().open("8/" + thumbnailFiles.get(3));
            InputStream bitmap4 = getAssets().open("8/" + thumbnailFiles.get(4));
            InputStream bitmap5 = getAssets().open("8/" + thumbnailFiles.get(5));
            InputStream bitmap6 = getAssets().open("8/" + thumbnailFiles.get(6));
            InputStream bitmap7 = getAssets().open("8/" + thumbnailFiles.get(7));

            thumbnailDrawables[0] = Drawable.createFromStream(bitmap0, null);
            thumbnailDrawables[1] = Drawable.createFromStream(bitmap1, null);
            thumbnailDrawables[2] = Drawable.createFromStream(bitmap2, null);
            thumbnailDrawables[3] = Drawable.createFromStream(bitmap3, null);
            thumbnailDrawables[4] = Drawable.createFromStream(bitmap4, null);
            thumbnailDrawables[5] = Drawable.createFromStream(bitmap5, null);
            thumbnailDrawables[6] = Drawable.createFromStream(bitmap6, null);
            thumbnailDrawables[7] = Drawable.createFromStream(bitmap7, null);
            // Each stream is closed only after all eight decodes are done.
            for (InputStream decoded : new InputStream[]{bitmap0, bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7}) {
                decoded.close();
            }

            for (int i = 0; i < 8; i++) {
                thumbnails.add(thumbnailDrawables[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mkdirs also creates any missing parent folders.
        File outputFolder = new File(outputPath);
        if (!outputFolder.exists())
            outputFolder.mkdirs();

        Glide.get(this).clearMemory();
        // Runs clearDiskCacheTask on a separate thread so onCreate does not wait for it.
        new Thread(clearDiskCacheTask).start();
        MobileAds.initialize(this, getString(R.string.admobAdId));
    }

    /**
     * Glide requires clearDiskCache to run off the main thread, so it runs through this Runnable
     * on the thread started in onCreate.
     */
    Runnable clearDiskCacheTask = new Runnable() {
        @Override
        public void run() {
            Glide.get(MyApplication.this).clearDiskCache();
        }
    };

}
