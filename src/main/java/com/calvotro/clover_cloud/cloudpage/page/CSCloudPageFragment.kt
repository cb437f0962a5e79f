/*
 * Hosts one cloud page as a Fragment. onCreate reads the page id from its arguments and registers
 * the fragment with CSCloudPageController under that id, onCreateView inflates the root, and
 * loadData later replaces the root's children with the view the cell manager builds. The
 * controller reaches the page through the CSCloudPageDisplayPage members to find cells, show share
 * sheets, close the activity and track scroll position. rootView is only assigned in onCreateView,
 * so findCellByCellId, containerView and loadData must not run before the view exists.
 */
package com.calvotro.clover_cloud.cloudpage.page

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import kotlinx.coroutines.flow.MutableStateFlow
import com.calvotro.ibetter.StatusBarUtils
import com.calvotro.ibetter.logDebug

class CSCloudPageFragment : Fragment(), CSCloudPageDisplayPage {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: ViewGroup

    private val TAG = "CSCloudPageFragment"

    override var currentPageId: String? = null
    /**
     * Updated by the scroll callback passed to loadPageByData and logged on each reload.
     */
    override var oldScrollYPos = 0
    override var isPaused = false

    override var reloadFlow: MutableStateFlow<Long>? = null

    /**
     * Scans only the container's direct children and compares each cs_cell_id view tag for
     * equality. It returns the first match, or null when no child matches.
     */
    override fun findCellByCellId(cellId: String): View? {
        val cellContainer = rootView.findViewById<ViewGroup>(R.id.cs_cell_container_id)
        logDebug(TAG) { "findCellByCellId: cellId:$cellId childCount:${cellContainer.childCount}" }
        for (i in 0 until cellContainer.childCount) {
            cellContainer.getChildAt(i)?.let { cellView ->
                logDebug(TAG) { "findCellByCellId: getChildAt:$i tag:${cellView.getTag(R.id.cs_cell_id)}" }
                if (cellView.getTag(R.id.cs_cell_id) == cellId) {
                    return cellView
                }
            }
        }
        return null
    }

    companion object {

        const val ARG_PAGE_ID = "ARG_PAGE_ID"

        /**
         * Passing the id through arguments lets the system restore it when it recreates the
         * fragment, which a constructor parameter would not.
         */
        @JvmStatic
        fun newInstance(pageId: String) =
            CSCloudPageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PAGE_ID, pageId)
                }
            }
    }

    override val activityContext: Activity?
        get() = activity

    override val containerView: View?
        get() = rootView.findViewById<View>(R.id.cs_cell_container_id)

    override val pageLifeCycle: Lifecycle
        get() = lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments or an id, the page is never registered and loadData does nothing.
        arguments?.let {
            currentPageId = it.getString(ARG_PAGE_ID)

            currentPageId?.let { pageId ->
                CSCloudPageController.addPage(pageId, this@CSCloudPageFragment)
            }
        }

        activity?.window?.let { window ->
            StatusBarUtils.setLightStatusBar(window, false)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_cs_cloud_page, container, false) as ViewGroup
        return rootView
    }

    override fun showShareSheet(sheet: CSCloudPageBottomSheet) {
        sheet.show(parentFragmentManager, "dialog")
    }

    override fun closePage() {
        activity?.finish()
    }

    override fun loadData(
        page_data: Map<String, List<Pair<String, CSCellModel>>>,
        manager: CSCloudPageCellManager
    ) {

        logDebug(TAG) { "loadData currentPageId:$currentPageId oldScrollYPos:$oldScrollYPos" }

        // removeAllViews runs before addView, so each reload leaves only the single manager-built
        // view under the root.
        currentPageId?.let { pageId ->
            rootView.removeAllViews()

            // 更新
            val cellView = manager.loadPageByData(page_data, pageId) { scrollView, scrollY ->
                oldScrollYPos = scrollY
            }

            rootView.addView(cellView)
        }
    }
}
