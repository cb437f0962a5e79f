/*
 * Click handler that reads ad JSON from the root view's edit field, builds a banner presentation
 * from it, installs that as the only presentation provider and refreshes, then closes the fragment
 * and restarts its activity.
 */
package com.calvotro.ibetter

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calvotro.clover_app.R

class AdJsonSaveClickListener(val view: TextView, val fragment: Fragment2) : (View)-> Unit {
    override fun invoke(it: View) {
        val edit = view.rootView.findViewById<EditText>(R.id.edit_ad_json)
        val adJson = edit.text.toString()
        if (adJson != null) {
            // Throws if the fragment has no context.
            val adBannerPresentation = AdBannerPresentation(fragment.context!!.applicationContext as Application)
            adBannerPresentation.loadBannerConfig()
            adBannerPresentation.parseAdItems(adJson)
            AnalyticsManager.presentationProviders = ArrayUtils.arrayListOfObjects(adBannerPresentation) as ArrayList<PresentationController>
            AnalyticsManager.refreshPresentations()
        }
        fragment.close()
        ActivityUtils.restart(fragment.requireActivity())
    }

}
