/*
 * Settings screen for output orientation, a blurred background and a color choice. onCreate takes
 * the shared VideoEditor and SettingsStore instances that the later callbacks use. onCreateView
 * refreshes the host's ads and then inflates and binds the layout. onViewCreated sets up the
 * header, the orientation highlight, the blur switch and the color grid. Choosing an orientation
 * writes it to the editor and then redraws the highlight from the editor's stored value; the blur
 * switch and color picks are saved through the settings store.
 */
package com.LorlaRel.VideoMerge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.adapter.ColorsListAdapter;
import com.LorlaRel.VideoMerge.editor.VideoEditor;
import com.LorlaRel.VideoMerge.util.ResultCallback;
import com.LorlaRel.VideoMerge.util.SettingsStore;

/**
 * A simple {@link Fragment} subclass.
 */
public class SettingsFrag extends Fragment {
    //region VIEWBINDING
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabReset)
    ImageView fabReset;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.tvVertical)
    TextView tvVertical;
    @BindView(R.id.ivVertical)
    ImageView ivVertical;
    @BindView(R.id.tvSquare)
    TextView tvSquare;
    @BindView(R.id.ivSquare)
    ImageView ivSquare;
    @BindView(R.id.tvLandscape)
    TextView tvLandscape;
    @BindView(R.id.ivLandscape)
    ImageView ivLandscape;
    /**
     * Shown while blur is on and hidden while it is off, in step with the switch.
     */
    @BindView(R.id.viewDisable)
    View viewDisable;
    @BindView(R.id.swBlurBg)
    SwitchCompat swBlurBg;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    //endregion
    private SettingsStore settingsStore;
    private VideoEditor editor;
    /**
     * The adapter is kept on the fragment so a rebuilt view reuses the same instance.
     */
    private ColorsListAdapter colorsAdapter;

    /**
     * The listener is attached only after the stored value has been applied to the switch, so
     * restoring the saved state does not write it back.
     */
    private CompoundButton.OnCheckedChangeListener blurSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the blur switch is handled; other buttons using this listener are ignored.
            if (buttonView == swBlurBg) {
                settingsStore.setBlurBackground(getActivity(), isChecked);
                viewDisable.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    };

    @OnClick
    void onClick(View view) {

        // Each orientation case updates the editor first, so the refresh that follows reads the
        // new value.
        switch (view.getId()) {

            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            // The orientation choices are matched by container ids, which are not bound fields.
            case R.id.contLandscape:
                editor.setOrientation(VideoEditor.Orientation.LANDSCAPE);
                refreshOrientationSelection();
                break;
            case R.id.contSquare:
                editor.setOrientation(VideoEditor.Orientation.SQUARE);
                refreshOrientationSelection();
                break;
            case R.id.contVertical:
                editor.setOrientation(VideoEditor.Orientation.PORTRAIT);
                refreshOrientationSelection();
                break;
        }
    }

    /**
     * Resets all three options to white, then marks the current one in the accent color.
     */
    private void refreshOrientationSelection() {

        // All three options are reset to white, then the current one is colored. Any value other
        // than PORTRAIT or LANDSCAPE, including SQUARE, highlights the square option; for example,
        // after a landscape tap only the landscape icon and text show the accent color.
        VideoEditor.Orientation currentOrientation = editor.getOrientation();

        int colorSelected = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        int colorDefault = ContextCompat.getColor(getActivity(), R.color.white);

        ivLandscape.setColorFilter(colorDefault);
        ivSquare.setColorFilter(colorDefault);
        ivVertical.setColorFilter(colorDefault);

        tvLandscape.setTextColor(colorDefault);
        tvSquare.setTextColor(colorDefault);
        tvVertical.setTextColor(colorDefault);


        if (currentOrientation == VideoEditor.Orientation.PORTRAIT) {
            ivVertical.setColorFilter(colorSelected);
            tvVertical.setTextColor(colorSelected);
        } else if (currentOrientation == VideoEditor.Orientation.LANDSCAPE) {
            ivLandscape.setColorFilter(colorSelected);
            tvLandscape.setTextColor(colorSelected);
        } else {
            ivSquare.setColorFilter(colorSelected);
            tvSquare.setTextColor(colorSelected);
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The done button is hidden and the shared header shows the settings title.
        fabDone.setVisibility(View.GONE);
        tvTitle.setText(R.string.action_settings);
        // The highlight is drawn from the editor's value each time the view is created.
        refreshOrientationSelection();

        // The stored blur setting is applied before the listener is attached, as the listener
        // comment explains.
        boolean blurBackground = settingsStore.isBlurBackground(getActivity());
        swBlurBg.setChecked(blurBackground);
        swBlurBg.setOnCheckedChangeListener(blurSwitchListener);

        // Set here because the listener does not fire for the initial value.
        if (blurBackground) {
            viewDisable.setVisibility(View.VISIBLE);
        } else {
            viewDisable.setVisibility(View.GONE);
        }


        //region Color Picker


        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 5, RecyclerView.VERTICAL, false));
        // The adapter is built once per fragment instance; later views only reattach it.
        if (colorsAdapter == null) {
            colorsAdapter = new ColorsListAdapter(getActivity(), new ResultCallback() {
                @Override
                public void onResult(Object param) {
                    // The callback value must be an Integer; it is saved as the chosen color.
                    int color = (Integer) param;
                    settingsStore.setColor(getActivity(), color);
                }
            });
        }
        rvColors.setAdapter(colorsAdapter);
        //endregion
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are fetched here, before any view callback uses them.
        editor = VideoEditor.getInstance();
        settingsStore = SettingsStore.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ads are refreshed through whichever host type is present; any other host skips this
        // step.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAds();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).refreshAdVisibility();
        }

        View v = inflater.inflate(R.layout.frag_settings, container, false);
        // Binding must finish before onViewCreated touches the fields.
        ButterKnife.bind(this, v);
        return v;
    }
}
