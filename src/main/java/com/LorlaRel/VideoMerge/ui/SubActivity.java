/*
 * Hosts a single fragment picked from the launching intent's action, under a hidden toolbar and a
 * banner ad that is shown only while the network is reachable. The trim fragment gets special
 * treatment: its presence reveals the toolbar with the done action, and Back cancels the trim
 * rather than leaving directly.
 */
package com.LorlaRel.VideoMerge.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.base.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SubActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    AdView adView;


    private String intentAction;


    /**
     * Visibility is read from isNetworkConnected each time, so callers such as onRestart
     * re-evaluate it after connectivity changes.
     */
    public void updateAdVisibility() {
        if (isNetworkConnected()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public void setAdVisible(boolean visible) {
        if (visible)
            adView.setVisibility(View.VISIBLE);
        else
            adView.setVisibility(View.GONE);
    }


    /*Checking if network is connecter before showing admob banner ad*/
    public void refreshAdVisibility() {
        updateAdVisibility();
    }

    @Override
    public void onBackPressed() {
        // Back goes to cancelTrimming when the trim fragment is present and visible.
        // Otherwise the normal back handling runs.
        VideoTrimFrag videoTrimFrag = (VideoTrimFrag) getSupportFragmentManager().findFragmentByTag(VideoTrimFrag.class.getName());
        // The fragment is found by its class name as tag, the same string onPrepareOptionsMenu
        // compares against the intent action.
        if (videoTrimFrag != null && videoTrimFrag.isVisible()) {
            videoTrimFrag.cancelTrimming();
        } else
            super.onBackPressed();
    }

    /*make request from Admob for ads*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Up navigation is enabled but the bar is hidden; onPrepareOptionsMenu shows it again only
        // when the trim fragment is hosted.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();

        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        builder.addTestDevice(getString(R.string.testDeviceId));
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);


        // Hides the banner right away when offline, even though a load was already requested.
        refreshAdVisibility();

        intentAction = getIntent().getAction();
        Bundle intentExtras = getIntent().getExtras();

        // The action string doubles as the fragment key, and the extras are handed on with it.
        showFragment(intentAction, null, intentExtras);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (intentAction.equals(VideoTrimFrag.class.getName())) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
            setDoneVisible(true);
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The 300 ms delay postpones the check until the activity is back in front.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshAdVisibility();
            }
        }, 300);
    }
}
