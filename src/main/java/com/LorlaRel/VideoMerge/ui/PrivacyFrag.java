/*
 * Holds the privacy screen's two text views and ad banner as bound fields, plus the click handler
 * that the generated binding attaches to both text views.
 */
package com.LorlaRel.VideoMerge.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.LorlaRel.VideoMerge.R;
import com.google.android.gms.ads.AdView;

public class PrivacyFrag extends Fragment {
    @BindView(R.id.privacyPolicy)
    TextView privacyPolicy;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.adView)
    AdView adView;

    @OnClick
    void onClick(View view) {
        throw null;
    }
}
