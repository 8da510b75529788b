/*
 * Host activity that switches between the home, folder and editor fragments, starts the video
 * picker or the camera, and turns their results into a list of file paths for the editor.
 * handleAction stores the requested action in currentAction before it checks permissions. When a
 * later permission result with code 101, 102 or 103 is granted, that same action runs again.
 * Picker results return under request code 23 and camera results under 30; each is turned into
 * paths and handed to openEditor. The banner ad is shown or hidden by network state on create and
 * again 300 ms after a restart.
 */
package com.LorlaRel.VideoMerge.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.base.BaseActivity;
import com.LorlaRel.VideoMerge.util.ImageProcessor;
import com.LorlaRel.VideoMerge.util.PermissionHelper;
import com.LorlaRel.VideoMerge.util.SettingsStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import life.knowledge4.videotrimmer.utils.FileUtils;

public class MainActivity extends BaseActivity {
    //region VIEWBINDING
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    //endregion
    private ImageProcessor mediaHelper;
    /**
     * Last action passed to handleAction. It decides the file suffix and whether the editor opens
     * after a picker result, and it is replayed after a granted permission.
     */
    private String currentAction;

    /**
     * Request code 30 is the one onActivityResult treats as a camera recording.
     */
    private void startVideoCapture() {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 30);
    }

    /**
     * The action is saved before any permission check so onRequestPermissionsResult can repeat it.
     * Each branch goes ahead only when the helper returns true; otherwise nothing happens until a
     * granted permission result replays the action.
     */
    public void handleAction(String action) {
        currentAction = action;
        if (action.equals("ACTION_HOME")) {
            if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                SettingsStore settingsStore = SettingsStore.getInstance();
                // The first-launch flag is cleared only once storage permission has passed, so a
                // denied first run keeps it set.
                settingsStore.setFirstLaunch(this, false);
                showFragment(HomeFragment.class.getName(), null, null);
            }
        } else if (action.equals("ACTION_VIDEO")) {
            if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                // Opens the picker for up to 10 videos with numbered selection; the second and
                // fourth arguments are not read by openMatisse.
                openMatisse(10, false, true, true);
            }
        } else if (action.equals("CAMERA")) {
            // Because && short-circuits, storage permission is only requested once the camera
            // check returns true.
            if (PermissionHelper.getInstance().requestCameraPermission(this) && PermissionHelper.getInstance().requestStoragePermission(this)) {
                startVideoCapture();
            }
        } else if (action.equals("ACTION_GALLERY_CREATIONS")) {
            if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                showFragment(FolderFragment.class.getName(), HomeFragment.class.getName(), null);
            }
        } else if (action.equals("ACTION_MAGEZINE")) {
            // This action only asks for storage permission; when the action is replayed after a
            // grant, it still only asks again.
            PermissionHelper.getInstance().requestStoragePermission(this);
        }
    }

    /**
     * A null list is ignored. onActivityResult and onBackPressed later look EditFrag up by its
     * class name.
     */
    public void openEditor(ArrayList<String> files) {
        if (files != null) {
            showFragment(EditFrag.class.getName(), HomeFragment.class.getName(), EditFrag.newInstance(files));
        }
    }

    /**
     * Open media picker
     */
    public void openMatisse(int maxSelectable, boolean isPhoto, boolean countable, boolean isVideo) {
        SelectionCreator selectionCreator = Matisse.from(this).choose(MimeType.ofVideo(), false);
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.countable(countable);
        selectionCreator.maxSelectable(maxSelectable);
        selectionCreator.capture(false);
        selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        selectionCreator.thumbnailScale(0.85F);
        selectionCreator.imageEngine(new GlideEngine());
        selectionCreator.showSingleMediaType(true);
        selectionCreator.originalEnable(false);
        // Launches the picker; its result returns to onActivityResult under request code 23.
        selectionCreator.forResult(23);
        // The slide animation is applied after the picker has been started.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    /**
     * Visibility follows isNetworkConnected from the base activity: visible when connected, GONE
     * otherwise.
     */
    public void refreshAdVisibility() {
        if (isNetworkConnected()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets visibility directly, without checking the network.
     */
    public void setAdVisible(boolean visible) {
        if (visible) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Both refresh methods simply recompute visibility from the current network state.
     */
    public void refreshAds() {
        refreshAdVisibility();
    }

    public void refreshAdsDelayed() {
        refreshAdVisibility();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch calls super only for its own code with RESULT_OK; any other code, or a
        // cancelled result, does nothing.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            mediaHelper.getPathFromIntent(this, data);
        } else if (requestCode == 23 && resultCode == RESULT_OK) {

            super.onActivityResult(requestCode, resultCode, data);

            List<Uri> uris = Matisse.obtainResult(data);
            ArrayList<String> files = new ArrayList<>();
            String path;
            for (Uri uri : uris) {
                // Each picked Uri becomes a path with suffix .mp4 under ACTION_VIDEO and .jpg
                // otherwise. For example, two videos picked under ACTION_VIDEO give two .mp4
                // paths, and the editor opens with both.
                if (currentAction.equals("ACTION_VIDEO")) path = mediaHelper.getPathFromUri(this, uri, ".mp4");
                else path = mediaHelper.getPathFromUri(this, uri, ".jpg");

                files.add(path);
            }
            // The editor opens only under ACTION_VIDEO; picks made under any other action are
            // converted and then dropped.
            if (files.size() > 0) {
                // start editor
                if (currentAction.equals("ACTION_VIDEO")) {
                    openEditor(files);
                }

            }
        } else if (requestCode == 30 && resultCode == RESULT_OK) {

            super.onActivityResult(requestCode, resultCode, data);

            // The recorded clip's Uri is resolved to a path. The list always holds exactly that
            // one entry, so the size check below always passes.
            String path = FileUtils.getPath(this, data.getData());
            ArrayList<String> files = new ArrayList<>();
            files.add(path);
            if (files.size() > 0) {
                openEditor(files);
            }
        } else if (requestCode == 2001 && resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            // Request 2001 is passed on to the editor fragment, found by the class-name tag.
            EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
            // The result is forwarded only when EditFrag is found and visible.
            if (editFrag != null && editFrag.isVisible()) {
                editFrag.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onBackPressed() {

        // All three fragments are looked up by class-name tag; more than one of them may exist at
        // the same time.
        FolderFragment folderFrag = (FolderFragment) getSupportFragmentManager().findFragmentByTag(FolderFragment.class.getName());
        HomeFragment homeFrag = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());

        // The first visible fragment, checked in the order folder, home, editor, handles back
        // itself. The activity's default back runs only when none of them is visible.
        if (folderFrag != null && folderFrag.isVisible()) {
            folderFrag.clearSelection();
        } else if (homeFrag != null && homeFrag.isVisible()) {
            homeFrag.handleBack();
        } else if (editFrag != null && editFrag.isVisible()) {
            editFrag.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding must come before the toolbar is used below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // The toolbar becomes the action bar and is hidden right away.
        getSupportActionBar().hide();
        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Add test devices
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        // A second test device id is read from a string resource.
        builder.addTestDevice(getString(R.string.testDeviceId));
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        // Ad visibility is set from the network state once the ad request has been sent.
        refreshAds();

        // Init mediaHelper
        mediaHelper = ImageProcessor.getInstance(this);

        // Every launch starts on the home fragment; this also sets currentAction for the first
        // time.
        handleAction("ACTION_HOME");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 101, 102 and 103 all repeat currentAction when the first entry is granted. Empty
        // or denied results leave the screen as it is.
        switch (requestCode) {
            case 101:
            case 102:
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handleAction(currentAction);
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshAdsDelayed();
                HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
                FolderFragment folderFragment = (FolderFragment) getSupportFragmentManager().findFragmentByTag(FolderFragment.class.getName());
                EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
                if (homeFragment != null && homeFragment.isVisible()) {
                    homeFragment.hideSubscriptionMinor();
                } else if (folderFragment != null && folderFragment.isVisible()) {
                    folderFragment.refreshAdVisibility();
                } else if (editFrag != null && editFrag.isVisible()) {
                    editFrag.updateSubscriptionUi();
                }
            }
        }, 300);
    }

}
