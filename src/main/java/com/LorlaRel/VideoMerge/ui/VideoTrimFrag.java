package com.LorlaRel.VideoMerge.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.util.ImageProcessor;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Trims the video named in its arguments and returns the result to the host activity. The source
 * file may be deleted afterwards.
 */
public class VideoTrimFrag extends Fragment {

    @BindView(R.id.videoTrimView)
    K4LVideoTrimmer mVideoTrimmer;

    @BindView(R.id.progressBar)
    View progressBar;


    private String videoUrl;
    private boolean deleteVideo;


    /**
     * The keys "url" and "deleteVideo" must match the ones read in onCreate.
     */
    public static Bundle createArguments(String url, boolean deleteVideo) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("deleteVideo", deleteVideo);
        return args;
    }

    public void cancelTrimming() {
        mVideoTrimmer.cancel();
    }

    public void saveTrimmedVideo() {
        mVideoTrimmer.save();
    }

    /**
     * Trim callbacks: onTrimStarted shows progress, cancelAction finishes with a cancel result,
     * getResult receives the trimmed file's Uri and onError an error message.
     */
    private OnTrimVideoListener trimListener = new OnTrimVideoListener() {

        @Override
        public void onTrimStarted() {

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void cancelAction() {
            if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
            }

            mVideoTrimmer.destroy();
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }

        @Override
        public void getResult(final Uri uri) {

            if (getActivity() != null) {
                // Runs on the UI thread because the progress bar, the Toast and the result are
                // handled here.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.GONE);

                        mVideoTrimmer.destroy();

                        // Metadata read from the output file decides whether the file is kept or
                        // discarded.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(uri.getPath());

                        // A trimmed file without width or with zero duration is rejected and removed
                        if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) != null
                                && retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) != null
                                && !retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).equals("0")) {
                            // The source goes only once the output is kept, and never when the
                            // trimmer wrote to the source path itself, so the only copy is not removed.
                            if (deleteVideo && !videoUrl.equals(uri.getPath())) {
                                ImageProcessor.getInstance(getActivity()).deleteFile(videoUrl);
                            }

                            Intent data = new Intent();
                            data.setData(uri);
                            getActivity().setResult(Activity.RESULT_OK, data);
                            getActivity().finish();
                        } else {
                            // Rejected output is deleted so that no unusable file is left behind.
                            ImageProcessor.getInstance(getActivity()).deleteFile(uri.getPath());
                            Toast.makeText(getActivity(), R.string.videoLengthCannotBeSmaller, Toast.LENGTH_LONG).show();
                        }
                        // Releases the retriever on both branches; since API 29 release() may throw.
                        try {
                            retriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final String message) {
            if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);

                // The Toast is posted to the UI thread, as in getResult.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mVideoTrimmer.setMaxDuration(3600);
        mVideoTrimmer.setOnTrimVideoListener(trimListener);
        // Relies on videoUrl having been read from the arguments in onCreate.
        mVideoTrimmer.setVideoURI(Uri.parse(videoUrl));


        // Output goes to a new file from ImageProcessor. getResult later compares that path with videoUrl
        // before deleting the source.
        mVideoTrimmer.setDestinationPath(ImageProcessor.getInstance(getActivity()).createVideoFile(getActivity()));
        mVideoTrimmer.setVideoInformationVisibility(true);
        mVideoTrimmer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoUrl = getArguments().getString("url");
        deleteVideo = getArguments().getBoolean("deleteVideo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Refreshes the host's ad banner before inflating, for either host activity type.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshAds();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).refreshAdVisibility();
        }
        View view =  inflater.inflate(R.layout.frag_video_trim, container, false);
        ButterKnife.bind(this,view);
        return view;
    }
}
