/*
 * Turns a deserialized tree of hybrid ad models into Android views, and runs their dismiss
 * transitions, scrolling-image, tilt-follow and spinning effects. generateHybridView inflates the
 * outer presentation layout, configures its close row and card, then hands each entry of views to
 * generateContentView. generateContentView picks a layout by model subclass, recurses into
 * container, stack and title/banner children, applies margins and gravity from the model's layout,
 * and posts any effect to run later. Effects start ValueAnimators or sensor listeners and record
 * them in AnalyticsManager lists. The companion's currentBaseWidth and lazy sensorManager are
 * state shared by every call.
 */
package com.calvotro.clover_app.models.presentaion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.util.StateSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnLayout
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager

import com.calvotro.clover_app.CSVideoView
import com.calvotro.clover_app.R
import com.calvotro.clover_app.VideoCompletionListener
import com.calvotro.clover_app.VideoPreparedListener
import com.calvotro.ibetter.AnalyticsManager
import com.calvotro.ibetter.ImageLoaderHolder
import com.calvotro.ibetter.ShadowHelper
import com.calvotro.ibetter.ClickBinder.setOnClick as bind
import com.calvotro.ibetter.ClickBinder.dpToPx as dp
import com.calvotro.ibetter.parseFlag
import com.calvotro.ibetter.resolveColor
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.annotations.JsonAdapter

/**
 * The three effect names. dealWithEffect and the effect handlers compare against identical string
 * literals rather than these constants, so a rename has to change both places.
 */
const val EFFECT_INTERPOLATING = "interpolating"
const val EFFECT_ROTATION = "rotation"
const val EFFECT_TRANSLATION = "translation"

/**
 * Base model for every hybrid element. Subclasses such as containers, images, text and stacks
 * inherit these fields, and generateContentView chooses the view to build from the runtime
 * subclass. A plain instance of this class falls to the else branch there and yields no view.
 */
open class CSAdBaseHybridModel(val style: String? = null) {

    /**
     * Integer codes for transition_style and dismiss_transition_style. showInViewDismissAnim maps
     * each code to a Fade or Slide. NONE, and any code it does not list, gives no transition.
     * REVERSE is resolved there by mirroring transition_style.
     */
    object CSTransitionStyle {
        const val FADE = 0
        const val TOP_TO_BOTTOM = 1
        const val BOTTOM_TO_TOP = 2
        const val LEFT_TO_RIGHT = 3
        const val RIGHT_TO_LEFT = 4
        const val REVERSE = 99
        const val NONE = 5
    }

    /**
     * Defaults to 0, which is CSTransitionStyle.FADE. showInViewDismissAnim reads it only when
     * dismiss_transition_style is REVERSE.
     */
    var transition_style: Int = 0

    /**
     * REVERSE by default, so an exit replays the entrance direction backwards. For example, a
     * TOP_TO_BOTTOM entrance gives Slide(Gravity.TOP) on dismiss.
     */
    var dismiss_transition_style: Int = CSTransitionStyle.REVERSE

    /**
     * When false, showInViewDismissAnim hides the view at once without starting any transition.
     */
    var animated: Boolean = false

    var scroll_to_present: Boolean = false
    var scroll_to_dismiss: Boolean = false
    var disappear_to_dismiss: Boolean = false

    object CSPosition {
        const val POPUP = 0
        const val IN_VIEW = 1
    }

    /**
     * Holds one of the CSPosition codes; the default 0 is POPUP.
     */
    var position: Int = 0

    /**
     * generateHybridView applies dp to the Int part of this value, so 414.5 truncates to 414. It
     * uses the result as the width of both the inflated root and its view_content child, and
     * stores it in currentBaseWidth.
     */
    var base_width: Double = 414.0
    var base_scale: Double = 3.0
    var body_include_safe_area: Boolean = true
    var parent_include_bottom_inset: Boolean = false
    var parent_skip_long_content: Boolean = false

    object ContentVerticalAlign {
        const val CENTER = 0
        const val TOP = 1
        const val BOTTOM = 2
    }

    var content_vertical_align: Int = 0
    /**
     * Per-element placement. generateContentView turns its left, top, right and bottom into
     * margins and gravity, and its width and height into fixed sizes. Image models also read its
     * width and inside flag.
     */
    var layout: CSHybridLayout? = null
    /**
     * Optional effect started after the view is built; see dealWithEffect and, for images,
     * dealWithTranslationEffect.
     */
    var effect: CSHybridEffect? = null
    /**
     * Non-null by default, so generateHybridView applies the close row's margins, title and
     * countdown unless a model sets this to null.
     */
    var close: CSHybridClose? = CSHybridClose()
    /**
     * In generateHybridView, a non-null value also gives the outer card elevation and an opaque
     * background. In generateContentView, only results that are CardViews take it as a corner
     * radius.
     */
    var radius: Int? = null

    /**
     * Gson applies CSHybridListSerializer to this list. The is-checks in generateContentView
     * depend on its elements arriving as the concrete subclasses.
     */
    @JsonAdapter(CSHybridListSerializer::class)
    var views: List<CSAdBaseHybridModel>? = null

    companion object {
        /**
         * Overwritten from base_width at the start of every generateHybridView call, so it
         * reflects the most recent call and is shared by all models.
         */
        var currentBaseWidth: Int = 414.dp
        /**
         * Obtained on first use by dealWithInterpolatingEffect, from AnalyticsManager.context,
         * which therefore has to be set by then.
         */
        private val sensorManager by lazy {
            AnalyticsManager.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        /**
         * Hides contentView, animating the exit when model.animated is set. The transition comes
         * from dismiss_transition_style; for REVERSE it is the opposite of transition_style, so a
         * LEFT_TO_RIGHT entrance slides out toward Gravity.START.
         */
        internal fun showInViewDismissAnim(model: CSAdBaseHybridModel, contentView: View) {
            val animation: Transition? = when (model.dismiss_transition_style) {
                CSTransitionStyle.FADE -> Fade()
                CSTransitionStyle.TOP_TO_BOTTOM -> Slide(Gravity.BOTTOM)
                CSTransitionStyle.BOTTOM_TO_TOP -> Slide(Gravity.TOP)
                CSTransitionStyle.LEFT_TO_RIGHT -> Slide(Gravity.END)
                CSTransitionStyle.RIGHT_TO_LEFT -> Slide(Gravity.START)
                CSTransitionStyle.REVERSE -> {
                    when (model.transition_style) {
                        CSTransitionStyle.FADE -> Fade()
                        CSTransitionStyle.TOP_TO_BOTTOM -> Slide(Gravity.TOP)
                        CSTransitionStyle.BOTTOM_TO_TOP -> Slide(Gravity.BOTTOM)
                        CSTransitionStyle.LEFT_TO_RIGHT -> Slide(Gravity.START)
                        CSTransitionStyle.RIGHT_TO_LEFT -> Slide(Gravity.END)
                        else -> null
                    }
                }
                else -> null
            }
            // The end listener sets GONE again once the transition finishes. When no transition
            // was chosen, the safe call skips attaching the listener.
            animation?.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    contentView.visibility = View.GONE
                }
            })
            // When animated, contentView.parent must be a ViewGroup, because it becomes the scene
            // root. beginDelayedTransition has to run before the visibility change below so that
            // the change is captured and animated. A null transition makes androidx fall back to
            // its default transition.
            if (model.animated) {
                val parentView = contentView.parent as ViewGroup
                TransitionManager.beginDelayedTransition(parentView, animation)
            }
            // Runs in both branches. Without animation this is the whole dismissal; with animation
            // it is the change the pending transition animates.
            contentView.visibility = View.GONE
        }

        /**
         * Makes resultView show an endlessly scrolling strip of originBitmap. The bitmap is drawn
         * twice end to end, scaled to fill the container on the cross axis, and shifted by one
         * bitmap length per animator run, so the last frame matches the first. axis_v wins over
         * axis_h when both are set: -1 moves up or left, and 1 moves down or right. resultView
         * must already be measured, which is why callers post this call.
         */
        fun dealWithTranslationEffect(
                effect: CSHybridEffect,
                originBitmap: Bitmap,
                resultView: ImageView
        ) {
            if (effect.name == "translation") {
                if (effect.axis_h == 0 && effect.axis_v == 0) return
                val containerWidth = resultView.measuredWidth
                val containerHeight = resultView.measuredHeight
                val bitmapWidth = originBitmap.width
                val bitmapHeight = originBitmap.height
                // The ratios compare shapes. A 300x200 container has ratio 1.5 and a 100x400
                // bitmap has ratio 0.25, so that bitmap is relatively taller.
                val containerRatio = containerWidth.toFloat() / containerHeight
                val bitmapRatio = bitmapWidth.toFloat() / bitmapHeight
                val layoutParams = resultView.layoutParams
                // Pins the params to the current measured size before the doubled, larger bitmap
                // is set, so a relayout caused by setImageBitmap keeps the same box.
                layoutParams.width = resultView.measuredWidth
                layoutParams.height = resultView.measuredHeight
                // One run covers one bitmap length in effect.duration seconds. repeatCount 10
                // gives 11 runs in total, after which the strip stops.
                val animator = ValueAnimator.ofFloat(0F, 1F).apply {
                    duration = effect.duration * 1000L
                    repeatCount = 10
                    interpolator = LinearInterpolator()
                }
                // Recorded in AnalyticsManager.animators; this code itself never cancels it.
                AnalyticsManager.animators += animator
                val matrix = Matrix()
                val newBitmap: Bitmap
                if (effect.axis_v != 0) {
                    // Vertical scrolling needs the bitmap, scaled to the container width, to be at
                    // least as tall as the container. A relatively wider bitmap leaves the view
                    // untouched.
                    if (bitmapRatio > containerRatio) return
                    // Two copies are stacked vertically, so sliding by one bitmap height always
                    // keeps image rows under the container.
                    newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight * 2, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(newBitmap)
                    canvas.drawBitmap(originBitmap, 0F, 0F, null)
                    canvas.drawBitmap(originBitmap, 0F, bitmapHeight.toFloat(), null)

                    var lastTransition = 0
                    var transitionHeight = 0F
                    // Worked example: a 300x200 container and a 100x400 bitmap give scale 3 and a
                    // 1200 px scaled height. axis_v -1 starts at -(1200-200) = -1000 and moves by
                    // -1200 to -2200, where the second copy shows the same rows as the start.
                    // axis_v 1 goes from -1200 to 0. Any other nonzero axis_v leaves both values
                    // at 0, so the image sits still.
                    val scale = containerWidth.toFloat() / bitmapWidth.toFloat()
                    matrix.setScale(scale, scale)
                    var startY = 0F
                    when (effect.axis_v) {
                        -1 -> {
                            startY = -(bitmapHeight * scale - containerHeight)
                            transitionHeight = -(bitmapHeight * scale)
                        }
                        1 -> {
                            startY = -(bitmapHeight * scale)
                            transitionHeight = bitmapHeight * scale
                        }
                    }
                    matrix.postTranslate(0F, startY)

                    // postTranslate accumulates, so each frame applies only the difference from
                    // the previous truncated offset held in lastTransition. Reassigning
                    // imageMatrix pushes the updated matrix to the view.
                    animator.addUpdateListener {
                        val fraction = it.animatedValue as Float
                        val transitionY = (transitionHeight * fraction).toInt()
                        val diffY = transitionY - lastTransition
                        lastTransition = transitionY
                        matrix.postTranslate(0F, diffY.toFloat())
                        resultView.imageMatrix = matrix
                    }
                    // restart from the initial offset on every repeat
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationRepeat(animation: Animator) {
                            lastTransition = 0
                            matrix.setScale(scale, scale)
                            matrix.postTranslate(0F, startY)
                        }
                    })
                } else {
                    // Mirror of the vertical branch: horizontal scrolling needs the bitmap, scaled
                    // to the container height, to be at least as wide as the container.
                    if (bitmapRatio < containerRatio) return
                    newBitmap = Bitmap.createBitmap(bitmapWidth * 2, bitmapHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(newBitmap)
                    canvas.drawBitmap(originBitmap, 0F, 0F, null)
                    canvas.drawBitmap(originBitmap, bitmapWidth.toFloat(), 0F, null)

                    var lastTransition = 0
                    var transitionWidth = 0F
                    // Example: a 200x300 container and a 400x100 bitmap give scale 3 and a 1200 px
                    // scaled width. axis_h -1 starts at -(1200-200) = -1000 and slides left by
                    // 1200. axis_h 1 starts at -1200 and slides right to 0.
                    val scale = containerHeight.toFloat() / bitmapHeight.toFloat()
                    matrix.setScale(scale, scale)
                    var startX = 0F
                    when (effect.axis_h) {
                        -1 -> {
                            startX = -(bitmapWidth * scale - containerWidth)
                            transitionWidth = -(bitmapWidth * scale)
                        }
                        1 -> {
                            startX = -(bitmapWidth * scale)
                            transitionWidth = bitmapWidth * scale
                        }
                    }
                    matrix.postTranslate(startX, 0F)

                    // Same delta scheme as the vertical branch, applied on the x axis.
                    animator.addUpdateListener {
                        val fraction = it.animatedValue as Float
                        val transitionX = (transitionWidth * fraction).toInt()
                        val moveX = transitionX - lastTransition
                        lastTransition = transitionX
                        matrix.postTranslate(moveX.toFloat(), 0F)
                        resultView.imageMatrix = matrix
                    }
                    // restart from the initial offset on every repeat
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationRepeat(animation: Animator) {
                            lastTransition = 0
                            matrix.setScale(scale, scale)
                            matrix.postTranslate(startX, 0F)
                        }
                    })
                }
                // ImageView only honours imageMatrix under ScaleType.MATRIX, so the doubled
                // bitmap, the scale type and the starting matrix are all set before start()
                // delivers the first frame.
                resultView.setImageBitmap(newBitmap)
                resultView.scaleType = ImageView.ScaleType.MATRIX
                resultView.imageMatrix = matrix
                animator.start()
            }
        }

        /**
         * Builds the complete presentation. It inflates cs_ad_presentation_layout, wires the close
         * row and the card to onClose, and adds one child per entry of hybridModel.views. It then
         * measures and lays out the tree at maxWidth, so the caller receives sized views. Content
         * that ends up larger than the root is scaled down rather than clipped.
         */
        fun generateHybridView(
                hybridModel: CSAdBaseHybridModel,
                maxWidth: Int,
                maxHeight: Int,
                adId: String? = null,
                isTv: Boolean = false,
                onClose: () -> Unit
        ): View {
            // Updates the shared companion width before any child is built.
            currentBaseWidth = hybridModel.base_width.toInt().dp
            val contentView = LayoutInflater.from(AnalyticsManager.context).inflate(
                    R.layout.cs_ad_presentation_layout,
                    null
            )
            contentView.layoutParams = ViewGroup.MarginLayoutParams(
                    hybridModel.base_width.toInt().dp,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            val inflater = LayoutInflater.from(contentView.context)
            val closeView = contentView.findViewById<ViewGroup>(R.id.view_close)
            // The close row calls onClose whether or not close is null; the settings below only
            // change its look.
            closeView.bind { onClose() }
            val close = hybridModel.close
            if (close != null) {
                // A hidden close row is still configured below, so making it visible later shows
                // the configured title and margins.
                if (close.hidden) {
                    closeView.visibility = View.GONE
                }
                // Only the top, right and bottom margins are set; the left margin keeps its value
                // from the layout.
                val layoutParams = closeView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = close.top.dp
                layoutParams.rightMargin = close.right.dp
                layoutParams.bottomMargin = close.bottom.dp
                contentView.findViewById<TextView>(R.id.text_close).text = close.title
                val countdownView = contentView.findViewById<TextView>(R.id.text_countdown)
                // A countdown of 0 or less hides the number; a countdown of 5 shows "5". The text
                // is set once, here.
                if (close.countdown > 0) {
                    countdownView.text = close.countdown.toString()
                } else {
                    countdownView.visibility = View.GONE
                }
            }

            val container = contentView.findViewById<CardView>(R.id.container_dialog)
            val radius = hybridModel.radius
            // Without a radius, the card keeps the look defined in the layout file.
            if (radius != null) {
                container.radius = radius.dp.toFloat()
                container.cardElevation = 2.dp.toFloat()
                container.setCardBackgroundColor(0xFFFFFFFF.toInt())
            }
            // Children get null as parentModel, so top-level images always size themselves from
            // their bitmap. A child that builds to null is skipped.
            hybridModel.views?.forEach {
                val view = generateContentView(it, null, inflater) { onClose() }
                if (view != null) {
                    container.addView(view)
                }
            }
            // The card itself is also clickable, so a tap on it that no child consumes calls
            // onClose.
            container.bind { onClose() }
            // An exact width with an unspecified height lets the content report its full natural
            // height. layout() then positions the tree, so measured sizes are usable before the
            // view is attached anywhere.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val constrainContainer = contentView.findViewById<View>(R.id.view_content)
            // view_content is forced to base_width even when maxWidth is smaller; the check below
            // compares the two.
            constrainContainer.layoutParams.width = hybridModel.base_width.toInt().dp
            contentView.measure(widthSpec, heightSpec)
            contentView.layout(0, 0, contentView.measuredWidth, contentView.measuredHeight)
            contentView.measuredHeight
            // walks the caller frames; the results are not used
            var frameIndex = 0
            var visitedFrames = 0
            while (frameIndex < Thread.currentThread().stackTrace.size) {
                val element = Thread.currentThread().stackTrace[frameIndex]
                if (frameIndex >= 4 && !element.methodName.contains("\\\$default")) {
                    if (Companion::class.java.name != element.className) {
                        element.className
                    }
                    element.methodName.replace("\\\$app_debug", "")
                    if (++visitedFrames >= 4) {
                        break
                    }
                }
                frameIndex++
            }
            // When view_content measures taller than the root or wider than maxWidth, the root is
            // frozen at its measured size. view_content is then scaled uniformly by the smaller
            // ratio. Example: a 360x600 root and a 414x700 view_content give min(600/700, 360/414)
            // = min(0.857, 0.870) = 0.857.
            if (constrainContainer.measuredHeight > contentView.measuredHeight ||
                    constrainContainer.measuredWidth > maxWidth) {
                contentView.layoutParams = ViewGroup.MarginLayoutParams(
                        contentView.measuredWidth,
                        contentView.measuredHeight
                )
                val scratio = Math.min(
                        contentView.measuredHeight.toFloat() / constrainContainer.measuredHeight.toFloat(),
                        contentView.measuredWidth.toFloat() / constrainContainer.measuredWidth.toFloat()
                )
                constrainContainer.scaleX = scratio
                constrainContainer.scaleY = scratio
                if (constrainContainer.measuredHeight > contentView.measuredHeight) {
                    contentView is ScrollView
                }
            }
            return contentView
        }

        /**
         * Builds the view for one model by its runtime subclass. It returns null for unknown
         * subclasses, for images without a url, and for video on API level N or lower. parentModel
         * is the enclosing container model or null; it only changes how images are sized.
         * Afterwards, FrameLayout.LayoutParams results get margins and gravity from layout,
         * CardView results take radius, and any effect is posted.
         */
        private fun generateContentView(
                hybridModel: CSAdBaseHybridModel,
                parentModel: CSAdBaseHybridModel?,
                inflater: LayoutInflater,
                onClose: () -> Unit
        ): View? {
            val view: View? = when (hybridModel) {
                is CSContainerHybridView -> {
                    // Container: a CardView at width -0x1 whose children are built recursively
                    // with this model as parentModel and onClose passed through.
                    inflater.inflate(
                            R.layout.cs_hybrid_container,
                            null
                    ).apply {
                        this as CardView
                        this.layoutParams = FrameLayout.LayoutParams(
                                -0x1,
                                -0x2
                        )
                        hybridModel.views?.forEach {
                            val view = generateContentView(
                                    it,
                                    hybridModel,
                                    inflater
                            ) { onClose() }
                            if (view != null) {
                                // Any child with a fixed positive width changes the card's width
                                // from -0x1 to -0x2.
                                if (view.layoutParams.width > 0) {
                                    this.layoutParams.width = -0x2
                                }
                                addView(view)
                            }
                        }
                    }
                }
                is CSTitleSubTitleHybridView -> {
                    generateTitleSubTitleView(hybridModel, inflater)
                }
                is CSImageHybridView -> {
                    // Image. A return here leaves generateContentView entirely, because apply is
                    // inline, so a model without a url produces no view and no effect.
                    inflater.inflate(
                            R.layout.cs_hybrid_image,
                            null
                    ).apply {
                        this as ShapeableImageView
                        if (hybridModel.url == null) return null
                        // Width comes from the model's width, else from layout.width, else it is
                        // -0x2. For example, width 0 and layout.width 120 give 120.dp. Height
                        // starts at 0 and only gets a value below from a cached bitmap, or later
                        // from layout.height.
                        val targetWidth =
                                if (hybridModel.width > 0) hybridModel.width.dp
                                else {
                                    val length = hybridModel.layout?.width ?: 0
                                    if (length > 0) hybridModel.layout?.width?.dp ?: -0x2
                                    else -0x2
                                }
                        this.layoutParams = FrameLayout.LayoutParams(targetWidth, 0x0)
                        // Only an already cached bitmap is used. With no loader, or on a cache
                        // miss, the image stays empty.
                        ImageLoaderHolder.loader?.getCachedBitmap(
                                hybridModel.url!!
                        )?.let { bitmap ->
                            this.setImageBitmap(bitmap)
                            val layout = hybridModel.layout
                            // Images marked inside under a parent model skip this sizing, because
                            // the title and banner builders stretch them to the main container's
                            // height after layout.
                            if (layout == null || parentModel == null || !layout.inside) {
                                // Sizing example: a 600x300 bitmap with target -0x2 becomes
                                // (200).dp by (100).dp, a third of its pixels. With a target of
                                // 400 px, the ratio 2.0 gives a height of 200 px.
                                val ratio =
                                        bitmap.width.toFloat() / bitmap.height.toFloat()
                                val widthValue = (bitmap.width / 3).dp
                                val heightValue = (bitmap.height / 3).dp
                                var newHeight = heightValue
                                var newWidth = widthValue
                                if (targetWidth == -0x2) {
                                    newWidth = widthValue
                                    newHeight = heightValue
                                } else {
                                    newHeight = (targetWidth / ratio).toInt()
                                    newWidth = targetWidth
                                }
                                this.layoutParams.width = newWidth
                                this.layoutParams.height = newHeight
                            }
                            // Translation needs both the bitmap and the measured size, so it is
                            // posted here together with the bitmap; dealWithEffect ignores the
                            // translation name.
                            if (hybridModel.effect != null && hybridModel.effect!!.name == "translation") {
                                this.post {
                                    dealWithTranslationEffect(hybridModel.effect!!, bitmap, this)
                                }
                            }
                        }
                    }
                }
                is CSConfirmButtonHybridView -> {
                    // Confirm button. Two mutated layer drawables, pressed and normal, are
                    // recoloured and combined in a StateListDrawable. mutate() gives each copy its
                    // own state, so recolouring leaves other users of those drawable resources
                    // unchanged. The pressed fill is btn_color blended 10% toward -0x1000000.
                    inflater.inflate(
                            R.layout.cs_hybrid_text_confirm,
                            null
                    ).apply {
                        this as TextView
                        this.text = hybridModel.title
                        this.setTextColor(hybridModel.title_color.resolveColor())
                        // ShadowHelper is only called on API level P and later. The elevation
                        // below is set on every level, from shadow_height as a raw float.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            ShadowHelper.apply(
                                    hybridModel.shadow_color.resolveColor(),
                                    this
                            )
                        }
                        this.elevation = hybridModel.shadow_height.toFloat()
                        (inflater.context.getDrawable(
                                R.drawable.cs_btn_confirm_pressed
                        )?.mutate() as LayerDrawable).apply {
                            (this.findDrawableByLayerId(R.id.solid) as GradientDrawable)
                                    .setColor(
                                            ColorUtils.blendARGB(
                                                    hybridModel.btn_color.resolveColor(),
                                                    -0x1000000,
                                                    0.1f
                                            )
                                    )
                            (this.findDrawableByLayerId(R.id.shadow) as GradientDrawable)
                                    .setColor(hybridModel.shadow_color.resolveColor())
                        }
                                .let { pressedButtonDrawable ->
                                    (inflater.context.getDrawable(
                                            R.drawable.cs_btn_confirm_normal
                                    )?.mutate() as LayerDrawable).apply {
                                        (this.findDrawableByLayerId(R.id.solid) as GradientDrawable)
                                                .setColor(
                                                        hybridModel.btn_color.resolveColor()
                                                )
                                        (this.findDrawableByLayerId(R.id.shadow) as GradientDrawable)
                                                .setColor(hybridModel.shadow_color.resolveColor())
                                    }
                                            .let { normalButtonDrawable ->
                                                this.background = StateListDrawable().apply {
                                                    // StateListDrawable uses the first matching entry,
                                                    // and WILD_CARD matches every state, so the pressed
                                                    // entry has to be added first.
                                                    addState(
                                                            intArrayOf(android.R.attr.state_pressed),
                                                            pressedButtonDrawable
                                                    )
                                                    addState(StateSet.WILD_CARD, normalButtonDrawable)
                                                }
                                            }
                                }
                    }
                }
                is CSBackgroundHybridView -> {
                    // Background: fills its parent in both directions with bg_color. In a
                    // FrameLayout it sits under any sibling added after it.
                    inflater.inflate(
                            R.layout.cs_hybrid_background,
                            null
                    ).apply {
                        this as ShapeableImageView
                        this.setBackgroundColor(hybridModel.bg_color.resolveColor())
                        this.layoutParams = FrameLayout.LayoutParams(
                                -0x1,
                                -0x1
                        )
                    }
                }
                is CSVideoPlayerHybridView -> {
                    // No video view on API level N or lower; the model is dropped.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                        return null
                    } else {
                        inflater.inflate(
                                R.layout.cs_hybrid_video,
                                null
                        ).apply {
                            this as CSVideoView
                            this.layoutParams = FrameLayout.LayoutParams(-0x1, -0x2)
                            // Playback options come from the url's query string, with defaults
                            // autorepeat "1", mute "1", gravity "0" and control "0". Each flag
                            // string is handed to parseFlag. gravity "1" selects CENTER_CLIP, "2"
                            // selects FIT_XY, and anything else selects CENTER_INSIDE. setVideoURI
                            // receives the full url, query included.
                            val data = hybridModel.url
                            if (data != null) {
                                val uri = Uri.parse(data)
                                val autoRepeatValue = uri.getQueryParameter("autorepeat") ?: "1"
                                val muteValue = uri.getQueryParameter("mute") ?: "1"
                                val gravityValue = uri.getQueryParameter("gravity") ?: "0"
                                val controlValue = uri.getQueryParameter("control") ?: "0"
                                this.setForceHideControlView(!controlValue.parseFlag())
                                this.setForceMuteVideo(muteValue.parseFlag())
                                this.setAutoRepeat(autoRepeatValue.parseFlag())
                                this.setScaleType(
                                        when (gravityValue) {
                                            "1" -> CSVideoView.ScaleType.CENTER_CLIP
                                            "2" -> CSVideoView.ScaleType.FIT_XY
                                            else -> CSVideoView.ScaleType.CENTER_INSIDE
                                        }
                                )
                                // Marks the view unprepared and shows its progress indicator
                                // before the prepared and completion listeners are attached and
                                // playback is started.
                                this.isPrepared = false
                                this.loadingProgress?.visibility = View.VISIBLE
                                this.applyLayoutType(context, CSVideoView.LayoutType.PART)
                                this.videoView.setVideoURI(Uri.parse(data))
                                this.videoView.setOnPreparedListener(VideoPreparedListener(this))
                                this.videoView.setOnCompletionListener(
                                        VideoCompletionListener(this)
                                )
                                this.videoView.start()
                            }
                        }
                    }
                }
                is CSWebHybridView -> {
                    // Web: a WebView at width -0x1 that loads url directly; a null url leaves it
                    // blank.
                    inflater.inflate(
                            R.layout.cs_hybrid_web,
                            null
                    ).apply {
                        this as WebView
                        this.layoutParams = FrameLayout.LayoutParams(
                                -0x1,
                                -0x2
                        )
                        val data = hybridModel.url
                        if (data != null) {
                            this.loadUrl(data)
                        }
                    }
                }
                is CSTitleSubTitleBannerHybridView -> {
                    generateTitleSubTitleBannerView(
                            hybridModel,
                            inflater
                    ) { onClose() }
                }
                is CSCloseHybridView -> {
                    // button_style 1 gives the round image button, which has no title or
                    // countdown. Any other value gives the text variant with a countdown rule like
                    // the outer close row.
                    if (hybridModel.button_style == 1) {
                        inflater.inflate(
                                R.layout.cs_hybrid_close_round,
                                null
                        ).apply {
                            this as ImageView
                            if (hybridModel.hidden) visibility = View.GONE
                            this.bind { onClose() }
                            this.layoutParams = FrameLayout.LayoutParams(-0x2, -0x2)
                        }
                    } else {
                        inflater.inflate(
                                R.layout.cs_hybrid_close,
                                null
                        ).apply {
                            this as ViewGroup
                            if (hybridModel.hidden) visibility = View.GONE
                            this.bind { onClose() }
                            findViewById<TextView>(R.id.text_close).text = hybridModel.title
                            val countdownView = findViewById<TextView>(R.id.text_countdown)
                            if (hybridModel.countdown > 0) {
                                countdownView.text = hybridModel.countdown.toString()
                            } else {
                                countdownView.visibility = View.GONE
                            }
                        }
                    }
                }
                is CSHybridTextView -> {
                    inflater.inflate(
                            R.layout.cs_hybrid_text,
                            null
                    ).apply {
                        this as TextView
                        this.layoutParams = FrameLayout.LayoutParams(-0x2, -0x2)
                                .apply {
                                    gravity = when (hybridModel.align) {
                                        0 -> Gravity.START
                                        1 -> Gravity.CENTER
                                        2 -> Gravity.END
                                        else -> Gravity.CENTER
                                    }
                                }
                        this.text = hybridModel.text
                        // The view wraps its content. setTextSize reads font_size as sp, and
                        // setLines fixes the height at exactly that number of rows.
                        this.setTextSize(hybridModel.font_size.toFloat())
                        this.setLines(hybridModel.lines)
                        this.setTextColor(hybridModel.text_color.resolveColor())
                    }
                }
                is CSHybridVStackView -> {
                    // Vertical stack. An invisible ShapeDrawable divider with intrinsic height
                    // spacing.dp, shown only between children, puts gaps between items but none at
                    // the ends. Children are built with a null parentModel and an empty onClose.
                    inflater.inflate(
                            R.layout.cs_hybrid_v_stack,
                            null
                    ).apply {
                        this as LinearLayout
                        val params = FrameLayout.LayoutParams(-0x2, -0x2)
                        //divider [leave space between]
                        val drawable = ShapeDrawable()
                        drawable.intrinsicHeight = hybridModel.spacing.toInt().dp
                        drawable.alpha = 0
                        this.dividerDrawable = drawable
                        this.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

                        hybridModel.views?.forEach {
                            val view = generateContentView(
                                    it,
                                    null,
                                    inflater
                            ) {}
                            if (view != null) {
                                this.addView(view)
                            }
                        }
                        // This is the LinearLayout's own gravity, placing children across the
                        // stack: align 0, 1 and 2 give START, CENTER_HORIZONTAL and END, and other
                        // values give START.
                        this.gravity = when (hybridModel.align) {
                            0 -> Gravity.START
                            1 -> Gravity.CENTER_HORIZONTAL
                            2 -> Gravity.END
                            else -> Gravity.START
                        }
                        this.layoutParams = params
                    }
                }
                is CSHybridHStackView -> {
                    // Horizontal stack: the same divider scheme, using intrinsic width spacing.dp.
                    // Unlike the vertical stack it starts at width -0x1, and align 0, 1 and 2
                    // become TOP, CENTER_VERTICAL and BOTTOM.
                    inflater.inflate(
                            R.layout.cs_hybrid_h_stack,
                            null
                    ).apply {
                        this as LinearLayout
                        val params = FrameLayout.LayoutParams(-0x1, -0x2)

                        //divider [leave space between]
                        val drawable = ShapeDrawable()
                        drawable.intrinsicWidth = hybridModel.spacing.toInt().dp
                        drawable.alpha = 0
                        this.dividerDrawable = drawable
                        this.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

                        hybridModel.views?.forEach {
                            val view = generateContentView(
                                    it,
                                    null,
                                    inflater
                            ) {}
                            if (view != null) {
                                this.addView(view)
                            }
                        }
                        this.gravity = when (hybridModel.align) {
                            0 -> Gravity.TOP
                            1 -> Gravity.CENTER_VERTICAL
                            2 -> Gravity.BOTTOM
                            else -> Gravity.TOP
                        }
                        this.layoutParams = params
                    }
                }
                is CSHybridSpacerView -> {
                    // Spacer: weight 1 in LinearLayout params takes the leftover room in a stack.
                    // These are not FrameLayout.LayoutParams, so the margin and gravity block
                    // below leaves them alone and the weight survives.
                    inflater.inflate(
                            R.layout.cs_hybrid_spacer,
                            null
                    ).apply {
                        this as Space
                        this.layoutParams = LinearLayout.LayoutParams(-0x2, -0x2, 1f)
                    }
                }
                else -> null
            }
            // Margins and gravity from layout apply only to FrameLayout.LayoutParams results.
            // Gravity starts at CENTER, and each axis changes only when layout sets one or both of
            // its sides. Example: left 16 and top 8, with no right or bottom, give START combined
            // with TOP and margins of 16.dp and 8.dp. Left and right together give
            // CENTER_HORIZONTAL.
            val layoutParams = view?.layoutParams ?: FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.CENTER
                hybridModel.layout?.let { layout ->
                    layoutParams.leftMargin = layout.left?.dp ?: 0
                    layoutParams.topMargin = layout.top?.dp ?: 0
                    layoutParams.rightMargin = layout.right?.dp ?: 0
                    layoutParams.bottomMargin = layout.bottom?.dp ?: 0
                    if (layout.left != null && layout.right == null) {
                        layoutParams.gravity = Gravity.START
                    }
                    if (layout.right != null && layout.left == null) {
                        layoutParams.gravity = Gravity.END
                    }
                    if (layout.right != null && layout.left != null) {
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                    }
                    if (layout.top != null && layout.bottom == null) {
                        layoutParams.gravity = layoutParams.gravity or Gravity.TOP
                    }
                    if (layout.bottom != null && layout.top == null) {
                        layoutParams.gravity = layoutParams.gravity or Gravity.BOTTOM
                    }
                    if (layout.bottom != null && layout.top != null) {
                        layoutParams.gravity = layoutParams.gravity or Gravity.CENTER_VERTICAL
                    }
                    if (layoutParams.gravity == 0) {
                        layoutParams.gravity = Gravity.CENTER
                    }
                    // layout.width and layout.height replace any size set in the subclass branch,
                    // including image sizes derived from the bitmap.
                    layout.width?.toInt()?.let { width -> layoutParams.width = width.dp }
                    layout.height?.toInt()
                            ?.let { height -> layoutParams.height = height.dp }
                }
                if (view != null) {
                    view.layoutParams = layoutParams
                }
            }
            // Only results that are CardViews take the model's radius here.
            val radius = hybridModel.radius
            radius?.toInt()?.let {
                if (view is CardView) {
                    view.radius = it.dp.toFloat()
                }
            }
            // Posting defers the effect until the view is attached and its queued message runs.
            // Translation is a no-op on this path, because images post it themselves with the
            // bitmap.
            if (view != null) {
                view.post {
                    hybridModel.effect?.let { dealWithEffect(it, view) }
                }
            }
            return view
        }

        /**
         * Banner builder. It fills the pre-title, title and subtitle texts and pads the root by
         * insets. It then builds main_container and bottom_container children into their layout
         * groups, with the matching container model as parentModel and onClose passed through.
         */
        private fun generateTitleSubTitleBannerView(
                view: CSTitleSubTitleBannerHybridView,
                inflater: LayoutInflater,
                onClose: () -> Unit
        ): View {
            val rootView = inflater.inflate(
                    R.layout.cs_hybrid_title_subtitle_banner,
                    null
            ) as ViewGroup

            rootView.findViewById<TextView>(R.id.text_pre_title).apply {
                // A null pretitle hides its row. Title and subtitle are always shown here, even
                // when null.
                if (view.pretitle == null) {
                    visibility = View.GONE
                } else {
                    text = view.pretitle
                    setTextColor(view.pretitle_color.resolveColor())
                    setTextSize(view.pretitle_size.toFloat())
                }
            }

            rootView.findViewById<TextView>(R.id.text_title).apply {
                text = view.title
                setTextColor(view.title_color.resolveColor())
                setTextSize(view.title_size.toFloat())
            }

            rootView.findViewById<TextView>(R.id.text_sub_title).apply {
                text = view.subtitle
                setTextColor(view.subtitle_color.resolveColor())
                setTextSize(view.subtitle_size.toFloat())
            }

            // insets are read as [top, left, bottom, right], and missing entries count as 0. For
            // example, [10, 16, 12] pads left 16.dp, top 10.dp, right 0 and bottom 12.dp.
            view.insets?.let { insets ->
                rootView.setPadding(
                        (insets.getOrNull(1) ?: 0).dp,
                        (insets.getOrNull(0) ?: 0).dp,
                        (insets.getOrNull(3) ?: 0).dp,
                        (insets.getOrNull(2) ?: 0).dp
                )
            }

            val mainContainer = rootView.findViewById<ViewGroup>(R.id.layout_main_container)
            view.main_container?.let { mainModel ->
                (mainContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Negative horizontal margins equal to the side insets let the main container
                    // reach the root's edges through its padding.
                    view.insets?.let { insets ->
                        leftMargin = -(insets.getOrNull(1) ?: 0).dp
                        rightMargin = -(insets.getOrNull(3) ?: 0).dp
                    }
                }
                mainModel.views?.forEach {
                    val childView = generateContentView(
                            it,
                            mainModel,
                            inflater
                    ) { onClose() }
                    if (childView != null) {
                        //keep image filling the main container height
                        if (it is CSImageHybridView && it.layout?.inside == true) {
                            // Waits for the root's next layout so that mainContainer has a
                            // measured height, then copies that height to the inside image and
                            // requests another layout pass.
                            rootView.doOnLayout {
                                childView.layoutParams.height = mainContainer.measuredHeight
                                mainContainer.requestLayout()
                            }
                        }
                        mainContainer.addView(childView)
                    }
                }
            }

            val bottomContainer = rootView.findViewById<ViewGroup>(R.id.layout_bottom_container)
            view.bottom_container?.let { bottomModel ->
                bottomModel.views?.forEach {
                    val childView = generateContentView(
                            it,
                            bottomModel,
                            inflater
                    ) { onClose() }
                    if (childView != null) {
                        bottomContainer.addView(childView)
                    }
                }
            }
            return rootView
        }

        /**
         * Same structure as the banner builder, plus a header image and a CardView main container
         * that takes mainModel.radius. Titles and subtitles that are null or empty are hidden.
         * Children here receive an empty onClose.
         */
        private fun generateTitleSubTitleView(
                view: CSTitleSubTitleHybridView,
                inflater: LayoutInflater
        ): View {
            val rootView = inflater.inflate(
                    R.layout.cs_hybrid_title_subtitle,
                    null
            ) as ViewGroup

            rootView.findViewById<TextView>(R.id.text_title).apply {
                val title = view.title
                if (title == null || title.isEmpty()) {
                    visibility = View.GONE
                } else {
                    text = view.title
                    setTextColor(view.title_color.resolveColor())
                    setTextSize(view.title_size.toFloat())
                }
            }

            rootView.findViewById<TextView>(R.id.text_sub_title).apply {
                val subTitle = view.subtitle
                if (subTitle == null || subTitle.isEmpty()) {
                    visibility = View.GONE
                } else {
                    text = view.subtitle
                    setTextColor(view.subtitle_color.resolveColor())
                    setTextSize(view.subtitle_size.toFloat())
                }
            }

            rootView.findViewById<ImageView>(R.id.image_header).apply {
                // header is passed to the image loader as given; with no loader set, nothing is
                // displayed.
                ImageLoaderHolder.loader?.displayImage(this, view.header)
            }

            view.insets?.let { insets ->
                rootView.setPadding(
                        (insets.getOrNull(1) ?: 0).dp,
                        (insets.getOrNull(0) ?: 0).dp,
                        (insets.getOrNull(3) ?: 0).dp,
                        (insets.getOrNull(2) ?: 0).dp
                )
            }

            val mainContainer = rootView.findViewById<CardView>(R.id.layout_main_container)
            view.main_container?.let { mainModel ->
                (mainContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    view.insets?.let { insets ->
                        leftMargin = -(insets.getOrNull(1) ?: 0).dp
                        rightMargin = -(insets.getOrNull(3) ?: 0).dp
                    }
                }

                mainModel.radius?.let {
                    mainContainer.radius = it.dp.toFloat()
                }

                mainModel.views?.forEach {
                    val childView = generateContentView(
                            it,
                            mainModel,
                            inflater
                    ) {}
                    if (childView != null) {
                        //keep image filling the main container height
                        if (it is CSImageHybridView && it.layout?.inside == true) {
                            rootView.doOnLayout {
                                childView.layoutParams.height = mainContainer.measuredHeight
                                mainContainer.requestLayout()
                            }
                        }
                        mainContainer.addView(childView)
                    }
                }
            }

            val bottomContainer = rootView.findViewById<ViewGroup>(R.id.layout_bottom_container)
            view.bottom_container?.let { bottomModel ->
                bottomModel.views?.forEach {
                    val childView = generateContentView(
                            it,
                            bottomModel,
                            inflater
                    ) {}
                    if (childView != null) {
                        bottomContainer.addView(childView)
                    }
                }
            }
            return rootView
        }

        /**
         * Dispatches posted effects by name. Translation and unknown names do nothing here.
         */
        private fun dealWithEffect(effect: CSHybridEffect, block: View) {
            when(effect.name) {
                "interpolating" -> dealWithInterpolatingEffect(effect, block)
                "translation" -> Unit
                "rotation" -> dealWithRotationEffect(effect, block)
            }
        }

        /**
         * Registers one listener on the accelerometer and the magnetometer that shifts block by up
         * to range_h and range_v according to device tilt. If both ranges are 0, no listener is
         * registered. The listener keeps the latest reading of each sensor in its own arrays, so
         * each event combines a fresh value with the other sensor's last one.
         */
        private fun dealWithInterpolatingEffect(effect: CSHybridEffect, block: View) {
            if (effect.name == "interpolating") {
                if (effect.range_h == 0 && effect.range_v == 0) return
                val sensorListener: SensorEventListener = object : SensorEventListener {
                    private val accelerometerValues = FloatArray(3)
                    private val magneticFieldValues = FloatArray(3)

                    override fun onSensorChanged(event: SensorEvent) {
                        when (event.sensor.type) {
                            Sensor.TYPE_ACCELEROMETER -> System.arraycopy(
                                    event.values, 0, accelerometerValues, 0, accelerometerValues.size
                            )
                            Sensor.TYPE_MAGNETIC_FIELD -> System.arraycopy(
                                    event.values, 0, magneticFieldValues, 0, magneticFieldValues.size
                            )
                        }
                        applyInterpolatingEffect(effect, accelerometerValues, magneticFieldValues, block)
                    }

                    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                    }
                }
                // SENSOR_DELAY_GAME sets the requested event rate. The listener stays registered
                // with sensorManager and is recorded in AnalyticsManager.sensorListeners; this
                // code never unregisters it.
                sensorManager.registerListener(
                        sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_GAME
                )
                sensorManager.registerListener(
                        sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                        SensorManager.SENSOR_DELAY_GAME
                )
                AnalyticsManager.sensorListeners.add(sensorListener)
            }
        }

        /**
         * Spins block one full turn per effect.duration seconds, clockwise for true and
         * counterclockwise for false. For example, duration 2 gives 2000 ms per turn, and
         * repeatCount 10 stops it after 11 turns. rotation is set absolutely from the fraction, so
         * each repeat restarts at 0 degrees.
         */
        private fun dealWithRotationEffect(effect: CSHybridEffect, block: View) {
            if (effect.name == "rotation") {
                // The early return happens when either is unset, so clockwise always has a value
                // at the !! below.
                if (effect.clockwise == null || effect.duration == 0) return
                val direction = if (effect.clockwise!!) 360F else -360F
                val rotationAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
                    duration = effect.duration * 1000L
                    repeatCount = 10
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        val fraction = it.animatedValue as Float
                        block.rotation = fraction * direction
                    }
                    start()
                }
                AnalyticsManager.animators += rotationAnimator
            }
        }

        /**
         * Converts the two sensor readings into a target translation and applies it only when
         * close to the current one. getRotationMatrix and getOrientation give pitch at index 1 and
         * roll at index 2, in radians. After conversion to degrees, roll / 180 and pitch / 90 map
         * their full ranges onto -1..1.
         */
        fun applyInterpolatingEffect(
                effect: CSHybridEffect,
                accelerometerValues: FloatArray,
                magneticFieldValues: FloatArray,
                targetView: View
        ) {
            val mOrientationAngles = FloatArray(3)
            val mRotationMatrix = FloatArray(9)
            // Update rotation matrix, which is needed to update orientation angles.
            SensorManager.getRotationMatrix(
                    mRotationMatrix,
                    null,
                    accelerometerValues,
                    magneticFieldValues
            )
            // "mOrientationAngles" now has up-to-date information.
            SensorManager.getOrientation(mRotationMatrix, mOrientationAngles)
            mOrientationAngles[1] = Math.toDegrees(mOrientationAngles[1].toDouble()).toFloat()
            mOrientationAngles[2] = Math.toDegrees(mOrientationAngles[2].toDouble()).toFloat()
            // Example: roll 45 degrees gives calX 0.25, and pitch -45 gives calY -0.5. With
            // range_h 20 and range_v 10, the targets are 0.25 * 20.dp and -0.5 * 10.dp.
            val calX = mOrientationAngles[2] / 180
            val calY = mOrientationAngles[1] / 90
            // loose check
            val tolerance = 2.dp.toFloat()
            val tx = calX * effect.range_h.dp
            val ty = calY * effect.range_v.dp
            // Each axis moves only if its target lies within tolerance of the current translation.
            // The view therefore follows gradual tilting, while a larger jump on an axis is
            // ignored for that event.
            val cx = Math.abs(tx - targetView.translationX)
            val cy = Math.abs(ty - targetView.translationY)
            if (cx <= tolerance) {
                targetView.translationX = tx
            }
            if (cy <= tolerance) {
                targetView.translationY = ty
            }
        }

    }
}
