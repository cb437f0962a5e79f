/*
 * Shows cloud errors to the user as short toasts built from the error's alert title.
 */
package com.calvotro.ibetter

import android.widget.Toast
import com.calvotro.clover_cloud.models.CSErrorEntity

/** Turns the errors that cloud calls report into tips for the user. */
object AppExceptionHandler {

    /** Shows the error's alert title as a tip; an error without an alert shows nothing. */
    @JvmStatic
    fun handleCloudErrorWithTip(error: CSErrorEntity, controller: AppContext2) {
        val title = error.alert?.title ?: return
        // A controller whose context is null also shows nothing.
        val context = controller.context ?: return
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show()
    }
}
