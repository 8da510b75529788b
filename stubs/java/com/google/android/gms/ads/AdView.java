// Stand-in for Google Mobile Ads' AdView: an ad service is not rebuilt here, so the banner is a plain view that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the real view fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * No ad, so no room taken.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
