/*
 * On the press it reads the host's exportFile and exportUri as they are at that moment, not when
 * the listener was made, and passes them with the activity and file name to requestCreateDocument.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.content.DialogInterface

/**
 * The backup dialog's export button: lets the user save a copy of the backup just written.
 */
class ExportClickListener(private val host: AccountSyncResult,
                          private val activity: Activity,
                          private val fileName: String) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        host.requestCreateDocument(activity, host.exportFile, host.exportUri, fileName)
    }
}
