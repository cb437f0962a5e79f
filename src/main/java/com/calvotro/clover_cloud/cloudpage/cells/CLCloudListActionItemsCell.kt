/*
 * Lays out a wrapping group of action items from the cell model. generateInnerView inflates
 * cs_cloud_list_action_items. setUpDataModel rebinds that view, sets the viewAis container's
 * wrapping, alignment and spacing, and then hands the "ais" entries to
 * CLBaseActionItemView.dealWithAis.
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
import com.calvotro.ibetter.CsCloudListActionItemsBinding
import com.calvotro.ibetter.dp

class CLCloudListActionItemsCell constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CLCloudPageBackgroundCellView<CLCloudListActionItemsConfig>(
    context, attrs, defStyle
) {

    override fun generateInnerView(): View {
        val binding = CsCloudListActionItemsBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.cs_cloud_list_action_items, null, false
            )
        )
        return binding.root
    }

    override fun setUpDataModel(
        model: CSCellModel,
        innerView: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudListActionItemsBinding.bind(innerView!!)
        val container = binding.viewAis
        // This is set on every call, so items wrap onto further lines instead of staying in one
        // row.
        container.singleLine = false

        // Alignment changes only when the model supplies it; otherwise the container keeps its
        // current value.
        model.getNumberValue("flow_alignment")?.also { flowAlign ->
            container.flowAlignment = flowAlign.toInt()
        }

        // Defaults to 5 when the key is missing; toInt truncates a fractional number such as 7.9
        // to 7.
        val spacing: Int = model.getNumberValue("ais_spacing")?.toInt() ?: 5
        // The same value sets both item and line spacing, so horizontal and vertical gaps match.
        container.itemSpacing = spacing.dp()
        container.lineSpacing = spacing.dp()

        model.getAisValue("ais")?.also { ais ->
            CLBaseActionItemView.dealWithAis(this, container, cellManager, ais)
        }
    }

    override fun setUpConfig(
        config: CLCloudListActionItemsConfig,
        innerView: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudListActionItemsBinding.bind(innerView!!)
    }
}
