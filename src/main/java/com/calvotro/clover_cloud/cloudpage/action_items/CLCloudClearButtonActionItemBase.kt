/*
 * Renders a button item on a clear background by coloring only its title and subtitle. Colors come
 * from the resource provider through the model's design, using the text and subtext keys with the
 * clear variant, where the fill and background button views use fill.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.ibetter.CardViewBinding

class CLCloudClearButtonActionItemBase constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CLBaseActionItemView(context, attrs, defStyleAttr) {

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val viewBinding = CardViewBinding.bind(itemView)

        viewBinding.title.setAisTextColorByDesign(resourceProvider, model.design, "text", "clear")
        viewBinding.subtitle.setAisTextColorByDesign(resourceProvider, model.design, "subtext", "clear")
    }

}
