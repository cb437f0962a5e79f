/*
 * Runs on the MediaPlayer's completion callback and touches only the CSVideoView's handler and
 * playImage.
 */
package com.calvotro.clover_app;

import android.media.MediaPlayer;

/**
 * At the end of a video that does not repeat: stops the progress updates and shows the play icon.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final CSVideoView videoView;

    public VideoCompletionListener(CSVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        CSVideoView view = videoView;
        // Repeat mode leaves the messages and the icon as they are. VideoPreparedListener has
        // already set the player looping.
        if (view.autoRepeat) {
            return;
        }
        view.handler.removeMessages(1);
        if (view.playImage != null) {
            view.playImage.setImageDrawable(view.getResources().getDrawable(view.playIconRes));
        }
    }
}
