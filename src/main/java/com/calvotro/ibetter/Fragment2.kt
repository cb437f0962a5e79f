/*
 * Inflates the debug layout and fills it with the ad JSON argument when one was passed,
 * AccountChecker.syncUrl and the start info text. Each button gets its own handler built from the
 * button and this fragment; UrlSyncClickHandler serves both the sync URL and the in-view trigger,
 * told apart by 0 and 1. onAppStartInfoSaved, hide and close are public so other code can refresh,
 * hide or remove the panel.
 */
package com.calvotro.ibetter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calvotro.clover_app.R

/**
 * The presentation debug panel: the app start info and its reset, the custom sync URL, an in-view
 * trigger typed by the user, and the ad JSON (from ARG_PARAM_AD_JSON) to load as the only provider.
 */
class Fragment2 : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cspresentation_debug, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editAdJson = view.findViewById<EditText>(R.id.edit_ad_json)
        arguments?.getString(ARG_PARAM_AD_JSON)?.let { editAdJson.setText(it) }
        view.findViewById<EditText>(R.id.edit_sync_url).setText(AccountChecker.syncUrl)
        onAppStartInfoSaved()

        val clearStartInfo = view.findViewById<TextView>(R.id.clear_app_start_info)
        // ::invoke uses the handler's invoke as the listener, so the handler need not implement
        // OnClickListener.
        clearStartInfo.setOnClickListener(AppStartClickListener(clearStartInfo, this)::invoke)
        val useSyncUrl = view.findViewById<TextView>(R.id.button_use_sync_url)
        useSyncUrl.setOnClickListener(UrlSyncClickHandler(useSyncUrl, this, 0)::invoke)
        val triggerInView = view.findViewById<TextView>(R.id.trigger_in_view)
        triggerInView.setOnClickListener(UrlSyncClickHandler(triggerInView, this, 1)::invoke)
        val addAdJson = view.findViewById<TextView>(R.id.add_ad_json)
        addAdJson.setOnClickListener(AdJsonSaveClickListener(addAdJson, this)::invoke)
        view.findViewById<View>(R.id.clear_ad_json).setOnClickListener { editAdJson.setText("") }
    }

    /** Shows the start info that AnalyticsManager now holds. */
    fun onAppStartInfoSaved() {
        // view is null before the view exists and after it is destroyed; the safe calls then skip
        // the update.
        view?.findViewById<TextView>(R.id.text_app_start_info)?.text = AnalyticsManager.currentAppStartInfo.toString()
    }

    /** Hides the panel so a presentation shown under it can be seen. */
    fun hide() {
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change can
        // then be lost if the activity is recreated.
        parentFragmentManager.beginTransaction().hide(this).commitAllowingStateLoss()
    }

    /** Takes the panel off its activity. */
    fun close() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val ARG_PARAM_AD_JSON = "ARG_PARAM_AD_JSON"
    }
}
