/*
 * Wraps VideoView so a looping flag survives preparation and play-state changes reach one
 * listener. The flag lives in a field and reaches the MediaPlayer in one of two ways: setLooping
 * pushes it once a player has been captured, and the wrapped prepared listener applies it at
 * preparation. start and pause notify only after the superclass call returns.
 */
package com.LorlaRel.VideoMerge.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that can loop and that tells a listener when playback starts or pauses.
 */
public class MyVideoView extends VideoView {

    public interface OnPlayStateListener {
        void onPlayStateChanged(boolean playing);
    }

    private OnPlayStateListener playStateListener;
    private MediaPlayer mediaPlayer;
    private boolean looping;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        playStateListener = listener;
    }

    /**
     * Applied to the player now if it is prepared, else once it is.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        // Any given listener, even null, is wrapped, so the player is always captured and looping
        // applied before the caller's listener runs.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mp.setLooping(looping);
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void start() {
        super.start();
        // The listener is told true once super.start() returns, without checking isPlaying(), so
        // it may hear of playback that has not begun yet.
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(false);
        }
    }
}
