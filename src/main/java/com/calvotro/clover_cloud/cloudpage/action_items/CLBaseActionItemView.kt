/*
 * Builds tappable action item views for a cloud page and lays out each item's icon, title,
 * subtitle and background. The companion's dealWithAis parses each raw map into a
 * CSActionItemModel and asks the cell manager for a matching view. It then wires a click that runs
 * the item's action script through the current page controller, and finally replaces the
 * container's children with the views it built. A subclass instance is filled by setUp, which must
 * run first because it assigns style, which colour and background lookups read. setUp then calls
 * generateView, setUpBaseConfig (padding, margins, fonts, background and attaching the view),
 * setUpItemData (text, visibility, icon) and the abstract customItem hook, in that order.
 */
package com.calvotro.clover_cloud.cloudpage.action_items

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseActionItemConfig
import com.calvotro.clover_cloud.cloudpage.models.getBottom
import com.calvotro.clover_cloud.cloudpage.models.getLeft
import com.calvotro.clover_cloud.cloudpage.models.getRight
import com.calvotro.clover_cloud.cloudpage.models.getTop
import com.calvotro.clover_cloud.cloudpage.utils.CldpExts
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.ibetter.Analytics
import com.calvotro.ibetter.CardViewBinding
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.dp

import com.google.gson.Gson

/**
 * Base for every action item view; subclasses implement customItem and may override generateView
 * and the setup steps.
 */
abstract class CLBaseActionItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        internal const val TAG = "CLBaseActionItemView"
        /**
         * Tag looked up by getAISContentView through findViewWithTag, so a subclass marks its
         * content view by setting this tag on it.
         */
        const val CS_AIS_CONTENT = "cs_cloud_ais_content"
        /**
         * 添加 ais view 到容器
         * @param container ais容器
         * @param itemModels action item view
         */
        private fun addAis(container: CSAisContainer, itemModels: List<CLBaseActionItemView>) {
            // Adds views in list order, so the container shows items in the same order as the ais
            // maps.
            itemModels.forEach { container.addView(it) }
        }

        /**
         * Overload that takes the page, cell and sender ids from the cell; viewId stays null, so
         * no notification view context is appended on click.
         */
        fun dealWithAis(
            cell: CLCloudPageCell<*>,
            parent: CSAisContainer,
            cellManager: CSCloudPageCellManager,
            ais: List<Map<String, Any?>>,
            containerKey: String? = null
        ) {
            dealWithAis(
                cell.pageId,
                cell.cellId,
                cell.senderId,
                parent,
                cellManager,
                ais,
                containerKey
            )
        }
        /**
         * 生成 ais view
         * @param pageId page id
         * @param cellId cell id
         * @param parent ais 容器
         * @param cellManager cellManager
         * @param ais cell ais 数据
         * @param containerKey ais container key
         */
        @Suppress("UNCHECKED_CAST")
        fun dealWithAis(
            pageId: String? = null,
            cellId: String? = null,
            senderId: String? = null,
            parent: CSAisContainer,
            cellManager: CSCloudPageCellManager,
            ais: List<Map<String, Any?>>,
            containerKey: String? = null,
            viewId: String? = null
        ) {
            // The key is set on the container and also captured by every click handler below.
            parent.containerKey = containerKey
            val items = mutableListOf<CLBaseActionItemView>()
            // A map is skipped silently when generateFromMap returns null or the cell manager
            // builds no view for it, so the container can end up with fewer items than ais has
            // entries.
            ais.forEach { map ->
                val cellActionItem = CSActionItemModel.generateFromMap(map)
                cellActionItem?.let { aisModel ->
                    val actionItem = cellManager.generateActionItemByModel(aisModel, parent)
                    actionItem?.let { itemView ->
                        val action = aisModel.action
                        // An item without an action is still added, just with no click handler.
                        action?.let {
                            // 设置新的 append_context
                            val appendNewContext = if (viewId != null && viewId.isNotEmpty()) (CldpExts.generateJsonByteExternalValue("""
                                { "ctx_notification_view_id":"$viewId" }
                            """.trimIndent())) else null
                            Analytics.logDebug(TAG) {
                                "dealWithAis append_context:${appendNewContext?.let { it.stringValue() }} append_context:${appendNewContext} \n action:$action"
                            }
                            // A click is bound only when actionValue is present; having an action
                            // alone is not enough.
                            if (aisModel.actionValue != null) {
                                ClickBinder.bindClick(itemView) {
                                    // The raw map is serialized on each tap, not when binding, and
                                    // is sent as the append context.
                                    val json = Gson().toJson(map)
                                    val appendContext = CldpExts.generateJsonByteExternalValue(json)
                                    Analytics.logDebug(TAG) {
                                        "ais clicked:${aisModel} ,map:${map} ,containerKey:$containerKey \n info:${appendContext?.let { it.stringValue() }}"
                                    }
                                    // currentController is read at tap time, not when the view is
                                    // built; the fourth argument is always null from here.
                                    CSCloudPageController.currentController.performCellActionItemScriptAsync(
                                        pageId,
                                        cellId,
                                        aisModel.actionValue,
                                        null,
                                        senderId,
                                        containerKey,
                                        appendContext,
                                        appendNewContext
                                    )
                                }
                            }
                        }
                        items.add(itemView)
                    }
                }
            }
            Analytics.logDebug(TAG) {
                "dealWithAis items:$items"
            }
            // Children are cleared only after all views are built, so a repeated call replaces the
            // items instead of accumulating them.
            parent.removeAllViews()
            addAis(parent, items)
        }
    }
    /**
     * lateinit, so reading it before setUp throws; aisColorByDesign and the background lookups
     * depend on it.
     */
    lateinit var style: String
    var parentKey: String? = null
    /**
     * Inflates with no parent, so the layout root's own layout_ attributes are not applied. An
     * override must return a view that CardViewBinding.bind accepts, because the setup steps bind
     * it again.
     */
    open fun generateView(): View {
        val actionBinding = CardViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.cs_action_item_base, null, false))
        val cr = actionBinding.rootView
        return cr
    }

    /**
     * Returns null when neither this view nor any descendant carries the content tag.
     */
    fun getAISContentView(): View? {
        return findViewWithTag(CS_AIS_CONTENT)
    }

    /**
     * Resolves a colour int and its name for the current style, or returns null when the provider
     * has none.
     */
    fun aisColorByDesign(provider: CSCloudPageResourceProvider, design: String, pos: String, text: String? = null) : Pair<Int, String>? {
        return provider.aisColorByDesign(style, design, pos, text)
    }

    /**
     * When no colour resolves, the text colour and tag are left unchanged; otherwise the colour
     * name is kept under the cs_ais_text_color_name tag.
     */
    fun TextView.setAisTextColorByDesign(provider: CSCloudPageResourceProvider, design: String, pos: String, text: String? = null) {
        aisColorByDesign(provider, design, pos, text)?.let{
            this.setTextColor(it.first)
            this.setTag(R.id.cs_ais_text_color_name, it.second)
        }
    }

    /**
     * Each call creates a new view, and setUpBaseConfig adds it as a child, so every call adds
     * another child.
     */
    fun setUp(style: String, config: CSBaseActionItemConfig, model: CSActionItemModel, resourceProvider: CSCloudPageResourceProvider, parentKey: String?) {
        Analytics.logDebug(TAG) {
            "start setup: style:$style parentKey:$parentKey model：$model config:$config"
        }
        Analytics.logDebug(TAG) {
            "start setup action：${model.actionValue?.let { it.stringValue() }} "
        }
        // Must be assigned before setUpBaseConfig, which passes style to every background lookup.
        this.style = style
        this.parentKey = parentKey
        val view = generateView()
        setUpBaseConfig(config, model, view, resourceProvider)
        setUpItemData(view, model, resourceProvider)
        customItem(config, view, model, resourceProvider)
        Analytics.logDebug(TAG) {
            "end setup: style:$style"
        }
    }


    /**
     * Applies layout, font and background settings from config to the inflated view, then attaches
     * it to this layout. An override that skips super must call addView itself, or nothing shows.
     */
    open fun setUpBaseConfig(config: CSBaseActionItemConfig, model: CSActionItemModel, itemView: View, resourceProvider: CSCloudPageResourceProvider) {
        val itemBinding = CardViewBinding.bind(itemView)
        val edge = config.edge
        val container = itemBinding.rootView
        container.setPadding(
            getLeft(edge),
            getTop(edge),
            getRight(edge),
            getBottom(edge))

        // The icon-to-title gap applies only when there is a title; for example, spacing 6.9
        // truncates to 6 and adds 6.dp to the icon's right margin, while an empty title gives 0.
        val spacing = if (model.isTitleNullOrEmpty) 0 else config.spacing.toInt().dp

        (itemBinding.icon.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            Analytics.logDebug(TAG) {
                "setUpBaseConfig spacing:${config.spacing}"
            }
            val imageEdge = config.image_edge
            it.leftMargin = getLeft(imageEdge)
            it.topMargin = getTop(imageEdge)
            it.rightMargin = getRight(imageEdge) + spacing
            it.bottomMargin = getBottom(imageEdge)
        }

        val firstLabel = itemBinding.title
        (firstLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Without title_edge the title keeps the margins from the layout.
            config.title_edge?.let { titleEdge ->
                it.leftMargin = getLeft(titleEdge)
                it.topMargin = getTop(titleEdge)
                it.rightMargin = getRight(titleEdge)
                it.bottomMargin = getBottom(titleEdge)
            }
        }
        val secondLabel = itemBinding.subtitle
        (secondLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // The subtitle's left margin changes only when subtitle_spacing is set and the title
            // is non-empty; the value is truncated to whole dp.
            config.subtitle_spacing?.toDouble()?.let { spacing ->
                if (!model.isTitleNullOrEmpty) {
                    it.leftMargin = spacing.toInt().dp
                }
            }
        }

        // The config font is applied only when isTitleAString is false; otherwise the title's font
        // is not touched here.
        if (!model.isTitleAString) {
            config.font?.applyToTextView(firstLabel)
        }

        if (!model.isSubtitleAString) {
            config.subfont?.applyToTextView(secondLabel)
        }

        Analytics.logDebug(TAG) {
            "customItem config:${config} bg:${config?.bg}"
        }
        // The background comes either from the provider's design images or, when design_bg_enable
        // is false, from config.bg.
        if (config.design_bg_enable) {
            var bgDrawable = resourceProvider.getImageByAisDesign(style, model.design, "bg", "normal")
            val bgDrawablePressed = resourceProvider.getImageByAisDesign(style, model.design, "bg", "pressed")
            bgDrawablePressed?.let {
                // The pressed state is added before the wildcard because StateListDrawable uses
                // the first matching entry, and the wildcard matches every state.
                val statesDrawable = StateListDrawable()
                statesDrawable.addState(intArrayOf(android.R.attr.state_pressed), it)
                statesDrawable.addState(StateSet.WILD_CARD, bgDrawable)
                bgDrawable = statesDrawable
            }
            Analytics.logDebug(TAG) {
                "customItem design_bg_enable:${config.design_bg_enable} style:$style design:${model.design} bgDrawable:${bgDrawable}"
            }
            bgDrawable?.let {
                container.background = it
                // Padding is re-applied because setting a background that has its own padding
                // replaces the view's padding.
                container.setPadding(
                    getLeft(config.edge),
                    getTop(config.edge),
                    getRight(config.edge),
                    getBottom(config.edge))
                // The design and style are recorded as tags only when a drawable actually
                // resolved.
                container.setTag(R.id.cs_ais_design, model.design)
                container.setTag(R.id.cs_ais_style, style)
            }
        }  else {
            // config.bg is used only when it carries a name; otherwise the background is left
            // untouched.
            config.bg?.let { bg -> bg.name?.let {
                var bgDrawable = resourceProvider.generateBgDrawable(bg, model.design, style)
                config.bg_pressed?.let {pressed ->
                    val bgDrawablePressed = resourceProvider.generateBgDrawable(pressed, model.design, style)
                    bgDrawablePressed?.let {
                        val statesDrawable = StateListDrawable()
                        statesDrawable.addState(intArrayOf(android.R.attr.state_pressed), it)
                        statesDrawable.addState(StateSet.WILD_CARD, bgDrawable)
                        bgDrawable = statesDrawable
                    }
                }
                Analytics.logDebug(TAG) {
                    "customItem bg:${config.bg} bgDrawable:${bgDrawable}"
                }
                // Assigned even when null, which clears any existing background; the tags are set
                // only for a non-null drawable.
                container.background = bgDrawable
                bgDrawable?.let {
                    container.setTag(R.id.cs_ais_bg_entity, bg)
                    container.setTag(R.id.cs_ais_design, model.design)
                    container.setTag(R.id.cs_ais_style, style)
                }
            } }
        }
        addView(itemView)
    }
    /**
     * Fills the title, subtitle and icon from the model and sets each one's visibility.
     */
    open fun setUpItemData(itemView: View, model: CSActionItemModel, resourceProvider: CSCloudPageResourceProvider) {
        val itemBinding = CardViewBinding.bind(itemView)
        val styledTitle = model.styledTitle
        val firstLabel = itemBinding.title
        firstLabel.text = styledTitle
        // Height fixes run after the text is assigned, so they see the final content.
        model.fixTitleHeight(firstLabel)
        val styledSubTitle = model.styledSubTitle
        val secondLabel = itemBinding.subtitle
        secondLabel.text = styledSubTitle
        model.fixSubTitleHeight(secondLabel)
        // Visibility follows the model's emptiness flags, not the styled text that was just
        // assigned.
        if (model.isTitleNullOrEmpty) {
            firstLabel.visibility = View.GONE
        } else {
            firstLabel.visibility = View.VISIBLE
        }
        if (model.isSubtitleNullOrEmpty) {
            secondLabel.visibility = View.GONE
        } else {
            secondLabel.visibility = View.VISIBLE
        }

        if (model.icon == null) {
            itemBinding.icon.visibility = View.GONE
        } else {
            itemBinding.icon.visibility = View.VISIBLE
            // Only the model style "no_border_nav" gets an extra 8dp padding on every side of the
            // icon; other styles keep the layout's padding.
            if (model.style == "no_border_nav") {
                itemBinding.icon.setPadding(8.dp, 8.dp, 8.dp, 8.dp)
            }
            // An icon name the provider cannot resolve leaves the icon visible but without a new
            // drawable.
            resourceProvider.getImageByName(model.icon)?.let {
                (itemBinding.icon as ImageView).setImageDrawable(it)
            }
        }
    }

    /**
     * 自定义样式
     * @param view action item view
     */
    abstract fun customItem(config: CSBaseActionItemConfig, view: View, model: CSActionItemModel, resourceProvider: CSCloudPageResourceProvider)

    fun playAnim(imageView: View) {
    }
}
