/*
 * Handles a double-auth response. A successful response sets the shared result to true, and a
 * failed one shows a sign-in error alert. After that, dialog dismissal is unblocked and the latch
 * is counted down, so a thread waiting on it can go on and read the result.
 */
package com.calvotro.clover_cloud.cloudpage

import android.app.Activity
import android.content.DialogInterface
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.models.user_entities.CSDoubleAuthEntity
import kotlin.jvm.internal.Ref.BooleanRef
import java.util.concurrent.CountDownLatch

class VerifyAuthDoubleAuthHandler(
    private val result: BooleanRef,
    private val statusNotificationManager: CSStatusNotificationManager?,
    private val activity: Activity,
    private val dialog: DialogInterface?,
    private val countDownLatch: CountDownLatch
) : (CSDoubleAuthEntity?) -> Unit {

    override fun invoke(entity: CSDoubleAuthEntity?) {
        if (entity != null) {
            if (entity.success == true) {
                result.element = true
            } else {
                // A failed response with no alert shows nothing, and in every failure case the
                // result keeps its earlier value.
                val alert = entity.alert
                if (alert != null) {
                    statusNotificationManager?.showSignInErrorAlert(
                        activity, alert.title, alert.subtitle, false
                    )
                }
            }
        } else {
            // A null response falls back to the app's own error title and subtitle strings.
            statusNotificationManager?.showSignInErrorAlert(
                activity,
                activity.getString(R.string.cs_double_auth_error_title),
                activity.getString(R.string.cs_double_auth_error_sub_title),
                false
            )
        }
        if (dialog != null) {
            CSAndroidCldpPlatform.tryBlockDismiss(dialog, false)
        }
        countDownLatch.countDown()
    }

}
