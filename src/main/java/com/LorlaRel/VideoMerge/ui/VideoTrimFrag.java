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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LorlaRel.VideoMerge.R;
import com.LorlaRel.VideoMerge.util.ImageProcessor;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.g.d_2;

/**
 * Trims the video named in its arguments and returns the result to the host activity. The source
 * file may be deleted afterwards.
 */
public class VideoTrimFrag extends Fragment {

    @BindView
    K4LVideoTrimmer mVideoTrimmer;

    @BindView
    View progressBar;


    private String videoUrl;
    private boolean deleteVideo;


    /**
     * The keys "url" and "deleteVideo" must match the ones read in h0.
     */
    public static Bundle createArguments(String url, boolean deleteVideo) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("deleteVideo", deleteVideo);
        return args;
    }

    public void cancelTrimming() {
        mVideoTrimmer.t();
    }

    public void releaseTrimmer() {
        mVideoTrimmer.y();
    }

    /**
     * Trim callbacks: a shows progress, b finishes with a cancel result, c receives the trimmed
     * file's Uri and d an error message.
     */
    private d_2 trimListener = new d_2() {

        @Override
        public void a() {

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void b() {
            if (h() != null) {
                progressBar.setVisibility(View.GONE);
            }

            mVideoTrimmer.p();
            new Intent();
            // A result of 0 is Activity.RESULT_CANCELED.
            h().setResult(0);
            h().J();
        }

        @Override
        public void c(final Uri uri) {

            if (h() != null) {
                // Runs on the UI thread because the progress bar, the Toast and the result are
                // handled here.
                h().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.GONE);
                        // Skips the deletion when the trimmer wrote to the source path itself, so
                        // the only copy is not removed.
                        if (deleteVideo && !videoUrl.equals(uri.getPath())) {
                            ImageProcessor.getInstance(h()).deleteFile(videoUrl);
                        }

                        mVideoTrimmer.p();

                        // Metadata read from the output file decides whether the file is kept or
                        // discarded.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(uri.getPath());

                        // A trimmed file without width or with zero duration is rejected and removed
                        if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) != null
                                && retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) != null
                                && !retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).equals("0")) {

                            Intent data = new Intent();
                            data.setData(uri);
                            h().setResult(Activity.RESULT_OK, data);
                            h().J();
                        } else {
                            // Rejected output is deleted so that no unusable file is left behind.
                            ImageProcessor.getInstance(h()).deleteFile(uri.getPath());
                            Toast.makeText(h(), R.string.videoLengthCannotBeSmaller, Toast.LENGTH_LONG).show();
                        }
                        // Releases the retriever on both branches.
                        retriever.release();
                    }
                });
            }
        }

        @Override
        public void d(final String message) {
            if (h() != null) {
                progressBar.setVisibility(View.GONE);
            }

            // The Toast is posted to the UI thread, as in c.
            h().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(h(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mVideoTrimmer.setMaxDuration(3600);
        mVideoTrimmer.setOnTrimVideoListener(trimListener);
        // Relies on videoUrl having been read from the arguments in h0.
        mVideoTrimmer.setVideoURI(Uri.parse(videoUrl));


        // Output goes to a new file from ImageProcessor. c later compares that path with videoUrl
        // before deleting the source.
        mVideoTrimmer.setDestinationPath(ImageProcessor.getInstance(h()).createVideoFile(h()));
        mVideoTrimmer.setVideoInformationVisibility(true);
        mVideoTrimmer.q();
    }

    @Override
    public void h0(Bundle savedInstanceState) {
        super.h0(savedInstanceState);

        videoUrl = o().getString("url");
        deleteVideo = o().getBoolean("deleteVideo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Refreshes the host's ad banner before inflating, for either host activity type.
        if (h() instanceof MainActivity) {
            ((MainActivity) h()).refreshAds();
        } else if (h() instanceof SubActivity) {
            ((SubActivity) h()).refreshAdVisibility();
        }
        View view =  inflater.inflate(R.layout.frag_video_trim, container, false);
        ButterKnife.bind(this,view);
        return view;
    }
}
