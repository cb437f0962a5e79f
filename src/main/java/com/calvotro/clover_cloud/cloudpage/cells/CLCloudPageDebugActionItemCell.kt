/*
 * A debug cell whose inner view is an inflated layout read through CardViewBinding.bindAis. When a
 * model arrives, it fills the binding's two text views with styled strings and colours them by
 * name. It then passes the model's "ais" value, with the binding's icon view, to
 * CLBaseActionItemView.dealWithAis. The config hook only binds the view and applies nothing.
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
import com.calvotro.clover_cloud.cloudpage.models.getStyledSubTitle
import com.calvotro.clover_cloud.cloudpage.models.getStyledTitle
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.ibetter.CardViewBinding

class CLCloudPageDebugActionItemCell(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CLCloudPageBackgroundCellView<CLCloudPageDebugActionItemConfig>(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent; setUpBaseConfig later gives it layout params.
     */
    override fun generateInnerView(): View {
        return CardViewBinding.bindAis(LayoutInflater.from(getContext()).inflate(R.layout.cs_cloud_page_debug_ais, null, false)).rootView
    }

    override fun setUpDataModel(
        model: CSCellModel, innerView: View?, cellManager: CSCloudPageCellManager
    ) {
        // innerView must be non-null here, which holds once setUpConfig has run.
        val view = CardViewBinding.bindAis(innerView!!)
        val title = model.getStyledTitle(cellManager.resourceProvider)
        // The styled title goes into the binding's subtitle view and is coloured with the "title"
        // colour name.
        view.subtitle.setText(title)
        setTextColorByName(cellManager.resourceProvider, view.subtitle, "title")
        val subTitle = model.getStyledSubTitle(cellManager.resourceProvider)
        view.title.setText(subTitle)
        setTextColorByName(cellManager.resourceProvider, view.title, "subtitle")
        // Without an "ais" value, no action-item handling runs.
        val ais = model.getAisValue("ais")
        ais?.let {
            // The icon view must be a CSAisContainer, or this cast throws.
            CLBaseActionItemView.dealWithAis(this@CLCloudPageDebugActionItemCell, view.icon as CSAisContainer, cellManager, it)
        }

    }

    override fun setUpConfig(config: CLCloudPageDebugActionItemConfig, innerView: View?, cellManager: CSCloudPageCellManager) {
        CardViewBinding.bindAis(innerView!!)
    }
}
