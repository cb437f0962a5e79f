package com.calvotro.clover_app.models.presentaion

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.google.gson.annotations.JsonAdapter

/**
 * Describes one presentation: ordering, concurrency, group rules in the queue, and the callbacks
 * that render it.
 */
open class CSPresentationItemModel(
    var presentationName: String,
) : CSPresentationConditionsModel() {

    var status: Int = 0
    /**
     * Defaults to 10 when the config gives no priority.
     */
    var priority : Int = 10
    // If the presentation can be concurrent with others
    var is_concurrent : Boolean = false
    var removed_if_has_groups_in_queue : List<String>? = null
    var remove_groups_in_queue : List<String>? = null
    var groups : List<String>? = null
    // Show presentation method
    // Show a item in activity with trigger
    lateinit var showPresentation : (Activity, CSPresentationItemModel, String) -> Boolean
    // Show a item in a FrameLayout with size flag
    lateinit var showInView : (FrameLayout, CSPresentationItemModel, Boolean) -> View?

    var conditions: CSPresentationConditionsModel? = null

    var dismiss_when_link: Boolean = false

    var raw_conditions: List<CSPresentationConditionsModel>? = null
    var trigger_after_pre_download: Boolean = false
    var trigger_after_pre_download_timeout: Double = 0.0

    // built in hybrid
    @JsonAdapter(CSHybridSerializer::class)
    var hybrid: CSAdBaseHybridModel? = null

    fun showInView(parent: FrameLayout, sizeFlag: Boolean): View? {
        return showInView.invoke(parent, this, sizeFlag)
    }

    fun showPresentation(activity: Activity, trigger: String): Boolean {
        return showPresentation.invoke(activity, this, trigger)
    }
}
