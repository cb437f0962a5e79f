/*
 * Handles picker callbacks for a settings screen by routing each request back to the owning
 * SettingActivity. Item click 108 starts SettingActivity.SettingLauncher with 5, and 111 opens the
 * cloud sync confirmation dialog. The panel is the BrowserManager instance for that activity, and
 * icon modes 100 and 101 load the current user's avatar or cover.
 */
package com.calvotro.ibetter.ui.activity

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.calvotro.ibetter.BrowserManager
import com.calvotro.ibetter.CloudSyncManager
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.PickerDialogs

class SettingCallbacks(private val activity: SettingActivity): PickerDialogs.PickerCallbacks {
    /**
     * Any other item code is ignored.
     */
    override fun onItemClick(context: FragmentActivity, v: View, i: Int) {
        when (i) {
            108 -> {
                SettingActivity.SettingLauncher.start(activity, 5)
            }
            111 -> {
                CloudSyncManager.showConfirmDialog(activity, null)
            }
        }
    }

    override fun getPanel(): BrowserManager {
        return BrowserManager.getInstance(activity)
    }

    /**
     * Both modes force-unwrap currentUser, so a user must already be set on the activity; any
     * other mode leaves the ImageView unchanged.
     */
    override fun bindIcon(imageView: ImageView, mode: Int) {
        when (mode) {
            100 -> {
                DisplayHelper.loadRemoteIcon(imageView, activity.currentUser!!.avatar)
            }
            101 -> {
                DisplayHelper.loadRemoteIcon(imageView, activity.currentUser!!.cover)
            }
        }
    }
}
