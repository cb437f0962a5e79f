/*
 * Abstract base for cloud-page cells: it builds a fixed view tree, resolves named colours through
 * the resource provider, and applies per-model spacing. setUpConfig must run first. It sets type,
 * currentConfig and innerView, then builds an outer width-capped layout holding a content
 * container, which holds the background view and the inner view, and finally calls the subclass
 * config hook. setUpModel then calls the subclass data hook and finds the content container by tag
 * to set its margins. Subclasses supply the inner view and the two abstract hooks, and the colour
 * helpers rely on type being set.
 */
package com.calvotro.clover_cloud.cloudpage.cells

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.bottom
import com.calvotro.clover_cloud.cloudpage.models.height
import com.calvotro.clover_cloud.cloudpage.models.left
import com.calvotro.clover_cloud.cloudpage.models.right
import com.calvotro.clover_cloud.cloudpage.models.top
import com.calvotro.clover_cloud.cloudpage.models.width
import com.calvotro.clover_cloud.ui.view.CSMaxWidthFrameLayout
import com.calvotro.ibetter.DensityUtil
import com.calvotro.ibetter.IntentUtils
import com.calvotro.ibetter.logDebug
import com.calvotro.ibetter.toPx

/**
 * Effect names are plain strings that cellEffectNamed resolves to integers through the provider.
 */
typealias EffectName = String

/**
 * E is the config subtype that the subclass's setUpConfig hook receives.
 */
abstract class CLCloudPageCell<E : CSBaseCellConfig>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Used as the middle segment of "cell.{type}.{colorName}" colour keys and stored as a tag on
     * coloured text views; reading it before setUpConfig throws.
     */
    lateinit var type: String
    lateinit var pageId: String
    lateinit var cellId: String
    /**
     * Read by setUpModel for padding, margin and background_edge; while null, setUpModel applies
     * no spacing.
     */
    var currentConfig: CSBaseCellConfig? = null
    /**
     * Replaced with a new FrameLayout on each setUpConfig call and added to the content container
     * before the inner view, so it draws beneath it.
     */
    var backgroundColorView: View? = null
    var innerView: View? = null
    /**
     * Random per instance and stored as the cs_sender_id tag on the cell.
     */
    var senderId: String = IntentUtils.randomUuid()
    var zIndex: Int? = null
    var specialIdentify: String? = null

    companion object {
        private val TAG = "CLCloudPageCell"
        /**
         * Returns whatever image the provider holds under bgName, or null.
         */
        fun cellBgNamed(
            provider: CSCloudPageResourceProvider,
            bgName: String,
            fallbackName: String? = null
        ): Drawable? {
            val bg = provider.getImageByName(bgName)
            return bg
        }

        /**
         * Tries keys in order and returns the first hit. With type "banner", colorName "title" and
         * fallbackType "list", it tries "title", then "cell.banner.title", then "cell.list.title",
         * then "cell.title". It returns null if none match.
         */
        fun cellColorNamed(
            provider: CSCloudPageResourceProvider,
            type: String,
            colorName: String,
            fallbackType: String? = null
        ): Int? {
            logDebug(TAG) { "cellColorNamed colorName:${colorName} type:$type fallbackType:${fallbackType}" }
            //先去展位资源中寻找colorName
            val color = provider.getColorByName(colorName)
            if (color != null) {
                logDebug(TAG) { "cellColorNamed colorName:${colorName} result:${color}" }
                return color
            }
            //获取  cell.{type}.{colorName}
            val cellAttrColor = provider.getColorByName("cell.${type}.${colorName}")
            if (cellAttrColor != null) {
                logDebug(TAG) { "cellColorNamed colorName:\"cell.${type}.${colorName}\" result:${cellAttrColor}" }
                return cellAttrColor
            }
            // 获取 cell.{fallback}.{colorName}
            if (fallbackType != null) {
                val fallbackColor = provider.getColorByName("cell.${fallbackType}.${colorName}")
                if (fallbackColor != null) {
                    logDebug(TAG) { "cellColorNamed colorName:\"cell.${fallbackType}.${colorName}\" result:${fallbackColor}" }
                    return fallbackColor
                }
            }
            //获取 cell.{colorName}
            val cellColor = provider.getColorByName("cell.${colorName}")
            if (cellColor != null) {
                logDebug(TAG) { "cellColorNamed colorName:\"cell.${colorName}\" result:${cellColor}" }
                return cellColor
            }
            return null
        }

        /**
         * Returns the provider's integer for effectName, or null when the provider has none.
         */
        fun cellEffectNamed(
            provider: CSCloudPageResourceProvider,
            effectName: EffectName,
            fallbackName: String? = null
        ): Int? {
            val effect = provider.getIntByName(effectName)
            if (effect != null) return effect
            return null
        }

        /**
         * These tags let views be found later with findViewWithTag; setUpModel relies on
         * CS_CONTENT_VIEW_TAG to reach the container.
         */
        const val CS_OUTER_VIEW_TAG = "cs_cloud_page_outer_view"
        const val CS_CONTENT_VIEW_TAG = "cs_cloud_page_content_view"
        const val CS_BACKGROUND_COLOR_VIEW_TAG = "cs_cloud_page_background_color_view"
    }

    /**
     * findViewWithTag matches the receiver itself as well as its descendants.
     */
    fun View.getOuterView(): View? {
        return this.findViewWithTag(CS_OUTER_VIEW_TAG)
    }

    /**
     * Uses this cell's type in the lookup chain, so it must not be called before setUpConfig.
     */
    fun cellColorNamed(
        provider: CSCloudPageResourceProvider,
        colorName: String,
        fallback: String? = null
    ): Int? {
        return cellColorNamed(provider, type, colorName, fallback)
    }

    /**
     * If no colour resolves, the text view keeps its current colour. The tags are set either way,
     * so the colour name and cell type can be read back from the view.
     */
    fun setTextColorByName(
        resourceProvider: CSCloudPageResourceProvider,
        textView: TextView,
        colorName: String
    ) {
        val color = cellColorNamed(resourceProvider, colorName)
        if (color != null) textView.setTextColor(color)
        textView.setTag(R.id.cs_cell_text_color_name, colorName)
        textView.setTag(R.id.cs_cell_type, type)
    }

    abstract fun generateInnerView(): View
    open fun setUpBaseConfig(
        provider: CSCloudPageCellManager,
        config: CSBaseCellConfig,
        view: View?,
    ) {
        // The outer layout is capped at 500dp regardless of config.
        val maxWidthView = CSMaxWidthFrameLayout(context)
        maxWidthView.maxWidth = DensityUtil.dpToPx(500f)

        // A max_content_width of 0 means no extra bound; other values pass through toPx first.
        if (config.max_content_width != 0)
            maxWidthView.setBoundedWidth(config.max_content_width.toPx())
        // Full parent width and horizontal centring keep the capped content centred on wide
        // screens.
        val maxWidthViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        maxWidthViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        maxWidthView.layoutParams = maxWidthViewLayoutParams
        maxWidthView.tag = CS_OUTER_VIEW_TAG


        // Inflated without a parent, so its layout params are assigned explicitly below.
        val container =
            LayoutInflater.from(context).inflate(R.layout.cs_cloud_page_cell_container, null, false) as FrameLayout
        container.tag = CS_CONTENT_VIEW_TAG
        // background_edge becomes container padding. setUpModel subtracts the same edge from the
        // container's margins, so the configured margin is measured to the content rather than to
        // the background.
        val rect = config.background_edge
        container.setPadding(rect.left, rect.top, rect.right, rect.bottom)

        val containerLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        containerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        container.layoutParams = containerLayoutParams
        backgroundColorView?.let {
            container.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }


        // inner_size values above 0 replace MATCH_PARENT/WRAP_CONTENT as given, with no toPx
        // conversion; 0 or less keeps the defaults.
        view?.let {
            val viewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            viewLayoutParams.gravity = Gravity.CENTER

            if (config.inner_size.width > 0)
                viewLayoutParams.width = config.inner_size.width
            if (config.inner_size.height > 0)
                viewLayoutParams.height = config.inner_size.height
            container.addView(view, viewLayoutParams)
        }

        maxWidthView.addView(container)
        addView(maxWidthView)
    }

    /**
     * Order matters: the inner view and background view must exist before setUpBaseConfig adds
     * them, and the subclass hook runs last on the finished tree. Each call adds another outer
     * layout to this cell.
     */
    fun setUpConfig(
        cellType: String,
        cellId: String,
        pageId: String,
        config: CSBaseCellConfig,
        cellManager: CSCloudPageCellManager
    ) {
        this.type = cellType
        this.currentConfig = config
        this.cellId = cellId
        this.pageId = pageId
        this.setTag(R.id.cs_cell_id, cellId)
        this.setTag(R.id.cs_sender_id, senderId)
        val innerView = generateInnerView()
        this.innerView = innerView
        this.backgroundColorView = FrameLayout(getContext()).apply {
            this.tag = CS_BACKGROUND_COLOR_VIEW_TAG
        }
        setUpBaseConfig(cellManager, config, innerView)
        // The config is cast to E before it is passed to the subclass hook.
        setUpConfig(config as E, innerView, cellManager)
    }

    /**
     * The subclass data hook runs before spacing is applied. Model numbers are truncated to Int,
     * and missing keys count as 0.
     */
    fun setUpModel(model: CSCellModel, cellManager: CSCloudPageCellManager, cellId: String) {
        this.cellId = cellId
        setUpDataModel(model, innerView, cellManager)
        val padding_left = model.getNumberValue("padding_left")?.toInt() ?: 0
        val padding_right = model.getNumberValue("padding_right")?.toInt() ?: 0
        val padding_bottom = model.getNumberValue("padding_bottom")?.toInt() ?: 0
        val padding_top = model.getNumberValue("padding_top")?.toInt() ?: 0
        val margin_left = model.getNumberValue("margin_left")?.toInt() ?: 0
        val margin_right = model.getNumberValue("margin_right")?.toInt() ?: 0
        val margin_bottom = model.getNumberValue("margin_bottom")?.toInt() ?: 0
        val margin_top = model.getNumberValue("margin_top")?.toInt() ?: 0

        currentConfig?.let {
            val padding = it.padding
            innerView?.let { view ->
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = padding.left + padding_left
                params.rightMargin = padding.right + padding_right
                params.bottomMargin = padding.bottom + padding_bottom
                params.topMargin = padding.top + padding_top
            }
            val rect = it.margin
            val contentView = findViewWithTag<View>(CS_CONTENT_VIEW_TAG)
            contentView?.let { content ->
                val params = content.layoutParams as ViewGroup.MarginLayoutParams
                // Example: margin.left 16, background_edge.left 4 and margin_left 0 give
                // leftMargin 12. Adding the container's padding of 4, the content starts 16 from
                // the edge.
                params.leftMargin = rect.left - it.background_edge.left + margin_left
                params.rightMargin = rect.right - it.background_edge.right + margin_right
                params.bottomMargin = rect.bottom - it.background_edge.bottom + margin_bottom
                params.topMargin = rect.top - it.background_edge.top + margin_top
            }
        }
    }

    /**
     * Receives the typed config and the inner view after the base layout is built.
     */
    abstract fun setUpConfig(config: E, innerView: View?, cellManager: CSCloudPageCellManager)
    abstract fun setUpDataModel(model: CSCellModel, innerView: View?, cellManager: CSCloudPageCellManager)
}
