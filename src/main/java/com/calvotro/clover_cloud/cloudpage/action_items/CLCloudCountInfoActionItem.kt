/*
 * Renders an item from a config that holds separate title and subtitle settings. Each setting that
 * is present applies its font to the matching view and, when its color name resolves, its text
 * color. When both font sizes are known, the smaller text's bottom margin grows so the two
 * baselines line up.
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

class CLCloudCountInfoActionItem constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CLBaseActionItemView(context, attrs, defStyleAttr) {

    private val TAG = "CLCloudCountInfoActionItem"

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        val viewBinding = CardViewBinding.bind(itemView)
        if (config is CLCloudCountInfoActionItemConfig) {
            config.title?.let {
                it.font?.applyToTextView(viewBinding.title)
                (it.text_color?.let { resourceProvider.getColorByName(it) })?.let {
                    viewBinding.title.setTextColor(it)
                }
            }
            config.subtitle?.let {
                it.font?.applyToTextView(viewBinding.subtitle)
                (it.text_color?.let { resourceProvider.getColorByName(it) })?.let {
                    viewBinding.subtitle.setTextColor(it)
                }
            }
            // align the baselines by lifting the smaller text by a third of the size difference
            config.title?.font?.size.let { f1 ->
                config.subtitle?.font?.size.let { f2 ->
                    if (f1 != null && f2 != null) {
                        if (f1 > f2) {
                            (viewBinding.subtitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                this.bottomMargin += dpToPx(((f1 - f2) / 3).toInt())
                            }
                        } else {
                            (viewBinding.title.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                this.bottomMargin += dpToPx(((f2 - f1) / 3).toInt())
                            }
                        }
                    }
                }
            }
        }

    }

}
