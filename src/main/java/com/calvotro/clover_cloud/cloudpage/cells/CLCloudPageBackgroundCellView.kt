/*
 * Adds background handling on top of CLCloudPageCell for the cells that extend it. setUpBaseConfig
 * runs the parent setup first. It then finds the content view by tag and applies the config's
 * named background image and the provider's "bg" color.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.ibetter.logDebug

abstract class CLCloudPageBackgroundCellView<E : CSBaseCellConfig>
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : CLCloudPageCell<E>(
    context,
    attrs,
    defStyle
) {

    private val TAG = "BackgroundCellView"

    override fun setUpBaseConfig(
        provider: CSCloudPageCellManager,
        config: CSBaseCellConfig,
        innerView: View?
    ) {
        super.setUpBaseConfig(provider, config, innerView)
        logDebug(TAG) {
            "setUpBaseConfig start type:$type config:$config innerView:$innerView"
        }
        // If the layout has no view tagged as the content view, nothing below runs, including the
        // color step.
        getContentView()?.also { contentView ->
            config.background_image?.also { bgName ->
                cellBgNamed(provider.resourceProvider, bgName)?.also { bg ->
                    contentView.setBackgroundWithoutPadding(bg)
                    // Records the name of the applied image on the view under
                    // R.id.cs_cell_bg_name.
                    contentView.setTag(R.id.cs_cell_bg_name, config.background_image)
                }
            }
            cellColorNamed(provider.resourceProvider, "bg")?.toInt()?.also { color ->
                logDebug(TAG) {
                    "setUpBaseConfig cellColorNamed type:$type color:$color innerView:$innerView"
                }
                // The color goes to the separate background-color view; if that view is absent,
                // the call is skipped.
                getBackgroundColorView()?.setBackgroundColor(color)
            }
        }

    }
}
