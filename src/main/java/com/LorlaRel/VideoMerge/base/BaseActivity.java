/*
 * Base activity holding helpers shared by the app's screens: a network check, a single blocking
 * loading dialog, launching SubActivity with an action and extras, swapping fragments into
 * R.id.content_main, and the options menu. The delete and done menu items are created in
 * onCreateOptionsMenu and stored in fields, so setDeleteVisible and setDoneVisible do nothing
 * until the menu exists. Menu clicks are routed to the FolderFragment or VideoTrimFrag found by
 * its class name as tag, which matches how showFragment tags fragments when given that class name.
 */
package com.LorlaRel.VideoMerge.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.ui.FolderFragment;
import com.LorlaRel.VideoMerge.ui.SubActivity;
import com.LorlaRel.VideoMerge.ui.VideoTrimFrag;

public class BaseActivity extends AppCompatActivity {

    protected MenuItem deleteMenuItem;
    protected MenuItem doneMenuItem;

    /**
     * Holds only the dialog from the latest showLoadingDialog call, and dismissLoadingDialog acts
     * on that one.
     */
    private AlertDialog loadingDialog;

    /**
     * True only when the mobile or wifi network reports CONNECTED. Other network types are not
     * checked.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // either network type may be absent on the device
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    public void dismissLoadingDialog() {
        // Errors from dismiss are printed and swallowed, and a call with no dialog shown does
        // nothing.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every screen uses the same SubActivity class; only the action and optional extras differ,
     * and a null bundle adds no extras.
     */
    public void openSubActivity(String action, Bundle bundle) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openSubActivityForResult(String action, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (bundle != null)
            intent.putExtras(bundle);
        // The result arrives in onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * fragmentTagName is both the tag and the class name passed to Fragment.instantiate, so it
     * must be a fully qualified Fragment class name such as FolderFragment.class.getName().
     */
    public void showFragment(String fragmentTagName, String backStackName, Bundle bundle) {
        Fragment displayedFragment = getSupportFragmentManager().findFragmentByTag(fragmentTagName);
        // A fragment already under this tag is removed in its own transaction before the new
        // instance replaces the container.
        if (displayedFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(displayedFragment);
            fragmentTransaction.commit();
        }

        Fragment fragment = Fragment.instantiate(this, fragmentTagName, bundle);

        // With a backStackName, Back pops this replace and plays slide_out_right; without one,
        // Back cannot undo the replace.
        if (backStackName != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            fragmentTransaction.replace(R.id.content_main, fragment, fragmentTagName);
            fragmentTransaction.addToBackStack(backStackName);
            fragmentTransaction.commit();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            fragmentTransaction.replace(R.id.content_main, fragment, fragmentTagName);
            fragmentTransaction.commit();
        }
    }

    public void setDeleteVisible(boolean visible) {
        if (deleteMenuItem != null) {
            deleteMenuItem.setVisible(visible);
        }
    }

    public void setDoneVisible(boolean visible) {
        if (doneMenuItem != null) {
            doneMenuItem.setVisible(visible);
        }
    }

    public TextView showLoadingDialog() {

        // Not cancelable, so Back and outside touches leave it open until dismissLoadingDialog is
        // called.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setCancelable(false);

        View viewAlert = View.inflate(this, R.layout.dialog_loading, null);
        alertBuilder.setView(viewAlert);

        TextView tvHint = viewAlert.findViewById(R.id.tv_hint);
        tvHint.setText("Creating Video.");

        loadingDialog = alertBuilder.create();
        loadingDialog.show();

        // The hint TextView is returned so callers can change its text while the dialog is shown.
        return tvHint;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        deleteMenuItem = menu.findItem(R.id.action_delete);
        doneMenuItem = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_delete:
                FolderFragment folderFragment = (FolderFragment) getSupportFragmentManager().findFragmentByTag(FolderFragment.class.getName());
                // If the fragment is missing or hidden, the click is still consumed and nothing
                // happens.
                if (folderFragment != null && folderFragment.isVisible()) {
                    folderFragment.onDeleteClick();
                }
                return true;

            case R.id.action_done:
                VideoTrimFrag videoTrimFrag = (VideoTrimFrag) getSupportFragmentManager().findFragmentByTag(VideoTrimFrag.class.getName());
                if (videoTrimFrag != null && videoTrimFrag.isVisible()) {
                    videoTrimFrag.saveTrimmedVideo();
                }
                return true;


            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
