/*
 * Lays out a single-line row of ais action items from a cell model. setUpConfig copies the
 * config's distribution into the aisDistribution field and onto the container. setUpDataModel
 * builds the items through CLBaseActionItemView.dealWithAis, then applies size, spacing, alignment
 * and distribution values from the model. The model's distribution overrides the configured one.
 * The configured value is the fallback only if setUpConfig ran first; otherwise the fallback is 1.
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
import com.calvotro.clover_cloud.databinding.CsCloudPageActionsBinding
import com.calvotro.ibetter.logDebug
import com.calvotro.ibetter.dp

private val TAG = "CLCloudActionsCell"

/**
 * description： Clcoud cell with actionItems
 */
internal class CLCloudActionsCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :CLCloudPageBackgroundCellView<CLCloudActionsConfig>(context, attrs, defStyleAttr) {
    override fun generateInnerView(): View {
        val binding = CsCloudPageActionsBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.cs_cloud_page_actions,
                null,
                false
            )
        )
        return binding.root
    }

    /**
     * Fallback for ais_distribution when the model has none; written by setUpConfig.
     */
    var aisDistribution = 1

    override fun setUpDataModel(
        model: CSCellModel,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        // The view must not be null; the !! throws otherwise.
        val binding = CsCloudPageActionsBinding.bind(view!!)
        val aisContainer = binding.viewAis
        aisContainer.singleLine = true
        model.getAisValue("ais")?.let {
            CLBaseActionItemView.dealWithAis(
                this,
                aisContainer,
                cellManager,
                it
            )
        }

        //inner_size
        model.getNumberValue("inner_height")?.let {
            // The width and height read here are scaled through dp.
            binding.root.layoutParams.height = it.toInt().dp()
        }
        model.getNumberValue("inner_width")?.let {
            binding.root.layoutParams.width = it.toInt().dp()
        }
        //expect_size
        model.getNumberValue("expect_height")?.let {
            // Applied after inner_height, so expect_height wins when both are present: inner 40
            // with expect 48 gives 48.
            binding.root.layoutParams.height = it.toInt().dp()
        }
        model.getNumberValue("expect_width")?.let {
            binding.root.layoutParams.width = it.toInt().dp()
        }

        //ais_spacing
        model.getNumberValue("ais_spacing")?.let {
            aisContainer.itemSpacing = it.toInt().dp()
        }

        //ais_alignment
        model.getNumberValue("ais_alignment")?.let {
            aisContainer.aisAlignment = it.toInt()
        }
        //ais_distribution
        val ais_distribution =model.getNumberValue("ais_distribution")?:aisDistribution
        aisContainer.aisDistribution = ais_distribution.toInt()

        //flow_alignment
        val flow_alignment =model.getNumberValue("flow_alignment")?:1
        // Defaults to 1 when the model does not supply flow_alignment.
        aisContainer.flowAlignment = flow_alignment.toInt()

        //disable_background_adjust
        model.getBooleanValue("disable_background_adjust")

        //fit_with_content
        model.getBooleanValue("fit_with_content")

    }

    override fun setUpConfig(
        config: CLCloudActionsConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageActionsBinding.bind(view!!)
        logDebug(TAG) {
            "config ais:${config.ais} ais_distribution:${config.ais?.distribution} "
        }
        // A null ais entity or distribution leaves both the field and the container unchanged.
        config.ais?.distribution?.let {
            aisDistribution = it
            binding.viewAis.aisDistribution = aisDistribution
        }
    }
}
