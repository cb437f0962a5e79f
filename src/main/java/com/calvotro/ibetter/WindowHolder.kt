/*
 * Keeps the app-wide upgrade state (SKU list, controllers, managers and flags) in one object and
 * builds the upgrade popup from it. createUpgradeWindow reads skuList, storePricesEnabled and
 * selectedSkuIndex, inflates the layout, and chooses the title and button by login state. It then
 * adds SKU rows and feature summaries, wires click handlers and star animations, stores the popup
 * in currentPopup and posts its display onto the anchor view. The lateinit fields must be assigned
 * first, or reading them throws UninitializedPropertyAccessException.
 */
package com.calvotro.ibetter

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Paint
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calvotro.clover_cloud.R
import java.text.MessageFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

object WindowHolder {
    lateinit var skuList: ArrayList<ProductItem>
    lateinit var uiController: Any
    lateinit var secondaryUiController: Any

    /**
     * When true, each price is looked up by skuId in the billing helper's sku-details cache, and
     * the item's own price is used when the lookup gives null.
     */
    var storePricesEnabled = false
    lateinit var sharedState: DataManager

    lateinit var windowListener: WindowListener
    lateinit var accountManager: CloudAccountManager
    lateinit var browserManager: BrowserManager
    // Starts the store purchase directly, without the payment loading dialog.
    var simplePayment = false
    lateinit var upgradeCallback: UpgradeCallback
    /**
     * Position of the SKU row that starts selected; createUpgradeWindow resets it to 0 when it is
     * past the end of the list.
     */
    var selectedSkuIndex = 0

    fun requireSkuList(): List<ProductItem> = skuList

    fun requireUiController() = uiController

    /**
     * Returns null if skuList is empty. Otherwise it returns the configured popup, which appears
     * only after the posted task runs on viewClick.
     */
    fun createUpgradeWindow(
        context: Activity,
        viewClick: View
    ): AlertPopup? {
        val alertPopupBuilder = AlertPopup(context)
        val inflater = LayoutInflater.from(context)
        val upgradeWindow = inflater.inflate(R.layout.cs_include_upgrade_window, null) as ViewGroup
        val confirmBtn = upgradeWindow.findViewById<TextView>(R.id.text_confirm)
        val coverImage = upgradeWindow.findViewById<ImageView>(R.id.image_bg)
        val alignmentImage = upgradeWindow.findViewById<ImageView>(R.id.image_icon)
        val headerImage = upgradeWindow.findViewById<ImageView>(R.id.image_pro_title)
        val contactText = upgradeWindow.findViewById<TextView>(R.id.text_contact)
        val loginText = upgradeWindow.findViewById<TextView>(R.id.text_sign_in)
        val container = upgradeWindow.findViewById<ViewGroup>(R.id.view_select_sku)
        val iconLine = upgradeWindow.findViewById<View>(R.id.view_line)
        val summariesLayout = upgradeWindow.findViewById<ViewGroup>(R.id.layout_summary)
        val privacyPolicy = upgradeWindow.findViewById<TextView>(R.id.text_privacy)
        val infoText = upgradeWindow.findViewById<TextView>(R.id.text_hint)
        val allText = upgradeWindow.findViewById<TextView>(R.id.text_full_feature)
        val index = requireSkuList().size
        // index holds the SKU count, and this clamp runs before the empty check. With 3 SKUs and a
        // stored value of 5 it becomes 0; with no SKUs it is reset to 0 and the method returns
        // null.
        if (selectedSkuIndex >= index) {
            selectedSkuIndex = 0
        }
        val d = PaymentManager.factory
        if (index == 0) {
            return null
        }
        val billing = CSGoogleBillingHelper
        var formattedPrice: String? = null
        // A title price is resolved only for exactly one SKU. With several, formattedPrice stays
        // null and each row shows its own price instead.
        if (index == 1) {
            if (storePricesEnabled)
                // The cache value is cast to HashMap, so another map type throws
                // ClassCastException. A missing skuId gives null and falls through to the item
                // price.
                formattedPrice = (billing.getInstance(d.getInstance(context.application).application).skuDetailsCache.value as HashMap<*, *>)[requireSkuList()[0].skuId] as String?
            if (formattedPrice == null)
                formattedPrice = requireSkuList()[0].price
        }
        val loginState = CloudSyncBase.getLoginState(context)
        // The hint is shown only to signed-out users.
        if (CloudSyncBase.isUserSignedIn(context)) {
            infoText.visibility = View.GONE
        } else {
            infoText.visibility = View.VISIBLE
        }
        allText.visibility = View.GONE
        val buyButtonBg: Int
        val titleMsg =
        when (loginState) {
            // Login state 0: the buy text includes the single SKU's price, or falls back to the
            // generic text when several SKUs leave formattedPrice null.
            0 -> {
                buyButtonBg = R.drawable.cs_btn_buy
                if (formattedPrice == null) {
                    context.getString(R.string.cs_buy_confirm_single)
                } else {
                    MessageFormat.format(context.getString(R.string.cs_buy_confirm), formattedPrice)
                }.also {
                    // With several SKUs, the selector is shown, the divider hidden, and every row
                    // is bound to the same ClickSelectAction instance.
                    if (index > 1) {
                        container.visibility = View.VISIBLE
                        iconLine.visibility = View.GONE
                        val clickAction = ClickSelectAction(0, container)
                        requireSkuList().forEach { item ->
                            val price: Any = (if (storePricesEnabled)
                                (billing.getInstance(d.getInstance(context.application).application).skuDetailsCache.value as HashMap<*, *>)[item.skuId]
                            else
                                null) ?: item.price
                            val layout = inflater.inflate(R.layout.cs_sku_price, null)
                            layout.findViewById<TextView>(R.id.text_title).text = item.title
                            // price is the cached value when store prices are on and one is found,
                            // otherwise item.price. This cast throws ClassCastException for
                            // anything that is not a CharSequence.
                            layout.findViewById<TextView>(R.id.text_price).text = price as CharSequence
                            layout.findViewById<ImageView>(R.id.image_icon).setImageResource(item.iconRes)
                            ClickBinder.bind(layout, clickAction)
                            // Rows are full width with wrap-content height, and the -4dp top and
                            // bottom margins make neighbouring rows overlap by 8dp.
                            val paramsLayout = LinearLayout.LayoutParams(-1, -2)
                            val margin = ClickBinder.dpToPx(8)
                            paramsLayout.setMargins(
                                margin,
                                -ClickBinder.dpToPx(4),
                                margin,
                                -ClickBinder.dpToPx(4)
                            )
                            container.addView(layout, paramsLayout)
                            // Clicking the row at selectedSkuIndex right after adding it makes it
                            // start selected through the same action a user tap triggers.
                            if (requireSkuList().indexOf(item) == selectedSkuIndex) {
                                layout.performClick()
                            }
                        }
                    }
                }
            }
            // Login state 1: sign-in button background with a leading sign-in icon, plus the
            // unbound hint if the layout has that view.
            1 -> {
                buyButtonBg = R.drawable.cs_btn_upgrade_signin
                val messageX = context.getString(R.string.cs_pro_local_login)
                confirmBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_signin, 0, 0, 0)
                val inflateView = upgradeWindow.findViewById<View>(R.id.text_unbound_hint)
                inflateView?.visibility = View.VISIBLE
                messageX
            }
            // Login state 2: the sign-in link is hidden and the title is a thank-you.
            2 -> {
                buyButtonBg = R.drawable.cs_btn_buy
                loginText.visibility = View.GONE
                context.getString(R.string.cs_thank_for_support)
            }
            else -> {
                buyButtonBg = R.drawable.cs_btn_buy
                MessageFormat.format(context.getString(R.string.cs_buy_confirm), formattedPrice)
            }
        }
        // Hides the sign-in link for signed-in users whatever the login state.
        if (CloudSyncBase.isUserSignedIn(context)) {
            loginText.visibility = View.GONE
        }
        // Each access fails early if the UI controller has not been set; the ids are the app's own resources.
        requireUiController()
        // States 1 and 2 share one header drawable, and every other state gets the other one.
        headerImage.setImageDrawable(
            context.getDrawable(
                if (loginState == 1 || loginState == 2) 2131231526 else 2131231525
            )
        )
        requireUiController()
        requireUiController()
        alignmentImage.setImageDrawable(context.getDrawable(2131231348))
        requireUiController()
        coverImage.background = context.getDrawable(2131230981)
        requireUiController()
        requireUiController()
        // Four summary lines, of which only the first carries a sub-line beneath it.
        val strings: ArrayList<Pair<String, List<String>?>> =
            arrayListOf(
                Pair(context.getString(2131821137), listOf(context.getString(2131821135))),
                Pair(context.getString(2131821136), null),
                Pair(context.getString(2131821138), null),
                Pair(context.getString(2131821139), null)
            )
        for (pair in strings) {
            requireUiController()
            // Each summary gets 8dp side and 2dp vertical margins, and its sub-lines get 8dp and
            // 4dp. All of them are added in order to the same summary layout.
            val summaryText = inflater.inflate(R.layout.cs_include_upgrade_summary, null) as TextView
            summaryText.text = pair.first
            val paramsY = LinearLayout.LayoutParams(
                -1, -2
            )
            val margin = ClickBinder.dpToPx(8)
            paramsY.setMargins(margin, ClickBinder.dpToPx(2), margin, ClickBinder.dpToPx(2))
            summariesLayout.addView(summaryText, paramsY)
            pair.second?.forEach {
                val textX = inflater.inflate(
                    R.layout.cs_include_upgrade_sub_summary,
                    null
                ) as TextView
                textX.text = it
                val paramsVal = LinearLayout.LayoutParams(-1, -2)
                val marginVal = ClickBinder.dpToPx(8)
                paramsVal.setMargins(
                    marginVal,
                    ClickBinder.dpToPx(4),
                    marginVal,
                    ClickBinder.dpToPx(4)
                )
                summariesLayout.addView(textX, paramsVal)
            }
        }
        val color = context.resources.getColor(R.color.text_black)
        val privacyText: String
        val k: Int
        val l: Int
        // The span bounds are character offsets into privacyText. "ToS & Privacy" links 0–3 (ToS)
        // and 6–13 (Privacy), and the Chinese text links 0–6 and 9–13.
        if (AppStateUtils.isChineseLocale(context)) {
            privacyText = "会员服务协议 和 隐私政策"
            k = 6
            l = 9
        } else {
            privacyText = "ToS & Privacy"
            k = 3
            l = 6
        }
        val ss = SpannableString(privacyText)
        ss.setSpan(TermsLinkSpan(context, color), 0, k, 0)
        // Both texts are exactly 13 characters long, so the fixed end 13 fits either; changing a
        // text means changing k, l and this end together.
        ss.setSpan(PrivacyLinkSpan(context, color), l, 13, 0)
        privacyPolicy.text = ss
        // LinkMovementMethod is what routes taps on the TextView to its clickable spans.
        privacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        confirmBtn?.let {
            it.text = titleMsg
            it.setBackgroundResource(buyButtonBg)
        }
        contactText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        DensityUtil.setClickListener(
            contactText, ActionClickListener5(
                2,
                context
            ), 0
        )
        loginText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ClickBinder.bind(
            loginText, ClickActionHandler(
                2,
                context
            )
        )
        ClickBinder.bind(allText, FullFeatureClickListener(context, 1, viewClick))
        val currentLoginState = CloudSyncBase.getLoginState(context)
        // These look up the same ids as confirmBtn, alignmentImage and container, so they return
        // the same views.
        val textX = upgradeWindow.findViewById<TextView>(R.id.text_confirm)
        val iconX = upgradeWindow.findViewById<ImageView>(R.id.image_icon)
        val closeBtn = upgradeWindow.findViewById<ImageView>(R.id.image_close)
        val warnView = upgradeWindow.findViewById<TextView>(R.id.text_alarm)
        val skuContainer = upgradeWindow.findViewById<ViewGroup>(R.id.view_select_sku)
        closeBtn.setOnClickListener(EditClickListener(1, alertPopupBuilder))
        val animators = ArrayList<AnimatorSet>()
        // Each of the four stars is found by an id name built from its number and "image_star".
        // Each gets its own AnimatorSet with a random start delay of 0 to 999 ms, so their start
        // times differ.
        val generator = Random()
        (1..4).forEach {
            val starImage = upgradeWindow.findViewById<ImageView>(
                context.resources.getIdentifier(
                    ResourceKeyBuilder.build(
                        it,
                        "image_star"
                    ), "id", context.packageName
                )
            )
            val animator =
                AnimatorInflater.loadAnimator(context, R.animator.cs_animator_star) as AnimatorSet
            animator.setTarget(starImage)
            animator.startDelay = generator.nextInt(1000).toLong()
            animator.start()
            animators.add(animator)
        }
        val iconAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.cs_anim_upgrade_icon) as ObjectAnimator
        iconAnimator.target = iconX
        iconAnimator.start()
        // The dismiss listener receives the icon animator and all four star sets.
        alertPopupBuilder.setOnDismissListener(StopAnimationsOnDismiss(iconAnimator, animators))
        // State 2 makes the confirm button a LogoutClickListener. Every other state routes it to
        // PaymentViewClickHandler with the state, SKU container and anchor view.
        if (currentLoginState == 2) {
            textX.setOnClickListener(
                LogoutClickListener(
                    2,
                    alertPopupBuilder
                )
            )
        } else {
            val instance =
                d.getInstance(context.application)
            val localInstance = instance.application
            // PremiumCheck settings are loaded only once. A non-null aliResultInfo switches the
            // button to the check text and shows the warning view.
            if (!PremiumCheck.initialized)
                PremiumCheck.loadSettings(localInstance)
            if (PremiumCheck.aliResultInfo != null) {
                textX.setText(R.string.cs_check_ali_pay_check)
                warnView?.visibility = View.VISIBLE
            }
            ClickBinder.bind(
                textX, PaymentViewClickHandler(
                    context, textX,
                    currentLoginState, skuContainer, viewClick
                )
            )
        }
        alertPopupBuilder.setContentView(upgradeWindow)
        // -2 is WRAP_CONTENT, so the popup sizes itself to its content.
        alertPopupBuilder.width = -2
        alertPopupBuilder.height = -2
        alertPopupBuilder.isTouchable = true
        alertPopupBuilder.isFocusable = true
        alertPopupBuilder.isOutsideTouchable = true
        // The popup is recorded here, before it is shown.
        currentPopup = alertPopupBuilder
        alertPopupBuilder.toString()
        alertPopupBuilder.animationStyle = R.style.CSUpgradePopupAnim
        // Even a zero delay posts to the view's message queue, so the popup is shown only after
        // this method has returned.
        viewClick.postDelayed(ShowPopupTask(alertPopupBuilder, 3, viewClick), 0)
        return alertPopupBuilder
    }


    /**
     * The last popup built by createUpgradeWindow, null until the first call; nothing here clears
     * it.
     */
    var currentPopup: AlertPopup? = null
}
