/*
 * Draws a one-dp horizontal divider cell. Model data is ignored. setUpConfig sets both the inner
 * view and the cell's content view to 1 dp tall and colors the line from the resource provider's
 * "line" color.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.databinding.CsCloudPageCutlineBinding
import com.calvotro.ibetter.dp

/**
 * description： Cloud cutline cell
 */
internal class CLCloudCutlineCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CLCloudPageBackgroundCellView<CLCloudCutlineConfig>(context, attrs, defStyleAttr) {
    override fun generateInnerView(): View {
        val binding = CsCloudPageCutlineBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.cs_cloud_page_cutline,
                null,
                false
            )
        )
        return binding.root
    }

    override fun setUpDataModel(
        model: CSCellModel,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        // Binds only; no model field affects the divider.
        view?.let {
            CsCloudPageCutlineBinding.bind(it)
        }
    }

    override fun setUpConfig(
        config: CLCloudCutlineConfig,
        view: View?,
        cellManager: CSCloudPageCellManager
    ) {
        // Unlike setUpDataModel, a null view throws here.
        val binding = CsCloudPageCutlineBinding.bind(view!!)
        binding.root.layoutParams.height = 1.dp()
        binding.root.let {
            // When no "line" color resolves, the view keeps its existing background.
            cellColorNamed(cellManager.resourceProvider, "line")?.let { it1 ->
                it.setBackgroundColor(
                    it1
                )
            }
        }
        //修改当前cell高度
        getContentView()?.layoutParams?.height = 1.dp()
    }
}
