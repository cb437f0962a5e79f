/*
 * Handles clicks from the player's three bar buttons by comparing the clicked view with the
 * CSVideoView's playImage, muteImage and fullImage. Every click first restarts the what=2 timer on
 * the view's handler. Play state comes from the inner videoView, mute state from the music stream
 * volume, and full screen from the view's own fullScreen flag, which its branch both reads and
 * updates.
 */
package com.calvotro.clover_app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;

/**
 * The controller bar's buttons: play/pause, mute (the device music stream, which the mute icon
 * follows) and full screen (turns the activity, whose configuration change rebuilds the bar).
 */
public final class ControlClickListener implements View.OnClickListener {
    public final CSVideoView videoView;

    public ControlClickListener(CSVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        CSVideoView view = videoView;
        // Any use of the bar keeps it up for another five seconds.
        view.handler.removeMessages(2);
        view.handler.sendEmptyMessageDelayed(2, 5000L);
        // The icon shows the next action: pausing puts up the play icon, and starting puts up the
        // pause icon.
        if (v == view.playImage) {
            if (view.videoView.isPlaying()) {
                view.videoView.pause();
                view.playImage.setImageDrawable(view.getResources().getDrawable(view.playIconRes));
            } else {
                view.videoView.start();
                view.playImage.setImageDrawable(view.getResources().getDrawable(view.pauseIconRes));
            }
        } else if (v == view.muteImage) {
            AudioManager audioManager = (AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Volume 0 is treated as muted, and both the adjustment and the icon are chosen
                // from that reading. The last argument 0 asks for no system volume UI.
                boolean muted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        muted ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
                view.muteImage.setImageDrawable(view.getResources().getDrawable(
                        muted ? view.volumeOnIconRes : view.volumeOffIconRes));
            }
        } else if (v == view.fullImage) {
            view.fullScreen = !view.fullScreen;
            view.fullImage.setImageDrawable(view.getResources().getDrawable(
                    view.fullScreen ? view.exitFullscreenIconRes : view.fullscreenIconRes));
            // The orientation request needs an Activity. From any other context only the flag and
            // the icon change.
            if (view.getContext() instanceof Activity) {
                ((Activity) view.getContext()).setRequestedOrientation(view.fullScreen
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
