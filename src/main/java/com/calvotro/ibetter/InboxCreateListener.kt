/*
 * Handles inbox list actions on the settings screen. A click on an unread entry marks it read and
 * refetches the inbox, and then the entry's URL opens through a shared, lazily created
 * BrowserManager. Avatar loading goes to DisplayHelper.
 */
package com.calvotro.ibetter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.calvotro.clover_cloud.models.CSInboxEntity
import com.calvotro.ibetter.ui.activity.SettingActivity

class InboxCreateListener(private val activity: SettingActivity) : InboxAdapter.OnInboxActionListener {
    override fun onItemClick(context: Context, view: View, entity: CSInboxEntity.EntriesEntity) {
        if (!entity.isRead) {
            CloudSyncManager.markInboxRead(activity, entity.token)
            CloudSyncManager.fetchInbox(activity)
        }
        // A double check under a class lock ensures that concurrent clicks create only one
        // BrowserManager, built from the click's context.
        if (BrowserManager.instance == null) {
            synchronized(BrowserManager::class.java) {
                if (BrowserManager.instance == null) {
                    BrowserManager.instance = BrowserManager(context)
                }
            }
        }
        val earticleManager = BrowserManager.instance!!
        earticleManager.openPage(activity, entity.url)
    }

    override fun loadAvatar(imageView: ImageView, s: String) {
        DisplayHelper.loadRemoteIcon(imageView, s)
    }


}
