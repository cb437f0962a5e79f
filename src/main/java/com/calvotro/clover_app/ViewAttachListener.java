/*
 * Only detach does any work. Re-attaching starts nothing; what=1 has to be sent again, as
 * VideoPreparedListener does, for updates to resume.
 */
package com.calvotro.clover_app;

import android.view.View;

/**
 * Stops the player's progress and hide messages once the view leaves its window, so the
 * 100 ms progress loop does not outlive it.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final CSVideoView videoView;

    public ViewAttachListener(CSVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // A null token removes every pending message and posted runnable on that handler.
        videoView.handler.removeCallbacksAndMessages(null);
    }
}
