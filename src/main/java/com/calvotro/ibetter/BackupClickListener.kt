/*
 * Starts a new backup when the button is pressed, then refreshes the shown list.
 */
package com.calvotro.ibetter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The backup button: writes a new dated backup, then reloads the list and shows its top.
 */
class BackupClickListener(private val fragment: BackupListFragment,
                          private val recyclerView: RecyclerView) : View.OnClickListener {

    override fun onClick(v: View) {
        // Without callbacks the click does nothing; requireActivity throws IllegalStateException
        // if the fragment is no longer attached.
        val callbacks = fragment.callbacks ?: return
        val activity = fragment.requireActivity()
        // The steps run in order on the main thread, so loadBackups starts only after
        // getCurrentDate has returned.
        CoroutineScope(Dispatchers.Main).launch {
            callbacks.getCurrentDate(activity)
            fragment.loadBackups()
            recyclerView.scrollToPosition(0)
        }
    }
}
