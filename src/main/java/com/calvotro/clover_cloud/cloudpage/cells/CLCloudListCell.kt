/*
 * Defines a list cell that inflates the cs_cloud_page_list layout and returns its root as the
 * inner view. setUpDataModel and setUpConfig only bind that view and write nothing to it. What
 * appears comes from the layout itself, plus the background image and color applied by
 * CLCloudPageBackgroundCellView.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.ibetter.CsCloudPageListBinding

class CLCloudListCell constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CLCloudPageBackgroundCellView<CLCloudListConfig>(
    context, attrs, defStyle
) {

    override fun generateInnerView(): View {
        val binding = CsCloudPageListBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.cs_cloud_page_list, null, false)
        )
        return binding.root
    }

    override fun setUpDataModel(
        model: CSCellModel,
        innerView: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageListBinding.bind(innerView!!)

    }

    override fun setUpConfig(
        config: CLCloudListConfig,
        innerView: View?,
        cellManager: CSCloudPageCellManager
    ) {
        val binding = CsCloudPageListBinding.bind(innerView!!)
    }
}
