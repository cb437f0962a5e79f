/*
 * Toggles the controller bar on taps, using the CSVideoView handler's what=2 message for both the
 * immediate and the delayed hiding.
 */
package com.calvotro.clover_app;

import android.view.View;

/**
 * A tap on the player shows the controller bar (and the close button) and hides it again after
 * five seconds; a tap while it shows hides it at once.
 */
public final class RootClickListener implements View.OnClickListener {
    public final CSVideoView videoView;

    public RootClickListener(CSVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View v) {
        CSVideoView view = videoView;
        if (view.controllerView == null) {
            return;
        }
        // Dropping any pending what=2 first leaves at most one timer, so an older five-second
        // message cannot cut a fresh showing short.
        view.handler.removeMessages(2);
        if (view.controllerView.getVisibility() == View.VISIBLE) {
            view.handler.sendEmptyMessage(2);
        } else {
            view.controllerView.setVisibility(View.VISIBLE);
            if (view.closeImage != null) {
                view.closeImage.setVisibility(View.VISIBLE);
            }
            view.handler.sendEmptyMessageDelayed(2, 5000L);
        }
    }
}
