/*
 * Click handler that picks a payment path from shared state. If PremiumCheck holds aliResultInfo,
 * the clicked view is disabled and AlipayOrderChecker checks the order. Mode 1 opens sign-up
 * instead. Otherwise the selected SKU is looked up. Unless simplePayment is set, a loading layout
 * is inflated and checked, and then either two background jobs are submitted for users who are not
 * signed in, or launchAlipay runs directly. With simplePayment set, the purchase goes straight to
 * PaymentManager, with its own failure toast.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.calvotro.clover_cloud.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

class PaymentViewClickHandler(activity2: Activity, textView2: TextView, mode2: Int,
                              skuSelectGroup2: ViewGroup, rootView2: View) : Function1<View, Unit> {
    @JvmField val rootView: View = rootView2
    @JvmField val mode: Int = mode2
    @JvmField val activity: Activity = activity2
    @JvmField val textView: TextView = textView2
    @JvmField val skuSelectGroup: ViewGroup = skuSelectGroup2

    override fun invoke(it: View) {
        // Settings are loaded on the first click so that aliResultInfo reflects the saved state
        // before it is read.
        if (!PremiumCheck.initialized) {
            PremiumCheck.loadSettings(this.activity)
        }
        if (PremiumCheck.aliResultInfo != null) {
            it.isClickable = false
            textView.setText(R.string.cs_check_ali_pay_checking)
            val cloudNetController = WindowHolder.browserManager
            AlipayOrderChecker.checkAlipayOrder(activity, cloudNetController)
            return
        } else if (mode == 1) {
            WindowHolder.windowListener.showSignUp(activity)
            return
        } else {
            // Index of the last selected SKU view; defaults to the first one.
            var selectedIndex = 0
            // index and childIndex always advance together. With four children where 1 and 3 are
            // selected, selectedIndex ends at 3, because a later selection overwrites an earlier
            // one.
            var index = 0
            var childIndex = 0
            while (childIndex < skuSelectGroup.childCount) {
                val child = skuSelectGroup.getChildAt(childIndex) ?: throw IndexOutOfBoundsException()
                if (index < 0) {
                    ArrayUtils.throwCountOverflow()
                }
                if (child.isSelected) {
                    selectedIndex = index
                }
                childIndex++
                index++
            }
            // skuList is indexed by child position, so it needs an entry at the selected child's
            // position or the lookup throws.
            val skuItem = WindowHolder.skuList[selectedIndex]
            val skuId = skuItem.skuId
            if (!WindowHolder.simplePayment) {
                val from = LayoutInflater.from(activity)
                val inflate = from.inflate(R.layout.cs_payment_loading, null as ViewGroup?, false)
                // missingId tracks which view is being checked, so if progress, text_content or
                // text_title is absent, the exception below names that exact resource.
                var missingId = R.id.progress
                if ((ViewBindings.findChildViewById<View>(inflate, missingId) as CircularProgressIndicator?) != null) {
                    missingId = R.id.text_content
                    val contentView = ViewBindings.findChildViewById<View>(inflate, missingId) as TextView?
                    if (contentView != null) {
                        missingId = R.id.text_title
                        if ((ViewBindings.findChildViewById<View>(inflate, missingId) as TextView?) != null) {
                            val align_content = inflate as FrameLayout
                            var spannable = SpannableString(this.activity.getString(R.string.cs_payment_loading_content))
                            val color = this.activity.getResources().getColor(R.color.cs_text_black)
                            // Two ranges of the loading text are recoloured to cs_text_black;
                            // which ranges are used depends on whether the locale is Chinese.
                            if (AppStateUtils.isChineseLocale(this.activity)) {
                                spannable.setSpan(ForegroundColorSpan(color), (5 as Int), (7 as Int), (33 as Int))
                                spannable.setSpan(ForegroundColorSpan(color), (8 as Int), (12 as Int), (33 as Int))
                            } else {
                                spannable.setSpan(ForegroundColorSpan(color), (7 as Int), (14 as Int), (33 as Int))
                                spannable.setSpan(ForegroundColorSpan(color), (17 as Int), (24 as Int), (33 as Int))
                            }
                            contentView.setText(spannable)
                            if (!CloudSyncBase.isUserSignedIn(this.activity)) {
                                val ali_payment_error_title = this.activity.getString(R.string.cs_pay_failed)
                                // These Ref holders are passed to both PaymentTask and
                                // ImmediateDialogJob, so both jobs share the same flags, long
                                // value and dialog slots.
                                val overtimeOrCancel = BooleanRef()
                                val overtimeOrCancel2 = BooleanRef()
                                val overtimeOrCancel3 = LongRef()
                                val dialog = ObjectRef<Any?>()
                                val dialog2 = ObjectRef<Any?>()
                                val timer = ExecutorHelper.getMainExecutor()
                                // PaymentTask's Future is passed on to ImmediateDialogJob,
                                // together with the main executor as timer.
                                val future = ExecutorHelper.getExecutor().submit(PaymentTask(dialog2, timer, overtimeOrCancel3, ali_payment_error_title, this.activity, overtimeOrCancel, overtimeOrCancel2, dialog, this.activity, textView, skuId))
                                val futureHolder = ObjectRef<Any?>()
                                // futureHolder is filled only after submit returns, which gives
                                // ImmediateDialogJob access to its own Future through the holder.
                                futureHolder.element = ExecutorHelper.getExecutor().submit(ImmediateDialogJob(overtimeOrCancel3, future, timer, dialog, this.activity, overtimeOrCancel, align_content, overtimeOrCancel2, ali_payment_error_title, futureHolder, this.rootView))
                                return
                            }
                            // Signed-in users skip the background jobs and go straight to the
                            // purchase call.
                            launchAlipay(this.activity, this.textView, skuId)
                            return
                        }
                    }
                }
                // Reached only when one of the three required child views is missing from the
                // inflated layout.
                val resourceName = inflate.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            try {
                PaymentManager.factory.getInstance(activity.getApplication()).purchaseProduct(activity, textView, skuId)
                return
            } catch (e: Exception) {
                Toast.makeText(activity, activity.getString(R.string.cs_pay_google_play_failed), 1).show()
                return
            }
        }
    }

    companion object {
        /**
         * Makes the same purchase call as the simplePayment path and differs only in the toast
         * shown when purchaseProduct throws.
         */
        @JvmStatic
        fun launchAlipay(activity: Activity, textView: TextView, skuId: String) {
            try {
                PaymentManager.factory.getInstance(activity.getApplication()).purchaseProduct(activity, textView, skuId)
            } catch (e: Exception) {
                Toast.makeText(activity, activity.getString(R.string.cs_pay_alipay_failed), 1).show()
            }
        }
    }
}
