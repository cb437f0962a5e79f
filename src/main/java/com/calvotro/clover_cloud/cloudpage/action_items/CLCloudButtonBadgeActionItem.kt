/*
 * Renders a button item whose subtitle view doubles as a small badge. With a badge config, a
 * mutated badge drawable gets its corner radius and design color. Any badge text on the model is
 * then drawn on that drawable in a fixed 16 by 16 dp box with an extra right margin. The title
 * color always follows the design. Items that have an icon and a design background get both texts
 * lifted.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemButtonBadgeBinding
import com.calvotro.ibetter.autoSize
import com.calvotro.ibetter.dpToPx

class CLCloudButtonBadgeActionItem constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CLBaseActionItemView(context, attrs, defStyleAttr) {

    private val TAG = "CLCloudButtonBadgeActionItem"

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val viewBinding = CsActionItemButtonBadgeBinding.bind(itemView)
        if (config is CLCloudButtonBadgeActionItemConfig) {
            // mutate() keeps the radius and color set below from leaking into other views that
            // load the same drawable. The !! throws if the resource can't be loaded.
            val gd = context.getDrawable(R.drawable.cs_bg_badge)!!.mutate() as GradientDrawable
            // The Double radius is truncated to whole dp before conversion, so 4.7 becomes 4 dp.
            gd.cornerRadius = dpToPx(config.badge_radius.toInt()).toFloat()
            resourceProvider.getColorByAisDesign(style, model.design, "badge")?.let {
                gd.setColor(it)
            }

            // the sub title view is shown as the badge
            model.badge?.let { badge ->
                viewBinding.textSubTitle.apply {
                    visibility = View.VISIBLE
                    background = gd
                    text = badge
                    resourceProvider.getColorByName("badge.text")?.let {
                        setTextColor(it)
                    }
                    // Padding is cleared and the text centered so the badge text fits the fixed 16
                    // dp square.
                    setPadding(0, 0, 0, 0)
                    gravity = Gravity.CENTER
                    autoSize()

                    val layoutParams = (viewBinding.textSubTitle.layoutParams as ConstraintLayout.LayoutParams)
                    layoutParams.rightMargin = dpToPx(config.badge_right_gap)
                    layoutParams.width = dpToPx(16)
                    layoutParams.height = dpToPx(16)
                    this.layoutParams = layoutParams
                }
            }
        }
        viewBinding.textTitle.setAisTextColorByDesign(resourceProvider, model.design, "text", "fill")

        if (model.icon != null && config.design_bg_enable) {
            (viewBinding.textTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Adds to the existing margins rather than replacing them, lifting both texts by 2
                // dp.
                this.bottomMargin += dpToPx(2)
            }
            (viewBinding.textSubTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.bottomMargin += dpToPx(2)
            }
        }
    }

}
