/*
 * Handles a click in one of two ways, chosen by mode. Mode 0 reads the sync URL field and stores
 * it in AccountChecker.syncUrl and under the CPKCSU preference. A blank field clears both instead.
 * It then starts the app's launch activity and kills the current process. Any other mode reads the
 * custom trigger text, resets AnalyticsManager, shows that trigger in the root layout and then
 * hides the fragment.
 */
package com.calvotro.ibetter

import android.content.Intent
import android.os.Process
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.calvotro.clover_app.R

/**
 * Click handler: mode 0 stores the custom sync URL and restarts the app,
 * any other mode shows the custom in-view trigger typed by the user.
 */
class UrlSyncClickHandler(
    @JvmField val anchorView: TextView,
    @JvmField val fragment: Fragment2,
    @JvmField val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val text = anchorView.rootView.findViewById<EditText>(R.id.edit_sync_url).text
                if (StringUtils.isBlank(text)) {
                    val context = anchorView.context
                    AccountChecker.syncUrl = null
                    // commit() writes synchronously, so the cleared value is saved before the
                    // process is killed below.
                    AccountChecker.getPreferences(context).edit().putString("CPKCSU", null).commit()
                } else {
                    val context = anchorView.context
                    val url = text.toString()
                    AccountChecker.syncUrl = url
                    // commit() rather than apply() makes sure the new URL is on disk before
                    // killProcess ends this process.
                    AccountChecker.getPreferences(context).edit().putString("CPKCSU", url).commit()
                }

                // If the package has no launch intent, getLaunchIntentForPackage returns null and
                // the !! throws.
                val intent = anchorView.context.packageManager.getLaunchIntentForPackage(anchorView.context.packageName)!!
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The relaunch is started before the kill, so the app comes back up after this
                // process ends.
                fragment.startActivity(intent)
                Process.killProcess(Process.myPid())
                ActivityUtils.finishActivity(fragment.requireActivity())
            }
            else -> {
                val text = anchorView.rootView.findViewById<EditText>(R.id.edit_trigger_inview_custom).text
                // The root view must be a FrameLayout, or this cast throws ClassCastException.
                val layout = anchorView.rootView as FrameLayout
                val triggerType = text.toString()
                AnalyticsManager.reset()
                AnalyticsManager.showInLayout(
                    layout,
                    triggerType,
                    true,
                    true,
                    null
                )
                // The fragment is hidden only after the trigger has been shown in the layout.
                fragment.hide()
            }
        }
    }
}
