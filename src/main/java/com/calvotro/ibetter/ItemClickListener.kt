/*
 * A delete-success listener that reloads the owning fragment's backup list when the delete
 * completes.
 */
package com.calvotro.ibetter

/**
 * Reloads the backup list once a backup has been deleted.
 */
class ItemClickListener(private val fragment: BackupListFragment) : AccountSyncResult.OnDeleteSuccessListener {

    override fun onComplete() {
        fragment.loadBackups()
    }
}
