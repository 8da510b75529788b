/*
 * Shows a full-screen, center-cropped splash image, then after 3000 ms opens MainActivity and
 * finishes itself so Back does not return to the splash.
 */
package com.LorlaRel.VideoMerge.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.base.BaseActivity;

public class SplashPage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView imageView= new ImageView(this);
        imageView.setImageResource(R.drawable.splash);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageView);

        int SPLASH_DISPLAY_LENGTH =3000;
        // The Handler is tied to the main thread's looper, since onCreate runs there, so the
        // Runnable may touch the activity directly.
        new Handler().postDelayed((new Runnable() {
            @Override
            public void run() {
                // isDestroyed exists only from API 17; on older devices the check is skipped and
                // MainActivity is started regardless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) {
                        return;
                    }
                }

                Intent mainIntent=new Intent(SplashPage.this,MainActivity.class);
                SplashPage.this.startActivity(mainIntent);
                SplashPage.this.finish();
            }
        }),SPLASH_DISPLAY_LENGTH);
    }
}
