/*
 * Renders a button item with a rounded, optionally outlined background built from a gradient
 * drawable resource. The matching config subclass supplies corner radius and border width in dp.
 * Colors for the border, title and subtitle come from the resource provider, keyed by the model's
 * design and the inherited style.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.ibetter.CardViewBinding
import com.calvotro.ibetter.dpToPx

class CLCloudBackgroundButtonItemBase constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CLBaseActionItemView(context, attrs, defStyleAttr) {

    /**
     * Looks up a color for this view's style and the given design and key. A null result means no
     * color is defined, and the caller then skips the stroke.
     */
    private fun getColorByAisDesign(
        resourceProvider: CSCloudPageResourceProvider,
        design: String,
        key: String
    ): Int? {
        return resourceProvider.getColorByAisDesign(style, design, key)
    }

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val viewBinding = CardViewBinding.bind(itemView)
        // mutate() gives this view its own drawable state, so the radius and stroke set below
        // don't change other views that use the same resource.
        val gd = context.resources.getDrawable(R.drawable.cs_bg_background_button, null).mutate() as GradientDrawable
        if (config is CLCloudBackgroundButtonItemConfig) {
            gd.cornerRadius = dpToPx(config.radius).toFloat()
            getColorByAisDesign(resourceProvider, model.design, "border")
                ?.let { gd.setStroke(dpToPx(config.border), it) }
        }

        viewBinding.title.setAisTextColorByDesign(resourceProvider, model.design, "text", "fill")
        viewBinding.subtitle.setAisTextColorByDesign(resourceProvider, model.design, "subtext", "fill")
        viewBinding.rootView.apply {
            (this as ConstraintLayout).background = gd
        }

    }

}
