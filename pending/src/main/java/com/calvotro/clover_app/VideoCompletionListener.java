package com.calvotro.clover_app;

import android.media.MediaPlayer;

/**
 * At the end of the hybrid video, it starts again when its URL asks for repeat.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final CSVideoView view;

    public VideoCompletionListener(CSVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (view.autoRepeat) {
            view.videoView.start();
        }
    }
}
