/*
 * Builds a navigation bar cell from cs_cloud_page_nav: a title plus left and right groups of
 * action items. It extends CLCloudPageCell directly, so unlike the other cells here it gets no
 * background image or "bg" color from CLCloudPageBackgroundCellView. setUpDataModel fills the
 * content from the model, while setUpConfig fixes the bar height.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.ibetter.CsCloudPageNavBinding
import com.calvotro.ibetter.dp

class CLCloudNavCell constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CLCloudPageCell<CLCloudNavConfig>(
    context, attrs, defStyle
) {

    override fun generateInnerView(): View {
        val binding = CsCloudPageNavBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.cs_cloud_page_nav, null, false)
        )
        return binding.root
    }

    override fun setUpDataModel(
        model: CSCellModel,
        innerView: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageNavBinding.bind(innerView!!)
        with(binding.titleView) {
            text = model.getStringValue("title")
            // The text is set first, then its color is looked up under the name "title" from the
            // resource provider.
            setTextColorByName(cellManager.resourceProvider, this, "title")
        }
        // Each side is filled only when its key exists, so a bar can carry items on just one side.
        model.getAisValue("ais_left")?.also { ais ->
            CLBaseActionItemView.dealWithAis(this, binding.viewAisLeft, cellManager, ais)
        }
        model.getAisValue("ais_right")?.also { ais ->
            CLBaseActionItemView.dealWithAis(this, binding.viewAisRight, cellManager, ais)
        }
    }

    override fun setUpConfig(
        config: CLCloudNavConfig,
        innerView: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageNavBinding.bind(innerView!!)
        // This changes the root's existing layout params in place, so they must already be
        // assigned when this runs.
        binding.root.layoutParams.apply {
            height = 56.dp()
        }
    }
}
