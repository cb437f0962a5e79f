/*
 * Shows one selectable sync-type row that grows and restyles itself when selected. The binding
 * initializer inflates and attaches the row layout and collects its views. The init block then
 * fixes the row to full width at the collapsed height. Each setSelected call first starts a
 * delayed transition and then changes the height, the subtitle visibility and the title styling,
 * so TransitionManager animates from the old layout to the new one.
 */
package com.calvotro.clover_cloud.ui.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calvotro.clover_cloud.R
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.calvotro.ibetter.SyncTypeItemBinding
import com.calvotro.ibetter.DensityUtil

class CSSyncTypeSelectItemView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val binding: SyncTypeItemBinding = run {
        val root = LayoutInflater.from(context).inflate(R.layout.sync_init_type_item, this, false)
        addView(root)
        val img_icon = root.requireViewByIdName<ImageView>(R.id.image_icon)
        val image_select = root.requireViewByIdName<ImageView>(R.id.image_select)
        val text_sub_title = root.requireViewByIdName<TextView>(R.id.text_sub_title)
        val text_tag = root.requireViewByIdName<TextView>(R.id.text_tag)
        val text_title = root.requireViewByIdName<TextView>(R.id.text_title)
        // The inflated root is cast to ConstraintLayout, so changing the layout's root type makes
        // construction throw ClassCastException. image_select is looked up but not stored in the
        // binding.
        SyncTypeItemBinding(root as ConstraintLayout, img_icon,
            text_sub_title, text_tag, text_title)
    }
    /**
     * Converted once at construction: the collapsed row is 54 dp and selection adds 40 dp, giving
     * 94 dp when expanded.
     */
    val basicHeight: Int = DensityUtil.dpToPx(54)
    val extraHeight: Int = DensityUtil.dpToPx(40)
    /**
     * Built lazily on the first setSelected call and reused after that; ORDERING_TOGETHER runs the
     * slide, the bounds change and both fades at the same time.
     */
    private val transitionSet: TransitionSet by lazy {
        val transitionSet = TransitionSet()
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER)
        val transition = Slide()
        transition.setSlideEdge(Gravity.BOTTOM)
        transitionSet.addTransition(transition)
        transitionSet.addTransition(ChangeBounds())
        transitionSet.addTransition(Fade(Fade.IN))
        transitionSet.addTransition(Fade(Fade.OUT))
        transitionSet
    }

    init {
        // -1 is MATCH_PARENT, so the row spans the parent's width at the collapsed height. This
        // block runs after the property initializers, so basicHeight is already set.
        layoutParams = FrameLayout.LayoutParams(-1, basicHeight)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Must come before the changes below, because the transition captures the current state
        // now and animates to whatever the next layout pass produces.
        TransitionManager.beginDelayedTransition(this, transitionSet)
        val basicHeight = basicHeight
        val binding = binding
        if (selected) {
            layoutParams.height = basicHeight + extraHeight
            binding.textSubTitle.visibility = View.VISIBLE
            val textView = binding.textTitle
            textView.textSize = 19f
            // Unit 2 in the autosize calls is TypedValue.COMPLEX_UNIT_SP, so the selected title
            // autosizes between 13 and 19 sp in 1 sp steps.
            if (Build.VERSION.SDK_INT >= 27) {
                // API 27+ uses the platform uniform autosize. Older devices use it only if the
                // TextView implements AutoSizeableTextView; otherwise only textSize applies.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 13, 19, 1, 2)
            } else if (textView is AutoSizeableTextView) {
                (textView as AutoSizeableTextView).setAutoSizeTextTypeUniformWithConfiguration(
                    13,
                    19,
                    1,
                    2
                )
            }
            textView.setTextColor(resources.getColor(R.color.text_black))
        } else {
            layoutParams.height = basicHeight
            binding.textSubTitle.visibility = View.GONE
            val textView = binding.textTitle
            if (Build.VERSION.SDK_INT >= 27) {
                // The collapsed title uses a range of 11 to 16 sp, again with unit 2 meaning sp.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 11, 16, 1, 2)
            } else if (textView is AutoSizeableTextView) {
                (textView as AutoSizeableTextView).setAutoSizeTextTypeUniformWithConfiguration(
                    11,
                    16,
                    1,
                    2
                )
            }
            textView.textSize = 16f
            textView.setTextColor(resources.getColor(R.color.cs_text_grey))
        }
    }


    fun setup(data: SyncTypeSelectData) {
        throw NullPointerException()
    }

    class SyncTypeSelectData
}

// Looks up a required child view and fails with its resource name when it is missing.
private inline fun <reified T : View> View.requireViewByIdName(id: Int): T =
    ViewBindings.findChildViewById<View>(this, id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
