/*
 * Keeps a video view's elapsed-time label and playback position in step with a seek bar whose
 * progress counts seconds. Dragging shows the formatted time, and touching cancels the view
 * handler's pending messages 1 and 2. Releasing the bar seeks the video and queues both messages
 * again.
 */
package com.calvotro.ibetter;

import android.widget.SeekBar;
import android.widget.TextView;

import com.calvotro.clover_app.CSVideoView;

import java.util.Date;

public final class VideoSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final CSVideoView videoView;

    public VideoSeekListener(CSVideoView videoView) {
        this.videoView = videoView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CSVideoView view = videoView;
        TextView textView = view.currentTimeText;
        if (textView != null) {
            // Progress is in seconds, so it is scaled to milliseconds for Date; for example,
            // progress 75 gives Date(75000), which the view's timeFormat then formats.
            textView.setText(view.timeFormat.format(new Date(seekBar.getProgress() * 1000)));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        CSVideoView view = videoView;
        view.handler.removeMessages(1);
        view.handler.removeMessages(2);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        videoView.videoView.seekTo(seekBar.getProgress() * 1000);
        if (videoView.videoView.isPlaying()) {
            videoView.videoView.start();
        }
        videoView.handler.sendEmptyMessage(1);
        // Message 1 is sent at once and message 2 after 5000 ms, restoring the two messages that
        // onStartTrackingTouch removed.
        videoView.handler.sendEmptyMessageDelayed(2, 5000L);
    }
}
