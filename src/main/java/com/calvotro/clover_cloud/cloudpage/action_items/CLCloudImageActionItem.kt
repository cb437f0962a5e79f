/*
 * Renders an image action item: when the model carries an icon URL, the image view is made visible
 * and the URL is handed to the shared ImageLoaderHolder. Items whose parentKey equals
 * KEY_AIS_FLAG_ITEM get a fixed flag size before loading. The config is read as
 * CLCloudImageActionItemConfig by a safe cast, so other config types fall back to a border width
 * of 0.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.databinding.CsActionItemImgBinding
import com.calvotro.ibetter.ImageLoaderHolder
import com.calvotro.ibetter.dp

/**
 * description：图片
 */
internal class CLCloudImageActionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CLBaseActionItemView(context, attrs, defStyleAttr) {

    private val TAG = "CLCloudImageActionItem"

    override fun customItem(
        config: CSBaseActionItemConfig,
        itemView: View,
        model: CSActionItemModel,
        resourceProvider: CSCloudPageResourceProvider
    ) {
        // The binding assumes itemView was inflated from the cs_action_item_img layout.
        val binding = CsActionItemImgBinding.bind(itemView)
        val configTemp = config as? CLCloudImageActionItemConfig
        val borderWidth = configTemp?.border_width ?: 0

        // With a null icon_url nothing is changed, so the image view keeps whatever visibility the
        // layout gave it.
        model.icon_url?.let {
            binding.imageIcon.visibility = View.VISIBLE

            //Ais_FLAG单独处理样式
            if (parentKey == KEY_AIS_FLAG_ITEM) {
                // The existing layout params are edited in place, so the flag size applies only to
                // items under the ais_flag parent key.
                val layoutParam = binding.imageIcon.layoutParams as ViewGroup.MarginLayoutParams
                layoutParam.width = dp(FLAG_ITEM_WIDTH)
                layoutParam.height = dp(FLAG_ITEM_HEIGHT)
            }

            // getInstance may return null, in which case no image is loaded.
            ImageLoaderHolder.getInstance()?.displayImage(binding.imageIcon, it)
        }
    }

    companion object {
        const val KEY_AIS_FLAG_ITEM = "ais_flag"
        /**
         * Flag size: 24 by 16, each passed through dp before being set on the layout params.
         */
        const val FLAG_ITEM_WIDTH = 24
        const val FLAG_ITEM_HEIGHT = 16
    }
}
