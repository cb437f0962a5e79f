/*
 * Takes the prepared MediaPlayer, copies its settings and duration into the CSVideoView, then
 * starts two handler messages: what=1 at once and what=2 after 5000 ms.
 */
package com.calvotro.clover_app;

import android.media.MediaPlayer;
import android.view.View;

import java.util.Date;

/**
 * Once the video is ready: hides the spinner, applies mute and repeat, sizes the seek bar to the
 * duration in seconds and starts the progress updates and the controller's hide timer.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CSVideoView videoView;

    public VideoPreparedListener(CSVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        CSVideoView view = videoView;
        view.isPrepared = true;
        if (view.loadingProgress != null) {
            view.loadingProgress.setVisibility(View.GONE);
        }
        if (view.forceMuteVideo) {
            mp.setVolume(0f, 0f);
        }
        mp.setLooping(view.autoRepeat);
        if (view.scaleType == CSVideoView.ScaleType.CENTER_CLIP) {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
        // getDuration is in milliseconds. For example, 125400 becomes a seek bar max of 125, since
        // integer division drops the fraction, so the bar works in whole seconds.
        view.duration = mp.getDuration();
        if (view.seekBar != null) {
            view.seekBar.setMax(view.duration / 1000);
        }
        if (view.totalTimeText != null) {
            // The duration is formatted as a Date that many milliseconds after the epoch, using
            // the view's timeFormat.
            view.totalTimeText.setText(view.timeFormat.format(new Date(view.duration)));
        }
        view.handler.sendEmptyMessage(1);
        view.handler.sendEmptyMessageDelayed(2, 5000L);
    }
}
