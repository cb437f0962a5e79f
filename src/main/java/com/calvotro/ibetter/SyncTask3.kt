/*
 * Refreshes the home screen through BrowserManager.
 */
package com.calvotro.ibetter

/**
 * Once sync set-up is done, refreshes the home screen, which then shows the last-sync row
 * (DisplayHelper adds it while sync is enabled). The first sync itself runs in SyncTask.
 */
class SyncTask3 : Runnable {
    override fun run() {
        // Throws if AppContext2.appContext is still null.
        BrowserManager.getInstance(AppContext2.appContext!!).refreshHome()
    }
}
