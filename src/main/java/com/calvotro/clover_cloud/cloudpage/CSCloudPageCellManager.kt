/*
 * Builds Android views for cloud pages from cell data: each cell type is resolved through the
 * controller container and the config provider, which create, configure and bind the cell view.
 * The main path is loadPageByData, which caches one root FrameLayout per page id and fills three
 * tagged children: a pull-to-refresh body holding a RecyclerView, a nav bar, and a transparent nav
 * overlay. Body cells go to a ReportAdapter and nav cells go to vertical LinearLayouts. A scroll
 * listener crossfades the two nav layers, and a window-insets callback pads them and the list.
 * loadPage, loadCellMapByData and generateActionItemByModel are simpler paths that build cells or
 * action items without the cache.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Application
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chii.cldp.ExternalValue
import com.chii.cldp.PagePosition
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.action_items.CLBaseActionItemView
import com.calvotro.clover_cloud.cloudpage.cells.CLCloudPageCell
import com.calvotro.clover_cloud.cloudpage.cells.getBackgroundColorView
import com.calvotro.clover_cloud.cloudpage.cells.getContentView
import com.calvotro.clover_cloud.cloudpage.models.CSActionItemModel
import com.calvotro.clover_cloud.cloudpage.models.CSBaseCellConfig
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.clover_cloud.cloudpage.models.CSMapCellModel
import com.calvotro.clover_cloud.cloudpage.utils.CSCloudPageRvFactory
import com.calvotro.clover_cloud.cloudpage.utils.intValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_cloud.cloudpage.views.CSAisContainer
import com.calvotro.clover_cloud.ui.view.CSPtrClassicFrameLayout
import com.calvotro.ibetter.Analytics
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.ReportAdapter
import com.calvotro.ibetter.CompatUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ln
import kotlin.math.tan

/**
 * clover cloudpage cell manager
 * @param context application context
 * @param resourceProvider resource provider
 * @param configProvider config provider
 */
class CSCloudPageCellManager(
    val context: Application,
    val resourceProvider: CSCloudPageResourceProvider,
    val configProvider: CSCloudPageConfigProvider,
) {
    /**
     * Log tag passed to every Analytics.logDebug and logError call in this class.
     */
    private val TAG = "CSCloudPageCellManager"

    companion object {

        /**
         * These tags let loadPageByData use findViewWithTag to find the body, nav and transparent
         * nav children again when a cached root is reused, instead of adding duplicates.
         */
        const val TAG_TRANS_NAV_VIEW = "body_trans_nav"
        const val TAG_NAV_VIEW = "body_nav"
        const val TAG_BODY_CONTAINER_VIEW = "body_container"

        /**
         * getNavStyle returns the raw "nav" control value and falls back to 0, which equals
         * NAV_STYLE_NORMAL.
         */
        const val NAV_STYLE_NORMAL: Int = 0
        const val NAV_STYLE_HIDE: Int = 1
        const val NAV_STYLE_TRANSPARENT: Int = 2
    }

    init {
        // Sets the shared Analytics.debugEnabled flag to false each time a manager is constructed.
        Analytics.debugEnabled = false
    }

    /**
     * One Gson instance, used only by loadPage to parse page JSON.
     */
    private val gson = Gson()

    /**
     * Projects a latitude and longitude in degrees onto a width by height area with the spherical
     * Mercator formula; the area's centre is latitude 0, longitude 0. For example, latitude 0
     * gives tan(PI/4) = 1 and ln(1) = 0, so y = height / 2.
     */
    private fun convertLocationToMercatorPoint(
        latitude: Float,
        longitude: Float,
        width: Int,
        height: Int,
    ): Point {
        val x: Double
        val y: Double
        val unit: Double
        val origin: Double

        //first resolve the scale/unit
        unit = (width / 360.0) * (180 / Math.PI)
        //resolve the origin
        origin = width * 0.5

        //resolve the MercatorPoint y-Coordinate
        y = height * 0.5 + (ln(tan(Math.PI / 4.0 + latitude * Math.PI / 360.0)) * unit) * -1

        // With unit = width / (2 * PI), this reduces to x = width / 2 + width * longitude / 360.
        // For example, width 720 and longitude 90 give 360 + 180 = 540.
        x = origin + unit * longitude / 180 * Math.PI
        // Near latitude ±90, tan grows without bound, so y falls far outside 0..height. Kotlin's
        // Double.toInt truncates toward zero and saturates at the Int limits instead of failing.
        return Point(x.toInt(), y.toInt())
    }

    /**
     * Unpacks a (cellId, model) pair and delegates to generateCloudPageCellById; it returns null
     * when that call does.
     */
    private fun generateCellByData(data: Pair<String, CSCellModel>, pageId: String): View? {
        Analytics.logDebug(TAG) { "generateCellByData start data: $data ,pageId:$pageId" }
        val cellId = data.first
        val dataModel = data.second
        Analytics.logDebug(TAG) { "loadPage cellId: $cellId ,dataModel:$dataModel " }
        return generateCloudPageCellById(cellId, pageId, dataModel)
    }

    private fun generateCloudPageCellById(
        cellId: String,
        pageId: String,
        dataModel: CSCellModel?,
    ): CLCloudPageCell<out CSBaseCellConfig>? {
        // A cell id that the container has no type for yields null, and every caller skips null
        // cells rather than adding a placeholder.
        val cellType =
            CSCloudPageController.currentController.container.getCellType(pageId, cellId)
                ?: return null
        return generateCloudPageCellByType(cellType, cellId, pageId, dataModel)
    }

    /**
     * generate cell by cell type
     * @param cellType cell type
     * @param dataModel model data
     * @return generated cell
     */
    private fun generateCloudPageCellByType(
        cellType: String,
        cellId: String,
        pageId: String,
        dataModel: CSCellModel?,
    ): CLCloudPageCell<out CSBaseCellConfig>? {
        // An unknown cell type gives a null config, and the whole method then returns null.
        val cellConfig = configProvider.getCellConfigByType(cellType)
        // Optional "zindex" flag for the cell; it stays null when unset. ZIndexItemDecoration
        // reads it later from the cell view.
        val zIndex = CSCloudPageController.currentController.container.getCellFlag(pageId, cellId, "zindex")?.intValue();
        Analytics.logDebug(TAG) { "generateCloudPageCellByType cellType:$cellType ,cellId:$cellId config: $cellConfig zIndex:$zIndex" }
        // On the new view, zIndex is set first, then setUpConfig runs, then setUpModel runs (only
        // when a model is given), and the click binding is added last.
        return cellConfig?.generateCellView(context)?.apply {
            this.zIndex = zIndex;
            setUpConfig(cellType, cellId, pageId, cellConfig, this@CSCloudPageCellManager)
            if (dataModel != null) setUpModel(dataModel, this@CSCloudPageCellManager,cellId)
            // A click sends the cell's keyed "action" to the container using the page and cell ids
            // captured here.
            ClickBinder.bindClick(this) {
                CSCloudPageController.currentController.container.performCellKeyedAction(
                    pageId, cellId, "action", null, null
                )
            }
        }
    }

    /**
     * load cell view map by cell data
     * @param data cell data grouped by page position
     * @return cellId to view map
     */
    fun loadCellMapByData(
        data: Map<String, List<Pair<String, CSCellModel>>>,
        pageId: String,
        first: Boolean = false,
    ): Map<String, View> {
        // Only the BODY position is read; any other position in data is ignored, and so is the
        // first flag.
        Analytics.logDebug(TAG) { "loadCellMapByData start data: $data ,pageId:$pageId" }
        val map = mutableMapOf<String, View>()
        // Positions are keyed by the PagePosition ordinal converted to a string, not by name.
        val bodyJo = data[PagePosition.BODY.ordinal.toString()]
        if (bodyJo != null) {
            Analytics.logDebug(TAG) { "loadCellMapByData BODY bodyCellIdArray: $bodyJo " }
            for (cellDataModel in bodyJo) {
                val view = generateCellByData(cellDataModel, pageId)
                if (view != null) {
                    // Cells that fail to generate are left out of the map. A repeated cell id
                    // overwrites the view stored for it earlier.
                    map[cellDataModel.first] = view
                }
            }
        }
        return map
    }

    /**
     * load page view by page type json
     * @param pageModelJson page type json
     * @return page view
     */
    fun loadPage(pageModelJson: String): View {
        // Parses a JSON array of objects mapping cell type to model. Each entry becomes one cell,
        // stacked in array order and object iteration order inside a vertical layout wrapped in a
        // ScrollView.
        Analytics.logDebug(TAG) { "loadPage start pageModelJson: $pageModelJson" }
        // 构建根布局
        val rootScrollView = ScrollView(context)
        val rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        rootScrollView.addView(rootLayout)
        // The TypeToken keeps the generic element types, which Gson cannot see from the erased
        // List class.
        val cellArray: List<Map<String, CSMapCellModel>>? = try {
            gson.fromJson<List<Map<String, CSMapCellModel>>>(
                pageModelJson,
                object : TypeToken<List<Map<String, CSMapCellModel>>>() {}.type
            ) as List<Map<String, CSMapCellModel>>?
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught; on that error the page is returned as an empty
            // ScrollView.
            e.printStackTrace()
            null
        }

        if (cellArray != null) {
            for (cellObj in cellArray) {
                cellObj.forEach { (cellType, dataModel) ->
                    Analytics.logDebug(TAG) { "loadPage cellType: $cellType ,dataModel:$dataModel " }
                    // These cells get empty page and cell ids instead of ids from the controller
                    // container, so their zindex lookup and click action use those empty ids.
                    val view = generateCloudPageCellByType(cellType, "", "", dataModel)
                    if (view != null) {
                        rootLayout.addView(view)
                    }
                }
            }
        }

        return rootScrollView
    }

    private fun generateViewByData(
        data: List<Pair<String, CSCellModel>>,
        pageId: String,
    ): View {
        // Builds a plain vertical LinearLayout of cells for the nav and transparent nav sections;
        // unlike the body, these are not recycled. The layout takes the same view id that the body
        // RecyclerView uses.
        Analytics.logDebug(TAG) { "generateViewByData start data: $data ,pageId:$pageId" }
        // 构建根布局
        val rootLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            id = R.id.cs_cell_container_id
        }

        for (cellDataModel in data) {
            val cellId = cellDataModel.first
            val dataModel = cellDataModel.second
            Analytics.logDebug(TAG) { "loadPage cellId: $cellId ,dataModel:$dataModel " }
            val view = generateCloudPageCellById(cellId, pageId, dataModel)
            if (view != null) {
                rootLayout.addView(view)
            }
        }
        return rootLayout
    }

    /**
     * update recycler view data
     */
    private fun updateRecyclerViewData(recyclerView: RecyclerView, data: List<Pair<String, CSCellModel>>, pageId: String) {
        Analytics.logDebug(TAG) { "generateRecyclerViewByData start data: $data ,pageId:$pageId" }
        // The passed models are mutated in place: each gets a viewType and a reuseId set to its
        // cell type. Models whose cell id has no type are dropped from the list.
        val dataList = mutableListOf<CSCellModel>()
        for (cellDataModel in data) {
            val cellId = cellDataModel.first
            val dataModel = cellDataModel.second
            Analytics.logDebug(TAG) { "updateRecyclerViewData cellId: $cellId ,dataModel:$dataModel " }
            val cellType = CSCloudPageController.currentController.container.getCellType(pageId, cellId)
            if (cellType != null) {
                dataModel.viewType = configProvider.cellTypeToViewType(cellType)
                dataModel.reuseId = cellType
                Analytics.logDebug(TAG) { "updateRecyclerViewData cellId: $cellId cellType:$cellType viewType:${dataModel.viewType} reuseId:${dataModel.reuseId} about:${dataModel.getStringValue("about")}" }
                dataList.add(dataModel)
            }
        }
        // The adapter must be a ReportAdapter, as installed when the body container is
        // created; the cast throws otherwise.
        val adapter = recyclerView.adapter as ReportAdapter
        // Replaces the adapter's whole item list before refreshing; there is no diffing against
        // the old items.
        adapter.items = dataList
        adapter.refresh()
    }


    /**
     * Pulls each item with a positive zIndex up by a negative top offset of 36 dp, so it overlaps
     * the item above it.
     */
    class ZIndexItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            if (parent.adapter is ReportAdapter) {
                // The cast assumes every item view in a ReportAdapter list is a
                // CLCloudPageCell.
                val cellModel = view as CLCloudPageCell<*>
                // A zIndex of null, zero or less leaves outRect unchanged, so those items keep the
                // default zero offsets.
                val zIndex = cellModel.zIndex
                if (zIndex != null) {
                    val zIndexInt = zIndex.toInt()
                    val position = parent.getChildViewHolder(view).layoutPosition
                    // The item at layout position 0 is never shifted, so it is not pulled above
                    // the top of the list.
                    if (position == 0) {
                        return
                    }
                    if (zIndexInt  > 0) {
                        outRect.set(0, ClickBinder.dpToPx(-36), 0, 0)
                    }
                }
            }
        }


    }

    /**
     * generate action item by data
     * @param dataModel action item model
     * @return action item
     */
    fun generateActionItemByModel(
        dataModel: CSActionItemModel,
        parent: CSAisContainer,
    ): CLBaseActionItemView? {
        // The model's style selects the action item config; an unknown style returns null.
        val actionItemType = dataModel.style
        val actionItemConfig = configProvider.getActionItemConfigByType(actionItemType)
        Analytics.logDebug(TAG) { "generateActionItemBType actionItemType:$actionItemType config: $actionItemConfig" }
        return actionItemConfig?.generateActionItem(context)?.apply {
            // The action item is set up with the parent container's key.
            setUp(actionItemType, actionItemConfig, dataModel, resourceProvider, parent.containerKey)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Positioning happens only when the model has coordinates and the parent has already
            // been measured; otherwise left and top are left as they are.
            if (dataModel.latitude != null && dataModel.longitude != null) {
                if (parent.measuredWidth != 0 && parent.measuredHeight != 0) {
                    val point = convertLocationToMercatorPoint(
                        dataModel.latitude!!.toFloat(),
                        dataModel.longitude!!.toFloat(),
                        parent.measuredWidth,
                        parent.measuredHeight
                    )
                    // The same fixed dp offsets are added to the computed point in both placement
                    // branches.
                    val offsetX = ClickBinder.dpToPx(-11)
                    val offsetY = ClickBinder.dpToPx(2)
                    val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // left and top are assigned straight on the view; the layout params carry only
                    // the wrap-content size.
                    left = point.x + offsetX
                    top = point.y + offsetY
                    this.layoutParams = layoutParams
                }
            }
            // When both coordinate pairs are set, this branch runs second and overwrites the
            // Mercator position.
            if (dataModel.location_ratio_x != null && dataModel.location_ratio_y != null) {
                if (parent.measuredWidth != 0 && parent.measuredHeight != 0) {
                    // The ratios scale the parent's measured size. For example, a 1000 by 500
                    // parent with ratios 0.25 and 0.5 gives the point (250, 250) before offsets.
                    val point = Point(
                        (parent.measuredWidth * dataModel.location_ratio_x!!).toInt(),
                        (parent.measuredHeight * dataModel.location_ratio_y!!).toInt()
                    )
                    val offsetX = ClickBinder.dpToPx(-11)
                    val offsetY = ClickBinder.dpToPx(2)
                    val layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    left = point.x + offsetX
                    top = point.y + offsetY
                    this.layoutParams = layoutParams
                }
            }
        }
    }


    // page view cache
    private val pageViewCache = LruCache<String, ViewGroup>(10)

    /**
     * load page view by page data
     * @param data page data
     * @return page view
     */
    fun loadPageByData(
        data: Map<String, List<Pair<String, CSCellModel>>>,
        pageId: String,
        first: Boolean = false,
        onPageScroll: ((RecyclerView, Int)->Unit)?,
    ): View {
        // Builds or refreshes one page. It fetches the cached root, ensures the body, nav and
        // transparent nav children exist, pushes body data to the adapter, and installs the scroll
        // and insets handlers before filling the nav sections.
        Analytics.logDebug(TAG) { "loadPageByData start data: $data ,pageId:$pageId" }
        // 构建根布局
        lateinit var bodyContainerPtr: CSPtrClassicFrameLayout
        // These are assigned below before any closure uses them. The scroll listener and the
        // insets callback capture them and read them later.
        lateinit var bodyContainerView: RecyclerView
        lateinit var navView: FrameLayout
        lateinit var navTransView: FrameLayout
        // The cache holds at most 10 roots, keyed by page id, and evicts the least recently used
        // one. A cached root is detached from its old parent so the caller can attach it again.
        val rootLayout = pageViewCache.get(pageId)?.apply {
            parent?.let { (parent as ViewGroup).removeView(this) }
        } ?: run {
            val newOne = FrameLayout(context)
            pageViewCache.put(pageId, newOne)
            newOne
        }
        // body
        val bodyContainer = (rootLayout.findViewWithTag<CSPtrClassicFrameLayout>(TAG_BODY_CONTAINER_VIEW) ?: let {
            (LayoutInflater.from(rootLayout.context)
                .inflate(R.layout.cs_cloudpage_body, null, false) as CSPtrClassicFrameLayout)
                .apply {
                    tag = TAG_BODY_CONTAINER_VIEW
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    // The custom background colour is applied only when the body is first created
                    // with first set; a cached body keeps its earlier background.
                    if (first) {
                        resourceProvider.getCustomCloudPageActivityBgColor()?.let {
                            setBackgroundColor(it)
                        }
                    }
                    // The RecyclerView is configured once, when the body is inflated. Reused roots
                    // keep this adapter, decoration and refresh handler.
                    findViewById<RecyclerView>(R.id.cs_cell_container_id).let {
                        it.layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        it.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(it.context)
                        it.clipToPadding = false
                        it.clipChildren = false
                        // With no item animator, refresh swaps items without change animations.
                        it.itemAnimator = null
                        it.setItemViewCacheSize(30)
                        // A ReportAdapter is required here: updateRecyclerViewData casts the
                        // adapter to it, and ZIndexItemDecoration acts only on it.
                        val adapter =
                            ReportAdapter(CSCloudPageRvFactory(it.context, pageId, configProvider, this@CSCloudPageCellManager))
                        it.adapter = adapter
                        it.addItemDecoration(ZIndexItemDecoration())
                        // Pull-to-refresh asks the container to reload this page from the network.
                        // Any exception is logged and not rethrown, so the refresh still falls
                        // through to the delayed completion below.
                        setPtrHandler(object : PtrDefaultHandler() {
                            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                                try {
                                    CSCloudPageController.currentController.container.reloadPageFromNetwork(
                                        pageId
                                    )
                                } catch (e: Exception) {
                                    Analytics.logError(
                                        TAG,
                                        "reloadPageFromNetwork error: ${e.message}",
                                        e
                                    )
                                }

                                // Fallback completion: if the frame is still refreshing 3000 ms
                                // later, it is completed (refreshComplete waits out the frame's
                                // minimum loading time itself).
                                MainScope().launch {
                                    delay(3000)
                                    if (frame != null && frame.isRefreshing) {
                                        frame.refreshComplete()
                                    }
                                }
                            }
                        })
                    }
                }.also { rootLayout.addView(it) }
        })
        // The body may come from the cache or from a fresh inflation; either way the two lateinit
        // references are bound here.
        bodyContainerPtr = bodyContainer
        bodyContainerView = bodyContainer.findViewById<RecyclerView>(R.id.cs_cell_container_id)
        // data
        val bodyJo = data[PagePosition.BODY.ordinal.toString()]
        // With no BODY data, the adapter keeps whatever items it already had; on a cached page
        // those are the previous ones.
        if (bodyJo != null) {
            updateRecyclerViewData(bodyContainerView, bodyJo, pageId)
        }
        // small navBar
        val navStyle = getNavStyle(pageId)
        Analytics.logDebug(TAG) { "loadPageByData navStyle: $navStyle" }
        // A reused nav view only has its children cleared. Its background, chosen from
        // sub_appearance, is set only when the view is created.
        navView = (rootLayout.findViewWithTag<FrameLayout>(TAG_NAV_VIEW)?.apply { removeAllViews() } ?: let {
            (FrameLayout(rootLayout.context)).apply {
                tag = TAG_NAV_VIEW
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val subAppearance = getSubAppearance(pageId)
                Analytics.logDebug(TAG) { "loadPageByData navView sub_appearance: $subAppearance" }
                // 具体颜色配置
                val namedColorName =
                    if (subAppearance.isNullOrEmpty()) "nav.bg" else "nav.$subAppearance.bg"
                val shadowColorName =
                    if (subAppearance.isNullOrEmpty()) "nav.shadow" else "nav.$subAppearance.shadow"
                val effectColorName =
                    if (subAppearance.isNullOrEmpty()) "nav.effect" else "nav.$subAppearance.effect"
                val namedColorDrawable =
                    CLCloudPageCell.cellBgNamed(resourceProvider, namedColorName) ?: return@apply
                val shadowColorDrawable = CLCloudPageCell.cellBgNamed(resourceProvider, shadowColorName)
                if (shadowColorDrawable == null) {
                    background = namedColorDrawable
                } else {
                    // Layer 0, the shadow, is drawn first. The background layer on top is inset 5
                    // dp from the bottom, so a strip of shadow shows below it.
                    val drawables = arrayOf(shadowColorDrawable, namedColorDrawable)
                    val ld = LayerDrawable(drawables)
                    ld.setLayerInset(1, 0, 0, 0, ClickBinder.dpToPx(5))
                    CompatUtils.setLayerGravityBottom(ld)
                    ld.setLayerInset(0, 0, 0, 0, 0)
                    background = ld
                }
                // effect
                CLCloudPageCell.cellEffectNamed(resourceProvider, effectColorName)
            }.also { rootLayout.addView(it) }
        })
        // big navTrans
        navTransView = (rootLayout.findViewWithTag<FrameLayout>(TAG_TRANS_NAV_VIEW)?.apply { removeAllViews() } ?: let {
            (FrameLayout(rootLayout.context)).apply {
                // The transparent nav view gets no background, so whatever is behind it shows
                // through; reuse clears its children the same way as the nav view.
                tag = TAG_TRANS_NAV_VIEW
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }.also {
                rootLayout.addView(it)
            }
        })

        // scroll listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (bodyContainerView.getTag(R.id.cs_cell_container_id) as? RecyclerView.OnScrollListener)?.let {
                // The previous listener is kept in the view's tag and removed here, so a reused
                // cached page does not stack scroll listeners; this whole block runs only on API
                // 23 and above.
                bodyContainerView.removeOnScrollListener(it)
            }
            val scrollListener = object : RecyclerView.OnScrollListener() {
                // scrollY sums dy from the moment this listener was attached, instead of reading a
                // position from the layout manager.
                var scrollY = 0
                val offset = ClickBinder.dpToPx(48)

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollY += dy
                    onPageScroll?.invoke(recyclerView, scrollY)
                    val navHeight = navTransView.measuredHeight
                    Analytics.logDebug(TAG) { "OnScrollChange scrollY:${scrollY} navHeight:${navHeight} navView.childCount:${navView.childCount} navTransView.childCount:${navTransView.childCount}" }
                    // The crossfade runs only when both nav layers have content. For example, with
                    // offset 144 px and navHeight 200, scrollY 244 gives navView alpha 0.5 and
                    // navTransView alpha 0.5.
                    if (navView.childCount > 0) {
                        if (navTransView.childCount > 0) {
                            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            if (scrollY <= offset) {
                                navTransView.alpha = 1.0f
                                navView.alpha = 0f
                            } else {
                                // Division happens only when scrollY - offset is in (0,
                                // navHeight], so navHeight is positive there and never zero.
                                if (scrollY - offset <= navHeight) {
                                    navView.alpha =
                                        (scrollY - offset).toFloat() / navHeight
                                    navTransView.alpha = 1.0f - navView.alpha
                                    Analytics.logDebug(TAG) { "OnScrollChange scrollY <= maxNavHeight navView.alpha:${navView.alpha}" }
                                } else {
                                    navTransView.alpha = 0f
                                    navView.alpha = 1.0f
                                }
                            }
                        }
                    }
                }
            }
            bodyContainerView.addOnScrollListener(scrollListener)
            // The listener is stored under the container id key so the removal step above can find
            // it on the next call.
            bodyContainerView.setTag(R.id.cs_cell_container_id, scrollListener)
        }

        // Runs when window insets are applied. It pads both nav contents, the refresh header and
        // the list bottom by the system bar insets, then pads the first list item below the nav
        // layer that is shown on top.
        with(ClickBinder) { rootLayout.setOnApplyInsets { insets ->
            val systemBarsInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            Analytics.logDebug(TAG) { "loadPageByData doOnApplyWindowInsets systemBarsInsets: $systemBarsInsets" }
            Analytics.logDebug(TAG) { "loadPageByData doOnApplyWindowInsets child:${bodyContainerView.childCount} getContentView: ${bodyContainerView.getContentView()}" }
            navTransView.getContentView()?.updatePadding(
                top = systemBarsInsets.top,
            )
            navView.getContentView()?.updatePadding(
                top = systemBarsInsets.top,
            )
            (navView.getBackgroundColorView()?.layoutParams as ViewGroup.MarginLayoutParams?)?.let {
                // A negative top margin lets the nav background view extend up under the status
                // bar while its content is padded down.
                it.topMargin =
                    -systemBarsInsets.top
            }
            bodyContainerPtr.headerView.updatePadding(
                top = systemBarsInsets.top,
            )
            // The list keeps its top padding and only takes the bottom inset. Because
            // clipToPadding is false, items still draw into that bottom area.
            bodyContainerView.updatePadding(
                top = bodyContainerView.paddingTop,
                bottom = systemBarsInsets.bottom,
            )
            // measure the nav view that is actually shown on top
            val measureStep = if (navTransView.childCount <= 0) {
                // With no transparent nav content the solid nav is on top; otherwise the
                // transparent one is, and that view sets the first item's padding.
                navView
            } else {
                navTransView
            }
            val metrics = rootLayout.context.resources.displayMetrics
            // The chosen nav view is measured with AT_MOST specs at the screen size, so its height
            // is known even if layout has not run yet.
            measureStep.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST)
            )
            Analytics.logDebug(TAG) { "loadPageByData doOnApplyWindowInsets bodyContainerView updatePadding: ${measureStep.measuredHeight}" }
            // Posting waits for the RecyclerView to lay out children. The padding is applied only
            // when the first visible child is adapter position 0, so a list already scrolled past
            // the top is left unchanged.
            bodyContainerView.post {
                Analytics.logDebug(TAG) { "loadPageByData bodyContainerView post child:${bodyContainerView.childCount} getContentView: ${bodyContainerView.getContentView()}" }
                val child = bodyContainerView.getChildAt(0);
                //视图层 第一个 position 为 0  也是顶部
                if (bodyContainerView.getChildAdapterPosition(child) == 0) {
                    val topView =
                        bodyContainerView.getContentView()
                    topView?.updatePadding(
                        top = measureStep.measuredHeight,
                    )
                }
            }
        } }
        //navTrans
        val navTransJo = data[PagePosition.TRANSPARENT.ordinal.toString()]
        if (navTransJo != null) {
            Analytics.logDebug(TAG) { "navTransCellIdArray $navTransJo navTransView childCount:${navTransView.childCount}" }
            // Transparent nav cells have the backgrounds of their content view and
            // background-colour view cleared, so the page shows through until the crossfade.
            val view = generateViewByData(navTransJo, pageId)
            view.getContentView()?.setBackgroundColor(Color.TRANSPARENT)
            view.getBackgroundColorView()?.setBackgroundColor(Color.TRANSPARENT)
            navTransView.addView(view)
        }
        //navBar
        val navJo = data[PagePosition.NAV.ordinal.toString()]
        if (navJo != null) {
            val view = generateViewByData(navJo, pageId)
            // Nav cells are added to the cleared nav view. Any background set at creation stays
            // behind them.
            navView.addView(view)
        }
        Analytics.logDebug(TAG) { "navTransView2 childCount:${navTransView.childCount}" }
        // When the transparent layer has content, it starts fully visible and the solid nav starts
        // hidden; otherwise the alphas are left as they were.
        if (navTransView.childCount > 0) {
            navTransView.alpha = 1.0f
            navView.alpha = 0f
        }
        // The root may have come from the cache, but it was detached above, so the caller must
        // attach it.
        return rootLayout
    }

    fun getNavStyle(pageId: String): Int {
        // A missing "nav" control value, or one that intValue cannot turn into an Int, both give
        // 0.
        val navStyle = getCtrlValue(pageId, "nav") ?: return 0
        return navStyle.intValue() ?: 0
    }

    /**
     * The value is null when the page has no "sub_appearance" control value.
     */
    fun getSubAppearance(pageId: String): String? {
        return getCtrlValue(pageId, "sub_appearance")?.stringValue()
    }

    /**
     * Reads per-page control values from the current controller's container state at call time;
     * nothing is cached here.
     */
    fun getCtrlValue(pageId: String, key: String): ExternalValue? {
        return CSCloudPageController.currentController.container.state().pageCtrl()
            .getValueForExternal(pageId, key)
    }
}
