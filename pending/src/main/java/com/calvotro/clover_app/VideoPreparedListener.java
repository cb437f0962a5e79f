package com.calvotro.clover_app;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The hybrid video is ready: the spinner goes, the length is known, and the mute and repeat
 * options of its URL take effect.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final CSVideoView view;

    public VideoPreparedListener(CSVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        view.isPrepared = true;
        view.loadingProgress.setVisibility(View.GONE);
        view.duration = mediaPlayer.getDuration();
        if (view.forceMuteVideo) {
            mediaPlayer.setVolume(0f, 0f);
        }
        mediaPlayer.setLooping(view.autoRepeat);
    }
}
