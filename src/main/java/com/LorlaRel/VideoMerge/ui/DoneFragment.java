/*
 * Shows one finished media file, either as a looping video or as a still image, and offers back,
 * home and share buttons for it. createArguments builds the bundle that onCreate reads into
 * mediaPath and isVideo. onCreateView hides the host's action bar, updates its ads, inflates the
 * layout and binds views. onViewCreated then picks the VideoView or the ImageView from isVideo.
 * Every button tap goes through onClick, and the share buttons do something only for video.
 */
package com.LorlaRel.VideoMerge.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.base.BaseActivity;
import com.LorlaRel.VideoMerge.util.ImageProcessor;
import com.LorlaRel.VideoMerge.util.ShareHelper;

public class DoneFragment extends Fragment {
    /**
     * The layout ID imageView is bound to the VideoView, while the ImageView field uses
     * imageView1.
     */
    @BindView(R.id.imageView)
    VideoView videoView;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;
    /**
     * Read from the "frameLayout" argument; shown in tvPath and passed to the player, the bitmap
     * loader and every share call.
     */
    private String mediaPath;
    private ShareHelper shareHelper;
    /**
     * Set in onCreate from the arguments, false when absent; it picks which view is shown and
     * gates every share button.
     */
    boolean isVideo =false;
    @BindView(R.id.tvPath)
    TextView tvPath;

    @BindView(R.id.privacy)
    TextView privacy;

    @BindView(R.id.imageView1)
    ImageView imageView;

    /**
     * Builds the arguments onCreate reads. mediaPath is stored under "frameLayout". path and
     * imageUri are stored only when non-null.
     */
    public static Bundle createArguments(String mediaPath, String path, Uri imageUri, boolean isVideo) {
        Bundle bundle = new Bundle();
        bundle.putString("frameLayout", mediaPath);
        if (path != null) {
            bundle.putString("path", path);
        }
        if (imageUri != null) {
            bundle.putString("imageUri", imageUri.toString());
        }
        bundle.putBoolean("isVideo", isVideo);
        return bundle;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On each resume the video restarts when the VideoView reports it is not playing; image
        // mode never touches the player.
        if (this.isVideo && !this.videoView.isPlaying()) {
            this.videoView.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.isVideo) {
            this.imageView.setVisibility(View.GONE);
            this.videoView.setVisibility(View.VISIBLE);
            this.videoView.setVideoPath(this.mediaPath);
            // Looping can only be set on the MediaPlayer that VideoView hands over once
            // preparation ends, so it is done in this callback.
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true);
                }
            });
            // VideoView holds this start request until the file is prepared, so it can be issued
            // right after setVideoPath.
            this.videoView.start();
        } else {
            this.imageView.setVisibility(View.VISIBLE);
            this.videoView.setVisibility(View.GONE);
            // The image is loaded by the shared ImageProcessor instance, passing 800 and 800 as
            // the size arguments.
            this.imageView.setImageBitmap(ImageProcessor.getInstance(getActivity()).loadOrientedBitmap(this.mediaPath, 800, 800));
        }
        this.tvPath.setText(this.mediaPath);
        this.privacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }


    /**
     * A SubActivity host is finished outright; any other host pops its top back stack entry
     * instead.
     */
    public void closeFragment() {
        if (getActivity() instanceof SubActivity) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * All seven buttons reach here through the binding's listeners and are told apart by view ID.
     * For an image, the share cases return without acting.
     */
    @OnClick
    protected void onClick(View view) {
        switch (view.getId()) {

            case R.id.fabBack:
                closeFragment();
                return;
            case R.id.fabHome:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // With CLEAR_TOP, activities above an existing MainActivity in the task are
                // finished, so Home goes back to it rather than stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                return;
            case R.id.share:
                if (isVideo)
                    shareHelper.shareVideo(getActivity(),mediaPath,null);
                return;
            case R.id.shareInsta:
                if (isVideo)
                    shareHelper.shareToInstagram(getActivity(),mediaPath,bottomlayout);
                return;
            case R.id.shareFacebook:
                if (isVideo)
                    shareHelper.shareToFacebook(getActivity(),mediaPath,bottomlayout);
                return;
            case R.id.sharewhatsapp:
                if (isVideo)
                    shareHelper.shareToWhatsapp(getActivity(),mediaPath,bottomlayout);
                return;
            case R.id.shareTwitter:
                if (isVideo)
                    shareHelper.shareToTwitter(getActivity(),mediaPath,bottomlayout);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needs arguments to be set, as by createArguments; without them getArguments() is null
        // and this line throws.
        this.mediaPath = getArguments().getString("frameLayout");
        this.isVideo = getArguments().getBoolean("isVideo", false);
        shareHelper = ShareHelper.getInstance();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAds();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).refreshAdVisibility();
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.frag_done, viewGroup, false);
        // Binding has to happen before the view is returned, since onViewCreated and onResume use
        // the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }
}
