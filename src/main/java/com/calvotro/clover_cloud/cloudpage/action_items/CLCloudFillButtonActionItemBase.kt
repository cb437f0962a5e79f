/*
 * Renders a button item on a filled background by coloring its title and subtitle from the model's
 * design with the fill variant. The styling doesn't depend on the config's subclass. When the
 * model has an icon and the config enables the design background, both texts are raised.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.ibetter.CardViewBinding
import com.calvotro.ibetter.dpToPx

internal class CLCloudFillButtonActionItemBase constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CLBaseActionItemView(context, attrs, defStyleAttr) {

    private val TAG = "CLCloudFillButtonActionItemBase"


    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val isFillConfig = (config is CLCloudFillButtonActionItemConfig)

        val viewBinding = CardViewBinding.bind(itemView)

            // The text and subtext keys select separate design colors for the title and the
            // subtitle.
            viewBinding.title.setAisTextColorByDesign(resourceProvider, model.design, "text", "fill")
            viewBinding.subtitle.setAisTextColorByDesign(resourceProvider, model.design, "subtext", "fill")

            // Margins are added to, not set, so each run on the same views raises them by another
            // 2 dp.
            if (model.icon != null && config.design_bg_enable) {
                (viewBinding.title.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    this.bottomMargin += dpToPx(2)
                }
                (viewBinding.subtitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    this.bottomMargin += dpToPx(2)
                }
            }

    }

}
