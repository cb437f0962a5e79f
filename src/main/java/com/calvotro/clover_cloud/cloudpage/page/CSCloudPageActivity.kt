/*
 * This activity hosts one cloud page whose id arrives as an intent extra. On creation it registers
 * itself with CSCloudPageController under that id and lets content draw edge to edge. Each
 * loadData call replaces everything in the container with the view the cell manager builds, and
 * records that view's scroll offset in oldScrollYPos. Cells are looked up by the cs_cell_id tag on
 * the children of the cell container. Reloading uses the default behaviour of
 * CSCloudPageDisplayPage.
 */
package com.calvotro.clover_cloud.cloudpage.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.models.CSCellModel
import com.calvotro.ibetter.Analytics
import com.calvotro.ibetter.BaseActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.Pair
import androidx.core.view.WindowCompat

class CSCloudPageActivity : BaseActivity(), CSCloudPageDisplayPage {
    override var oldScrollYPos = 0
    override var isPaused = false
    companion object {
        const val ARG_PAGE_ID = "ARG_PAGE_ID"
        @JvmStatic
        fun start(context: Context, pageId: String) {
            val args =  Bundle().apply {
                putString(ARG_PAGE_ID, pageId)
            }
            val intent = Intent(context, CSCloudPageActivity::class.java).apply {
                addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtras(args)
            }
            context.startActivity(intent)
        }
    }
    private val TAG = "CSCloudPageActivity"
    /**
     * This stays null when the intent has no page id. In that case the page is never registered
     * and loadData adds nothing.
     */
    override var currentPageId: String? = null
    override var reloadFlow: MutableStateFlow<Long>? = null
    override fun showShareSheet(sheet: CSCloudPageBottomSheet) {
        sheet.show(supportFragmentManager, "dialog")

    }

    override val activityContext: Activity
        get() {
            return this
        }
    override val containerView: View
        get() {
            // The container is looked up again on every read instead of being cached.
            return findViewById<View>(R.id.cs_cell_container_id)
        }
    override val pageLifeCycle: Lifecycle
        get()  = lifecycle
    override fun closePage() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cscloud_page)
        // The id must be read before registration, because registration only happens when an id is
        // present.
        intent?.let {
            currentPageId = it.getStringExtra(ARG_PAGE_ID)
        }
        currentPageId?.let {
            CSCloudPageController.addPage(it, this)

        }
        window?.let {
            // This is paired with the transparent status bar set in onStart, so content draws
            // behind the system bars.
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }


    }

    override fun onStart() {
        super.onStart()
        window?.statusBarColor = Color.TRANSPARENT

    }

    override fun findCellByCellId(cellId: String): View? {
        val container = findViewById<ViewGroup>(R.id.cs_cell_container_id)
        // Only direct children are scanned, and the first one whose tag equals cellId is returned.
        // A cell that is nested deeper, or has no tag, yields null.
        for (i in 0 until container.childCount) {
            val childView = container.getChildAt(i)
            if (childView != null && childView.getTag(R.id.cs_cell_id)?.equals(cellId) == true) {
                return childView
            }
        }
        return null
    }

    override fun loadData(
        page_data: Map<String, List<Pair<String, CSCellModel>>>,
        manager: CSCloudPageCellManager
    ) {
        Analytics.logDebug(TAG){"loadData currentPageId:$currentPageId oldScrollYPos:$oldScrollYPos"}
        currentPageId?.let {
            val container = findViewById<FrameLayout>(R.id.container)
            // Clearing first makes a second load replace the old page instead of stacking on top
            // of it. The scroll callback passed below keeps oldScrollYPos current.
            container.removeAllViews()
            //add new page
            container.addView(
                manager.loadPageByData(
                    page_data,
                    it,
                    true,
                    { scrollView, changedPos ->
                        oldScrollYPos = changedPos
                    }
                )
            )
        }
    }


    override suspend fun reload(
        controller: CSCloudPageController,
        manager: CSCloudPageCellManager
    ) {
        // The qualified super call selects the default reload that the CSCloudPageDisplayPage
        // interface provides.
        super<CSCloudPageDisplayPage>.reload(controller, manager)

    }


}
