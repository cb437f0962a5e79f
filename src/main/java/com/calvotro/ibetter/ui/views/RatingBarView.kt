/*
 * Draws a row of star images that the user rates by tapping or dragging, or that shows a fixed
 * number of filled stars in indicator mode. rebuildStars creates one ViewHolder per star, tagged
 * with its 1-based position, and starts each overlay image (rightImage) fully transparent.
 * onTouchEvent turns taps and drags into a star number and passes it to setRating. setRating
 * clamps the value, notifies the listener, may load a sound for it and then reveals overlays up to
 * the rating, either at once or through fill tasks posted on a Handler. Those tasks are posted
 * under handlerToken so a later call can cancel the ones still pending.
 */
package com.calvotro.ibetter.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.calvotro.ibetter.AppPreferences
import com.calvotro.ibetter.HideOnEndListener
import com.calvotro.ibetter.R
import com.calvotro.ibetter.RatingFillRunnable
import com.calvotro.ibetter.ScaleResetAnimatorListener
import com.calvotro.ibetter.SoundLoadListener
import com.calvotro.ibetter.ViewHolder
import java.util.UUID

class RatingBarView : LinearLayout {
    /**
     * One entry per star in left-to-right order; touch handling and setRating read each entry's
     * tag as its star number.
     */
    private val starViews: ArrayList<ViewHolder> = ArrayList()
    private var handler: Handler? = null
    /**
     * Passed as the token of every posted fill task, so removeCallbacksAndMessages(handlerToken)
     * removes only this view's pending tasks.
     */
    private val handlerToken: String = UUID.randomUUID().toString()

    /** Returns the current rating value. */
    var rating: Int = DEFAULT_RATING
        private set
    /** If true, user can tap a star to clear the rating. */
    private val allowTapToClear = true
    private var showAsIndicator: Boolean = false
    private val allowSwipe = true
    /**
     * Rating at ACTION_DOWN; tapping the star with this same number on ACTION_UP clears the
     * rating.
     */
    private var touchStartRating: Int = 0
    private var animationTask: RatingFillRunnable? = null
    private var touchDownX: Float = 0.toFloat()
    private var touchDownY: Float = 0.toFloat()
    private var ratingChangeListener: OnRatingChangeListener? = null
    private val maxRating = 5
    private val stepSize = 1
    /**
     * Star padding in pixels, 4 in indicator mode and 11 otherwise; it is only read during
     * rebuildStars, so a mode change reaches the padding at the next rebuild.
     */
    private val mPadding: Int
        get() = if (showAsIndicator) 4 else 11
    private val soundPool = SoundPool(1, AudioManager.STREAM_SYSTEM, 0)
    private var clickableEnabled = true

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        rebuildStars()
    }

    /**
     * Builds the star bar for this rating bar.
     */
    fun rebuildStars() {
        // Both the list and the child views are cleared, so repeated rebuilds leave no old stars
        // on screen and no stale entries for touch handling to hit.
        starViews.clear()
        this.removeAllViews()

        // Bound to the calling thread's looper; the !! throws on a thread without a looper, so
        // this must run on a looper thread such as the main thread.
        handler = Handler(Looper.myLooper()!!)
        // Indicator mode builds exactly rating stars, e.g. rating 3 gives three filled stars;
        // otherwise maxRating (5) stars are built.
        val starCount = if (showAsIndicator) rating else maxRating
        for (i in 1..starCount) {
            val star = ViewHolder(context)
            star.tag = i
            star.setPadding(mPadding, mPadding, mPadding, mPadding)
            star.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)

            // Both images share these params, so they stack centered on top of each other inside
            // the star.
            val relParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            relParam.addRule(RelativeLayout.CENTER_IN_PARENT)
            if (showAsIndicator) {
                star.rightImage = ImageView(star.context)
                star.rightImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                star.rightImage?.setImageResource(R.drawable.star_filled)
                star.addView(star.rightImage, relParam)
            } else {
                star.leftImage = ImageView(star.context)
                star.leftImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                star.leftImage?.setImageResource(R.drawable.star_empty)
                star.addView(star.leftImage, relParam)
                star.rightImage = ImageView(star.context)
                star.rightImage?.scaleType = ImageView.ScaleType.CENTER_CROP
                star.rightImage?.setImageResource(R.drawable.star_grey)
                star.addView(star.rightImage, relParam)
            }
            // Every overlay starts hidden; setRating later raises its alpha for stars up to the
            // rating.
            star.rightImage?.alpha = 0f
            addView(star)
            starViews.add(star)
        }
    }

    /**
     * Reports the flag set through setClickable instead of the View's own clickable state.
     */
    override fun isClickable(): Boolean {
        return clickableEnabled
    }

    /**
     * Allows the user to specify a callback to execute
     * on rating state change.
     * @param ratingChangeListener Used to listen for rating state changes.
     */
    fun setOnRatingChangeListener(ratingChangeListener: OnRatingChangeListener) {
        this.ratingChangeListener = ratingChangeListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Always intercept touch events, because we don't want our parent to do
        // something strange, like scrolling when the user is trying to rate.
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Indicator mode returns false for every event, so this view consumes no gestures.
        if (showAsIndicator) {
            return false
        }
        val action = event.action
        val touchPositionX = event.x
        val touchPositionY = event.y

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = touchPositionX
                touchDownY = touchPositionY
                touchStartRating = rating
            }

            MotionEvent.ACTION_UP -> {
                // only perform a click if they didn't move
                // _too_ much, still allow for finger jitter
                if (event.eventTime - event.downTime > CLICK_TIME_THRESHOLD) {
                    return false
                }
                val diffX = Math.abs(touchDownX - event.x)
                val diffY = Math.abs(touchDownY - event.y)
                // Movement over 5 px on either axis, or clicks switched off, also cancels the tap.
                if (diffX > CLICK_XY_THRESHOLD || diffY > CLICK_XY_THRESHOLD ||
                        !clickableEnabled) {
                    return false
                }

                for (v in starViews) {
                    // Only the star whose horizontal bounds contain the touch x is used; y is not
                    // checked.
                    if (touchPositionX > v.left && touchPositionX < v.right) {
                        val i = v.tag as Int
                        // if the rating from touch-down is tapped again, clear it
                        if (touchStartRating == i && allowTapToClear) {
                            touchStartRating = 0
                            rating = 0
                            ratingChangeListener?.onRatingChanged(0)
                            if (animationTask != null) {
                                handler?.removeCallbacksAndMessages(handlerToken)
                            }
                            for (view in starViews.toList()) {
                                val scaleX = ObjectAnimator.ofFloat(view.rightImage, View.SCALE_X, 1f, 1.2f)
                                scaleX.interpolator = AccelerateInterpolator()
                                scaleX.duration = 300
                                val scaleY = ObjectAnimator.ofFloat(view.rightImage, View.SCALE_Y, 1f, 1.2f)
                                scaleY.interpolator = AccelerateInterpolator()
                                scaleY.duration = 300
                                val alpha = ObjectAnimator.ofFloat(view.rightImage, View.ALPHA, 1f, 0f)
                                alpha.interpolator = AccelerateInterpolator()
                                alpha.duration = 300
                                alpha.addListener(HideOnEndListener(view))

                                val set = AnimatorSet()
                                set.addListener(ScaleResetAnimatorListener(view))
                                set.playTogether(scaleX, scaleY, alpha)

                                // Overlays that are already transparent are skipped, so only
                                // filled stars play the fade.
                                val alphaValue = view.rightImage?.alpha
                                if (alphaValue != null && alphaValue == 0f) {
                                    continue
                                }
                                set.start()
                            }
                            // Leaving the loop here keeps the clear path from also reaching the
                            // setRating call below.
                            break
                        }
                        setRating(true, i, false, true)
                        break
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (!allowSwipe) {
                    return false
                }

                for (v in starViews) {
                    // swiping into the first tenth of a star's width clears the rating
                    if (touchPositionX < v.width / 10.0f + 0) {
                        setRating(true, 0, false, true)
                        break
                    }
                    if (touchPositionX > v.left && touchPositionX < v.right) {
                        val percentage = (touchPositionX - v.left) / v.width  // percentage star
                        // With stepSize 1 this is 0 before the star's midpoint and 1 from the
                        // midpoint on.
                        val roundedStep = Math.round(percentage / stepSize) * stepSize  // round to step
                        val i = v.tag as Int
                        // Left half of star i gives i - 1 and right half gives i; e.g. 70% into
                        // star 3 gives 3, 30% gives 2.
                        val myRating = i - (1 - roundedStep)  // add it to previous stars
                        // Only changes trigger setRating, so a drag within one half-star does not
                        // repeat the listener, sound and animation.
                        if (rating != myRating) {
                            setRating(true, myRating, false, true)
                        }
                    }
                }
            }
        }
        // Keeps the parent from intercepting the rest of this gesture once it reaches this view.
        this.parent.requestDisallowInterceptTouchEvent(true)
        return true
    }

    /**
     * Only sets the flag read by isClickable and the tap path; the View's own clickable state is
     * not touched.
     */
    override fun setClickable(clickable: Boolean) {
        clickableEnabled = clickable
    }

    /**
     * Values above maxRating become maxRating and negative values become DEFAULT_RATING (0).
     * showAsIndicator is stored on every call, so the touch paths, which pass false, switch
     * indicator mode off. The early return compares the requested value with the current rating
     * before any listener call, sound or animation.
     */
    fun setRating(animate: Boolean, rating: Int, showAsIndicator: Boolean, playSound: Boolean) {
        this.showAsIndicator = showAsIndicator
        var ratingVal = rating
        if (rating > maxRating) {
            ratingVal = maxRating
        }
        if (rating < 0) {
            ratingVal = DEFAULT_RATING
        }
        if (this.rating == rating) {
            return
        }
        this.rating = ratingVal
        // Indicator mode rebuilds so the number of stars matches the new rating.
        if (showAsIndicator) {
            // show number of stars = rating
            rebuildStars()
        }
        ratingChangeListener?.onRatingChanged(this.rating)

        // A sound is loaded only when playSound is set, the preference flag is on and the rating
        // is not 0; ratings 1 to 3 each have their own file, and 4 and 5 share the fourth.
        // Failures such as a missing asset are caught and printed rather than thrown.
        if (playSound) {
            val flag = AppPreferences.isFlagEnabled(context);
            val rating = this.rating;
            if (flag && rating != 0) {
                val soundPool = this.soundPool;
                val appContext = context.applicationContext
                try {
                    if (rating == 1) {
                        val ratingSound = appContext.assets.openFd("sounds/star_rating_1.mp3")
                        soundPool.load(ratingSound, 1)
                    } else if (rating == 2) {
                        val ratingSound = appContext.assets.openFd("sounds/star_rating_2.mp3")
                        soundPool.load(ratingSound, 1)
                    } else if (rating == 3) {
                        val ratingSound = appContext.assets.openFd("sounds/star_rating_3.mp3")
                        soundPool.load(ratingSound, 1)
                    } else {
                        val ratingSound = appContext.assets.openFd("sounds/star_rating_4.mp3")
                        soundPool.load(ratingSound, 1)
                    }
                    soundPool.setOnLoadCompleteListener(SoundLoadListener())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        }

        // gradually show number of starViews filled.
        val rate = this.rating
        val task = animationTask
        val token = handlerToken
        // Pending fill tasks from an earlier call are cancelled first, so an older rating cannot
        // keep filling stars after this one.
        if (task != null) {
            handler?.removeCallbacksAndMessages(token)
        }

        // Stars above the rating are hidden at once, e.g. rating 2 hides stars 3 to 5. Stars at or
        // below it get a RatingFillRunnable posted about 15 ms ahead when animating, or are shown
        // immediately otherwise.
        for (view in starViews) {
            val viewTag = view.tag as Int
            if (viewTag > rate) {
                view.rightImage?.alpha = 0f
                continue
            } else if (animate) {
                val fillTask = RatingFillRunnable(view, viewTag, rate)
                // Only the last posted task is kept; it being non-null is what makes later calls
                // cancel pending tasks.
                animationTask = fillTask

                if (handler == null) {
                    handler = Handler(Looper.myLooper()!!)
                }

                val animateAt = SystemClock.uptimeMillis() + 15
                handler?.postAtTime(fillTask, token, animateAt)
                continue
            } else {
                view.rightImage?.alpha = 1f
            }
        }
    }

    /**
     * Receives the new rating after each change made through setRating and after a tap clears the
     * rating.
     */
    interface OnRatingChangeListener {
        fun onRatingChanged(newRating: Int)
    }

    companion object {
        private val DEFAULT_RATING = 0
        private val CLICK_TIME_THRESHOLD = 200f
        private val CLICK_XY_THRESHOLD = 5
    }
}
