/*
 * A (Uri) -> Unit handler whose invoke calls signOut on the controller for any uri it receives.
 */
package com.calvotro.ibetter

import android.net.Uri

/**
 * Handles the "clover://inner_action/user_resign" action: the server asks the user to sign in
 * again, so the net controller signs the user out.
 */
class NotificationUriHandler(private val controller: AppContext2, private val extra: Any?) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        controller.signOut()
    }
}
