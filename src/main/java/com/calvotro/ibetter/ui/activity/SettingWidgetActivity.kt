/*
 * Lists every placed home-screen widget from the app's single, list and report providers in one
 * settings list. onCreate inflates the layout by hand, checks the required child views, builds a
 * ListBinding, collects widget IDs from five providers, and hands them to a WidgetSettingAdapter
 * together with the activity, an inflater and the realm. When the adapter has no rows, the empty
 * stub is inflated and shown instead. onResume asks the adapter to redraw its rows each time the
 * screen returns to the front.
 */
package com.calvotro.ibetter.ui.activity

import androidx.viewbinding.ViewBindings
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView

import com.calvotro.ibetter.BaseActivity
import com.calvotro.ibetter.ListBinding
import com.calvotro.ibetter.R
import com.calvotro.ibetter.WidgetSettingAdapter
import com.calvotro.ibetter.ui.widget.WidgetList
import com.calvotro.ibetter.ui.widget.WidgetList2x2
import com.calvotro.ibetter.ui.widget.WidgetReport2x2
import com.calvotro.ibetter.ui.widget.WidgetReport4x2
import com.calvotro.ibetter.ui.widget.WidgetSingle

class SettingWidgetActivity : BaseActivity() {

    lateinit var binding: ListBinding
    private var emptyView: View? = null
    private var adapter: WidgetSettingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_setting_widget, null, false)
        // Each required child is looked up, and a missing one fails at once with its resource
        // name; the toolbar is only checked for presence and is never stored.
        val listView = ViewBindings.findChildViewById<View>(view, R.id.listView) as ListView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.listView))
        val emptyStub = ViewBindings.findChildViewById<View>(view, R.id.emptyStub) as ViewStub?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.emptyStub))
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val root = view as LinearLayout
        binding = ListBinding(root, listView, emptyStub)
        setContentView(root)
        setupToolbarTitle(getString(R.string.section_widget))
        // INVISIBLE hides the refresh button but keeps its space in the toolbar layout; nothing
        // happens when there is no toolbar.
        toolbar?.let { it.findViewById<ImageView>(R.id.btnRefresh).visibility = View.INVISIBLE }

        // Build list of all widget IDs (single, list, report)
        val singleIds = AppWidgetManager.getInstance(this).getAppWidgetIds(ComponentName(this, WidgetSingle::class.java))

        // IDs are appended in a fixed order: single, list 4x2, list 2x2, report 2x2, report 4x2.
        // That order is the order the adapter receives them in.
        val widgetIds = ArrayList<Int>()

        // Single widgets
        for (id in singleIds) {
            widgetIds.add(id)
        }

        // List widgets (standard and 2x2)
        val manager = AppWidgetManager.getInstance(this)
        val ids4x2 = manager.getAppWidgetIds(ComponentName(this, WidgetList::class.java))
        val ids2x2 = manager.getAppWidgetIds(ComponentName(this, WidgetList2x2::class.java))
        for (id in ids4x2) { widgetIds.add(id) }
        for (id in ids2x2) { widgetIds.add(id) }

        // Report widgets (2x2 and 4x2)
        val rm = AppWidgetManager.getInstance(this)
        val rIds2x2 = rm.getAppWidgetIds(ComponentName(this, WidgetReport2x2::class.java))
        val rIds4x2 = rm.getAppWidgetIds(ComponentName(this, WidgetReport4x2::class.java))
        for (id in rIds2x2) { widgetIds.add(id) }
        for (id in rIds4x2) { widgetIds.add(id) }

        val widgetAdapter = WidgetSettingAdapter()
        widgetAdapter.activity = this
        widgetAdapter.widgetIds = widgetIds
        widgetAdapter.inflater = LayoutInflater.from(this)
        resources.getStringArray(R.array.int_days_of_week)

        adapter = widgetAdapter
        // The realm is set before setAdapter, so the adapter already has every field when the list
        // first asks it for rows.
        widgetAdapter.realm = realm
        (binding.listView as ListView).setAdapter(adapter)

        // ViewStub.inflate can run only once because it replaces the stub, so the inflated view is
        // cached in emptyView and only toggled afterwards.
        if (adapter!!.getCount() == 0) {
            if (emptyView == null) {
                emptyView = (binding.emptyStub as ViewStub).inflate()
            }
            emptyView!!.setVisibility(View.VISIBLE)
        } else {
            if (emptyView != null) {
                emptyView!!.setVisibility(View.GONE)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter is null only if onCreate never reached the point where it is assigned.
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }
}
