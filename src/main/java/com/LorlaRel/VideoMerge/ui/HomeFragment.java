/*
 * Home screen fragment: it hides the action bar and offers buttons to start a merge, open saved
 * creations or view a privacy page. It also holds a subscription overlay and an ad overlay, which
 * the back action closes one at a time before it finishes the activity. onCreateView configures
 * the host activity and then binds the annotated fields with ButterKnife. onViewCreated, which
 * runs after binding, sets the starting visibility, wires the cross icon to handleBack and paints
 * gradient text. Clicks on three ids reach onClick, which passes action strings to
 * MainActivity.handleAction.
 */
package com.LorlaRel.VideoMerge.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.base.BaseActivity;

public class HomeFragment extends Fragment {
    ImageView cancelButton;
    ImageView imageView;
    // Shared preferences
    SharedPreferences prefs ;

    @BindView(R.id.adViewmain)
    RelativeLayout addview;
    @BindView(R.id.subscriptionLayout)
    RelativeLayout subscriptionLayout;
    @BindView(R.id.subscribe)
    TextView subscribe;
    @BindView(R.id.onemonth)
    TextView onemonth;
    @BindView(R.id.threemonth)
    TextView threemonth;
    @BindView(R.id.crossapp)
    ImageView crossapp;
    @BindView(R.id.heading)
    TextView heading;
    @BindView(R.id.now1)
    TextView now1;
    @BindView(R.id.bestoffer)
    TextView bestoffer;
    @BindView(R.id.adfree)
    TextView adfree;
    /**
     * Field unlock is bound to R.id.unlockall.
     */
    @BindView(R.id.unlockall)
    TextView unlock;
    @BindView(R.id.cart)
    TextView  cart;
    @BindView(R.id.threemonthprice)
    TextView threemonthprice;
    @BindView(R.id.onemonthdetail)
    TextView onemonthdetail;
    @BindView(R.id.yearly)
    TextView yearly;
    @BindView(R.id.slideimage)
    ImageView slideImage;
    @BindView(R.id.yearlydetail)
    TextView yearlydetail;
    @BindView(R.id.subscriptionMinorLayout)
    LinearLayout subscriptionMinorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity)getActivity()).getSupportActionBar().hide();
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).setDeleteVisible(false);
        ((MainActivity) getActivity()).setDoneVisible(false);

        // Update ad visibility
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAds();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).refreshAdVisibility();
        }
        View view = inflater.inflate(R.layout.home_frag, container, false);
        // Must run after inflation and before onViewCreated, which reads the bound fields.
        ButterKnife.bind(this, view);


        cancelButton=view.findViewById(R.id.cancel);
        imageView=view.findViewById(R.id.image);


        return view;
    }
    /**
     * ButterKnife attaches a click listener to each listed id that calls onClick. Each case below
     * handles one of those ids.
     */
    @OnClick({
            R.id.mergeVideo,
            R.id.privacy,

            R.id.folder})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mergeVideo:
               ((MainActivity) getActivity()).handleAction("ACTION_VIDEO");
                break;

            case R.id.folder:
                ((MainActivity) getActivity()).handleAction("ACTION_GALLERY_CREATIONS");
                break;
            // The page opens only if some installed app can handle ACTION_VIEW for the URI.
            // Otherwise the click does nothing.
            case R.id.privacy: {
                Uri webpage = Uri.parse("https://policy.example/privacy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            break;
        }
    }



    // Handle the 'back' action here
    // Close the open overlay layout if there is one
    // Otherwise hand the action over to the activity
    public void handleBack() {
        // The order matters: the ad overlay is closed first. With both overlays up, one back press
        // hides the ad, a second hides the subscription panel, and only a third finishes the
        // activity.
        if(addview.getVisibility() == View.VISIBLE) {
            addview.setVisibility(View.GONE);
        } else if (subscriptionLayout.getVisibility() == View.VISIBLE) {
            // Closing the subscription panel also asks the host to refresh its ads, the same call
            // onCreateView makes on entry.
            subscriptionLayout.setVisibility(View.GONE);

            // Update ad visibility
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).refreshAds();
            } else if (getActivity() instanceof SubActivity) {
                ((SubActivity) getActivity()).refreshAdVisibility();
            }
        }else
        {
            // No overlay is open, so back ends the whole activity rather than popping a fragment.
            getActivity().finish();
        }
    }

    /**
     * Restores the state onViewCreated sets on entry: the minor subscription layout hidden and the
     * slide image shown.
     */
    public  void hideSubscriptionMinor(){
        subscriptionMinorLayout.setVisibility(View.GONE);
        slideImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscriptionMinorLayout.setVisibility(View.GONE);
        slideImage.setVisibility(View.VISIBLE);

        // The cross icon reuses handleBack, so it closes whichever overlay the back order picks,
        // or finishes the activity if none is visible.
        crossapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();

            }
        });

        // Builds a vertical gradient from pink at the top to pink1 at 1.1 line heights, and CLAMP
        // keeps pink1 below that point. With a 40 px line height the gradient ends at 44 px, so a
        // single line shows nearly the whole range. Setting the shader on the paint overrides the
        // text colour.
        Shader headingShader=new LinearGradient(0,0,0,heading.getLineHeight()*1.1f, ContextCompat.getColor(getActivity(), R.color.pink),
                ContextCompat.getColor(getActivity(),R.color.pink1), Shader.TileMode.CLAMP);
        heading.getPaint().setShader(headingShader);

        // Each text view gets its own shader sized from its own line height, so views with
        // different text sizes still span the full gradient.
        Shader now1Shader=new LinearGradient(0,0,0,now1.getLineHeight()*1.1f, ContextCompat.getColor(getActivity(), R.color.pink),
                ContextCompat.getColor(getActivity(),R.color.pink1), Shader.TileMode.CLAMP);
        now1.getPaint().setShader(now1Shader);

        Shader bestofferShader=new LinearGradient(0,0,0,bestoffer.getLineHeight()*1.1f, ContextCompat.getColor(getActivity(), R.color.pink),
                ContextCompat.getColor(getActivity(),R.color.pink1), Shader.TileMode.CLAMP);
        bestoffer.getPaint().setShader(bestofferShader);

        Shader adfreeShader=new LinearGradient(0,0,0,adfree.getLineHeight()*1.1f, ContextCompat.getColor(getActivity(), R.color.pink),
                ContextCompat.getColor(getActivity(),R.color.pink1), Shader.TileMode.CLAMP);
        adfree.getPaint().setShader(adfreeShader);

        Shader unlockShader=new LinearGradient(0,0,0,unlock.getLineHeight()*1.1f, ContextCompat.getColor(getActivity(), R.color.pink),
                ContextCompat.getColor(getActivity(),R.color.pink1), Shader.TileMode.CLAMP);
        unlock.getPaint().setShader(unlockShader);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded in onCreate, which runs before onCreateView, with the activity as context. It
        // reads the app's default preferences file.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }
}
