/*
 * Builds a black video player frame: the constructor adds a VideoView and a hidden loading
 * spinner, and applyLayoutType docks a controller bar at the bottom for the PART, FULL_HORIZONTAL
 * and FULL_VERTICAL layouts. applyLayoutType first refreshes the icon resource ids through
 * setImageId, then rebuilds the seek bar, time labels, play, mute and fullscreen buttons, and in
 * FULL_VERTICAL a close button. onConfigurationChanged and setLayoutType both go through
 * applyLayoutType, so the controller is rebuilt when the orientation changes. A Handler drives a
 * repeating progress refresh (message 1) and hides the controller (message 2); its window changes
 * need the context to be an Activity.
 */
package com.calvotro.clover_app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.calvotro.ibetter.DisplayUtils;
import com.calvotro.ibetter.VideoSeekListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CSVideoView extends FrameLayout {

    public ViewGroup controllerView;
    public ImageView playImage;
    public ImageView closeImage;
    public ImageView muteImage;
    public ImageView fullImage;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public ProgressBar loadingProgress;

    public ButtonClickListener onButtonClickListener;
    public OnClickListener clickListener;
    public boolean fullScreen;
    public int playIconRes;
    public int pauseIconRes;
    public int volumeOnIconRes;
    public int volumeOffIconRes;
    public int fullscreenIconRes;
    public int exitFullscreenIconRes;
    public VideoView videoView;
    /**
     * Length of the video in milliseconds, divided by 1000 for the seek bar so the bar counts
     * whole seconds; while it is 0 the bar and total label are left untouched.
     */
    public int duration = 0;
    /**
     * When true, applyLayoutType removes any existing controller and adds none.
     */
    public boolean forceHideControlView = false;
    public boolean autoRepeat = false;
    public boolean forceMuteVideo = false;
    public boolean isPrepared = false;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Starts as NONE so that the first applyLayoutType call with any other type never takes the
     * same-type early return.
     */
    public LayoutType layoutType = LayoutType.NONE;
    public ScaleType scaleType = ScaleType.CENTER_INSIDE;
    /**
     * Formats times as minutes:seconds, and minutes wrap past 59: 3,700,000 ms is 61 min 40 s and
     * shows as 01:40.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Periodic progress update
                if (seekBar != null && videoView != null) {
                    // Position is read in milliseconds and shown in seconds, matching the
                    // seconds-based max set in applyLayoutType.
                    seekBar.setProgress(videoView.getCurrentPosition() / 1000);
                }
                // Reposts itself every 100 ms, so once message 1 is sent the refresh keeps running
                // until it is removed from the handler.
                handler.sendEmptyMessageDelayed(1, 100);
            } else if (msg.what == 2) {
                // Hide the controller
                if (controllerView != null && controllerView.getVisibility() == VISIBLE && getContext() != null) {
                    controllerView.setVisibility(INVISIBLE);
                    if (closeImage != null) {
                        closeImage.setVisibility(INVISIBLE);
                    }
                    // PART leaves the system bars as they are; the other layouts hide the status
                    // and navigation bars in immersive mode together with the controls, casting
                    // the context to Activity.
                    if (layoutType != LayoutType.PART) {
                        ((Activity) getContext()).getWindow().getDecorView().
                                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                }
            }
        }

    };


    public CSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // UTC keeps a Date built from a millisecond count at the epoch, so formatting shows
        // elapsed time rather than local clock time.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        setClipToPadding(true);
        setClipChildren(true);

        videoView = new VideoView(context);

        // Full width with wrapped height, centred; onConfigurationChanged swaps these two
        // dimensions in landscape.
        LayoutParams videoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoLayoutParams.gravity = Gravity.CENTER;
        videoView.setLayoutParams(videoLayoutParams);
        addOnAttachStateChangeListener(new ViewAttachListener(this));

        setOnClickListener(new RootClickListener(this));

        clickListener = new ControlClickListener(this);


        seekBarListener = new VideoSeekListener(this);

        loadingProgress = new ProgressBar(context);

        FrameLayout.LayoutParams progress = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progress.gravity = Gravity.CENTER;
        loadingProgress.setLayoutParams(progress);
        loadingProgress.setIndeterminate(true);
        loadingProgress.setVisibility(GONE);


        setBackgroundColor(Color.BLACK);
        // The video is added first and the spinner second, so the spinner draws above the video.
        addView(videoView);
        addView(loadingProgress);

    }

    /**
     * Apply layout type for video player view.
     */
    public final void applyLayoutType(Context context, LayoutType layoutType) {

        // The icons are picked from the new layout type argument.
        setImageId(layoutType);


        // This check comes after setImageId, so a repeated call with the same type still refreshes
        // the icon ids but returns without rebuilding the controller.
        if (this.layoutType == layoutType) {
            return;
        }

        this.layoutType = layoutType;

        // The old controller is dropped before the force-hide check, so a forced hide still
        // removes a controller shown earlier.
        if (controllerView != null) {
            removeView(controllerView);
            controllerView = null;
        }
        // With forceHideControlView set, the controller stays null; layoutType was already stored,
        // so a later call with the same type will not rebuild it.
        if (forceHideControlView) {
            return;
        }

        // PART and FULL_HORIZONTAL share the horizontal layout; FULL_VERTICAL uses the vertical
        // one.
        switch (layoutType) {
            case PART:
                controllerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cs_video_controller_horizontal, null);
                break;
            case FULL_HORIZONTAL:
                controllerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cs_video_controller_horizontal, null);
                break;
            case FULL_VERTICAL:
                controllerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cs_video_controller_vertical, null);
                break;
        }

        seekBar = controllerView.findViewById(R.id.cs_seek_bar);
        currentTimeText = controllerView.findViewById(R.id.cs_text_current);
        totalTimeText = controllerView.findViewById(R.id.cs_text_total);
        // PART hides the time labels and nulls the fields, so the null check further down skips
        // writing the total time.
        if (layoutType == LayoutType.PART) {
            currentTimeText.setVisibility(GONE);
            totalTimeText.setVisibility(GONE);
            currentTimeText = null;
            totalTimeText = null;
        } else {
            currentTimeText.setVisibility(VISIBLE);
            totalTimeText.setVisibility(VISIBLE);
        }

        playImage = controllerView.findViewById(R.id.cs_image_play);
        muteImage = controllerView.findViewById(R.id.cs_image_mute);
        fullImage = controllerView.findViewById(R.id.cs_image_full);

        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Example: a duration of 95000 sets the max to 95 and the total label to 01:35.
        if (duration > 0) {
            seekBar.setProgress(videoView.getCurrentPosition() / 1000);
            seekBar.setMax(duration / 1000);

            if (totalTimeText != null) {
                totalTimeText.setText(timeFormat.format(new Date(duration)));
            }
        }
        // A freshly built controller always shows the pause icon.
        playImage.setImageDrawable(getResources().getDrawable(pauseIconRes));

        if (fullScreen) {
            fullImage.setImageDrawable(getResources().getDrawable(exitFullscreenIconRes));
        } else {
            fullImage.setImageDrawable(getResources().getDrawable(fullscreenIconRes));
        }

        // The mute icon follows the media stream volume: 0 shows the volume-off icon, anything
        // else the volume-on icon.
        AudioManager audioManager = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE));
        if (audioManager != null) {
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                muteImage.setImageDrawable(getResources().getDrawable(volumeOffIconRes));
            } else {
                muteImage.setImageDrawable(getResources().getDrawable(volumeOnIconRes));
            }
        }

        // All three buttons share the one ControlClickListener created in the constructor.
        playImage.setOnClickListener(clickListener);
        muteImage.setOnClickListener(clickListener);
        fullImage.setOnClickListener(clickListener);

        // The tag lets a controller that is still a child of this frame be found and removed
        // before the new one is added, so two controllers are not stacked.
        controllerView.setTag("CONTROLVIEWTAG");
        if (findViewWithTag("CONTROLVIEWTAG") != null) {
            removeView(findViewWithTag("CONTROLVIEWTAG"));
        }

        // Docked to the bottom at full width, with a DisplayUtils.toPixels(16) margin on the left,
        // right and bottom.
        LayoutParams contaierLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.toPixels(16.0F);
        contaierLayoutParams.leftMargin = padding;
        contaierLayoutParams.rightMargin = padding;
        contaierLayoutParams.bottomMargin = padding;
        contaierLayoutParams.gravity = Gravity.BOTTOM;

        addView(controllerView, contaierLayoutParams);


        if (layoutType == LayoutType.FULL_VERTICAL) {
            // The close button is built once and reused across vertical layouts; other layouts
            // remove it from the frame but keep the instance.
            if (closeImage == null) {
                closeImage = new ImageView(context);
                closeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.cs_ic_close));
                int closePadding = DisplayUtils.toPixels(16.0F);
                closeImage.setPadding(closePadding, closePadding, closePadding, closePadding);
                closeImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Notifies the host, then clears the fullscreen flag and resets the
                        // fullscreen icon if the flag was set.
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onCloseClick();
                        }
                        if (fullScreen) {
                            fullScreen = false;
                            fullImage.setImageDrawable(getResources().getDrawable(fullscreenIconRes));
                        }
                    }
                });
                LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                Activity activity = ((Activity) getContext());
                Rect rectangle = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
                // The top margin equals the top of the window's visible display frame, which
                // pushes the button below any area the system takes at the top.
                containerLayoutParams.topMargin = rectangle.top;
                closeImage.setLayoutParams(containerLayoutParams);
            }
            addView(closeImage);
        } else {
            if (closeImage != null) {
                removeView(closeImage);
            }
        }
    }

    /**
     * PART uses the small icon set; every other type, including NONE, uses the regular set.
     */
    private void setImageId(LayoutType layoutType) {
        if (layoutType == LayoutType.PART) {
            playIconRes = R.drawable.cs_ic_play_small;
            pauseIconRes = R.drawable.cs_ic_pause_small;
            volumeOnIconRes = R.drawable.cs_ic_voice_unmute_small;
            volumeOffIconRes = R.drawable.cs_ic_voice_mute_small;
            fullscreenIconRes = R.drawable.cs_ic_fullscreen_small;
            exitFullscreenIconRes = R.drawable.cs_ic_unfull_small;
        } else {
            playIconRes = R.drawable.cs_ic_play;
            pauseIconRes = R.drawable.cs_ic_pause;
            volumeOnIconRes = R.drawable.cs_ic_voice_unmute;
            volumeOffIconRes = R.drawable.cs_ic_voice_mute;
            fullscreenIconRes = R.drawable.cs_ic_fullscreen;
            exitFullscreenIconRes = R.drawable.cs_ic_unfull;
        }
    }

    /** Getters
     **/


    public LayoutType getLayoutType() {
        return layoutType;
    }

    public ButtonClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutType currentLayoutType;
        // Orientation is read from the current resources: landscape maps to FULL_HORIZONTAL with
        // the video filling the height, anything else to FULL_VERTICAL with the video filling the
        // width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentLayoutType = LayoutType.FULL_HORIZONTAL;
            videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoView.requestLayout();
            // Visibility is set before applyLayoutType, which may itself add or remove closeImage.
            if (closeImage != null) {
                closeImage.setVisibility(GONE);
            }
        } else {
            if (closeImage != null) {
                closeImage.setVisibility(VISIBLE);
            }
            currentLayoutType = LayoutType.FULL_VERTICAL;
            videoView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.requestLayout();

        }
        // Rebuilds the controller for the new orientation; if the type is unchanged it only
        // refreshes the icon ids.
        applyLayoutType(getContext(), currentLayoutType);

    }


    public CSVideoView setAutoRepeat(boolean autoRepeat) {
        this.autoRepeat = autoRepeat;
        return this;
    }

    public CSVideoView setForceHideControlView(boolean forceHideControlView) {
        this.forceHideControlView = forceHideControlView;
        return this;
    }

    public CSVideoView setForceMuteVideo(boolean forceMuteVideo) {
        this.forceMuteVideo = forceMuteVideo;
        return this;
    }

    /**
     * Only stores the flag; the fullscreen icon picks it up the next time applyLayoutType builds
     * the controller.
     */
    public CSVideoView setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public CSVideoView setLayoutType(LayoutType layoutType) {
        // Rebuilds the controller at once, so flags such as fullScreen and forceHideControlView
        // must be set before calling this.
        applyLayoutType(getContext(), layoutType);
        this.layoutType = layoutType;
        return this;
    }

    public CSVideoView setOnButtonClickListener(ButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    public CSVideoView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * Inner type definition
     */
    public enum LayoutType {

        /**
         * NONE is the starting value and marks that no layout has been applied yet.
         */
        NONE,
        PART,
        FULL_VERTICAL,
        FULL_HORIZONTAL

    }

    public enum ScaleType {

        CENTER_INSIDE,
        CENTER_CLIP,
        FIT_XY

    }


    /**
     * onCloseClick is called by the close button in the FULL_VERTICAL layout.
     */
    public interface ButtonClickListener {

        void onCloseClick();

        void onBackClick();

    }


}
