/*
 * Renders a cloud-page cell with an optional icon, a title and a subtitle on top of the background
 * cell base class. generateInnerView inflates the layout, and setUpDataModel and setUpConfig both
 * re-bind that same view, so each needs a non-null view from it. setUpDataModel fills text,
 * colours, the icon and padding from keys in a loosely typed model. setUpConfig applies icon size,
 * spacing, text styles and alignment from a typed CSTitleSubtitleConfig. Both methods write the
 * icon's size, so whichever runs later sets it.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.CSTextConfig
import com.calvotro.clover_cloud.cloudpage.models.CSTextOptions
import com.calvotro.clover_cloud.cloudpage.models.getHeight
import com.calvotro.clover_cloud.cloudpage.models.getStyledSubTitle
import com.calvotro.clover_cloud.cloudpage.models.getStyledTitle
import com.calvotro.clover_cloud.cloudpage.models.getTypedJsonValue
import com.calvotro.clover_cloud.cloudpage.models.getWidth
import com.calvotro.ibetter.AnalyticsTracker
import com.calvotro.ibetter.CsCloudPageTitleSubtitleBinding
import com.calvotro.ibetter.DisplayUtils
import com.calvotro.ibetter.ImageLoaderHolder

class CLCloudPageTitleSubtitleCell @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : CLCloudPageBackgroundCellView<CSTitleSubtitleConfig>(context, attributeSet, defStyleAttr) {
    private val TAG = "TitleSubtitleCell"
    override fun generateInnerView(): View {
        // Inflating with a null parent and attachToRoot false leaves attaching the view to the
        // base class.
        val bindings = CsCloudPageTitleSubtitleBinding.bind(LayoutInflater.from(this.context).inflate(R.layout.cs_cloud_page_title_subtitle, null, false))
        return bindings.root
    }

    override fun setUpDataModel(model: CSCellModel, view: View?, cellManager: CSCloudPageCellManager) {
        AnalyticsTracker.logDebug(TAG){ "setUpDataModel model title:${model.getStyledTitle(cellManager.resourceProvider)}" }
        // The force unwrap throws if the base class passes no view.
        val bindings = CsCloudPageTitleSubtitleBinding.bind(view!!)
        val style_title = model.getStyledTitle(cellManager.resourceProvider)
        bindings.title.apply {
            text = style_title
            setTextColorByName(cellManager.resourceProvider, this, "title")
        }

        val style_subtitle = model.getStyledSubTitle(cellManager.resourceProvider)
        bindings.subtitle.apply {
            text = style_subtitle

            setTextColorByName(cellManager.resourceProvider, this, "subtitle")

        }

        // A present "icon" name shows the icon with the resource provider's drawable; an absent
        // one hides it with GONE.
        val iconName = model.getStringValue("icon")
        AnalyticsTracker.logDebug(TAG){"icon value is:$iconName "}
        iconName?.let {
            bindings.icon.visibility = View.VISIBLE
            bindings.icon.setImageDrawable(cellManager.resourceProvider.getImageByName(iconName))
        }?:run{
            bindings.icon.visibility = View.GONE
        }
        // - update icon size
        model.getTypedJsonValue<IntArray>("icon_size")?.let { size -> // [w,h]
            (bindings.icon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                AnalyticsTracker.logDebug(TAG){"setUpDataModel icon_size ${size.getWidth()},${size.getHeight()}"}
                this.width = size.getWidth()
                this.height = size.getHeight()
            }
        }
        // Only the nested "cloud_options" map is used. If it is missing or not a map, the safe
        // cast yields null and nothing is applied. Because this runs after the subtitle colour is
        // set, these options can override it.
        model.getTypedJsonValue<Map<String, Any>>("subtitle_config")?.let { config_text ->
            (config_text["cloud_options"] as? Map<String, Any?>)?.apply {
                CSTextConfig(CSTextOptions.generateFromMap(this)).applyToText(bindings.subtitle, cellManager)
            }
        }

        // "icon_url" makes the icon visible again even if a missing "icon" hid it. The loaded
        // image replaces any named drawable. Nothing loads if the image loader holder has no
        // instance.
        model.getStringValue("icon_url")?.let {
            bindings.icon.visibility = View.VISIBLE
            ImageLoaderHolder.getInstance()?.displayImage(bindings.icon, it)
        }
        // Each padding key replaces only its own side, keeping the current values of the other
        // three. Fractional numbers are truncated by toInt.
        model.getNumberValue("padding_bottom")?.let { bottomPadding ->
            bindings.root.setPadding(bindings.root.paddingLeft, bindings.root.paddingTop, bindings.root.paddingRight, bottomPadding.toInt())
        }
        model.getNumberValue("padding_top")?.let { topPadding ->
            bindings.root.setPadding(bindings.root.paddingLeft, topPadding.toInt(), bindings.root.paddingRight, bindings.root.paddingBottom)
        }
    }

    override fun setUpConfig(config: CSTitleSubtitleConfig, view: View?, cellManager: CSCloudPageCellManager) {
        val bindings = CsCloudPageTitleSubtitleBinding.bind(view!!)
        // set icon size
        (bindings.icon.layoutParams as ViewGroup.MarginLayoutParams).apply {
            AnalyticsTracker.logDebug(TAG){"setUpConfig config icon_size ${config.icon_size.getWidth()},${config.icon_size.getHeight()}"}
            AnalyticsTracker.logDebug(TAG){"setUpConfig config.title ${config.title}"}
            this.width = config.icon_size.getWidth()
            this.height = config.icon_size.getHeight()
        }
        // set icon to title spacing
        (bindings.title.layoutParams as ViewGroup.MarginLayoutParams).apply {
            config.icon_title_spacing?.let {
                // The spacing is in dp and becomes the title's left margin in pixels, for example
                // dpToPx(8) for a spacing of 8.
                this.leftMargin = DisplayUtils.dpToPx(it.toInt())
            }
        }
        // set title
        config.title?.applyToText(bindings.title, cellManager)
        config.subtitle?.applyToText(bindings.subtitle, cellManager)

        // A false flag does not reset gravity, so any earlier gravity remains.
        if (config.text_align_center) {
            bindings.title.gravity = Gravity.CENTER_HORIZONTAL
            bindings.subtitle.gravity = Gravity.CENTER_HORIZONTAL
        }
    }
}
