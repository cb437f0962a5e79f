/*
 * The consent item is built once and offered only while PresentationHolder is not yet available.
 * init fills the holder at once when the preference already records agreement, so later launches
 * offer nothing. showPresentation keeps the two callbacks it is given and opens
 * PrivacyDialogHelper's dialog with this object as listener. The dialog's buttons then come back
 * through onAgree, onDisagree and the two link handlers.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.calvotro.ibetter.ui.activity.WebViewActivity
import com.calvotro.ibetter.ui.application.AppApplication
import kotlin.system.exitProcess

/**
 * The built-in privacy presentation: until the user agrees, every launch shows the privacy
 * dialog. AppApplication counts it shown once on a first launch and agreeing counts the second,
 * its limit, so an agreed consent is not asked again. Agreeing is kept in the account preferences
 * and in PresentationHolder, which initializeServices and the session analytics wait for;
 * declining ends the process.
 */
class SessionPresentation(val config: TaskWrapper, val application: AppApplication) :
    PresentationController(application), PrivacyDialogHelper.PrivacyDialogListener {

    /**
     * The trigger ties the item to app launch, and Int.MAX_VALUE is the largest priority an Int
     * can hold.
     */
    val presentationItem = CSPresentationItemModel("user.privacy").also {
        it.triggers = mutableListOf("app_launch")
        it.priority = Int.MAX_VALUE
        it.from_install_max_show_times = 2
    }

    private var onDismiss: (() -> Unit)? = null
    private var onPresented: (() -> Unit)? = null

    /**
     * Runs on construction, so loadPresentations already sees the holder filled on any launch
     * after consent.
     */
    init {
        if (AccountChecker.getPreferences(application).getBoolean(KEY_AGREED, false)) {
            hold()
        }
    }

    /** Marks the agreement as given for this process. */
    private fun hold() {
        PresentationHolder.presentationItem = presentationItem
        PresentationHolder.current = application
    }

    /**
     * An empty list leaves this controller with nothing to show on the launch.
     */
    override fun loadPresentations(info: CSAppStartInfoModel): ArrayList<CSPresentationItemModel> =
        if (PresentationHolder.isAvailable()) arrayListOf() else arrayListOf(presentationItem)

    override fun showPresentation(
        activity: Activity,
        presentationInfo: CSPresentationItemModel,
        callback: (() -> Unit)?,
        afterDismiss: (() -> Unit)?
    ) {
        onDismiss = callback
        onPresented = afterDismiss
        PrivacyDialogHelper.show(activity, activity.window.decorView, this)
    }

    /**
     * No view is built into the container; the dialog is drawn by PrivacyDialogHelper over the
     * activity's decor view instead.
     */
    override fun createView(
        container: FrameLayout,
        presentationInfo: CSPresentationItemModel,
        callback: (() -> Unit)?
    ): View? = null

    /**
     * Consent comes first, so the services started last see it; the launch's turn then goes on to
     * the next presentation (the start guide on a first open).
     */
    override fun onAgree(context: Activity, bgView: View) {
        // apply writes the flag in the background, and hold() right after makes the agreement
        // visible in this process without waiting.
        AccountChecker.getPreferences(application).edit().putBoolean(KEY_AGREED, true).apply()
        hold()
        // Both stored callbacks are nullable and are skipped when showPresentation passed null.
        onPresented?.invoke()
        onDismiss?.invoke()
        AnalyticsManager.tryShowPresentation(context, "app_launch")
        application.initializeServices()
    }

    override fun onDisagree(context: Activity, bgView: View) {
        // The flag stays false, so the next launch asks again.
        exitProcess(0)
    }

    override fun onUserAgreementClick(context: Activity, bgView: View) {
        // Both links open the web view on a URL that UpdateConstants builds from the URL kind and
        // the app's identifier string.
        WebViewActivity.WebViewLauncher.start(
            context,
            UpdateConstants.getUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_USER_AGENT, "ibetter_android")
        )
    }

    override fun onPrivacyPolicyClick(context: Activity, bgView: View) {
        WebViewActivity.WebViewLauncher.start(
            context,
            UpdateConstants.getUrl(UpdateConstants.UrlType.CS_APP_URL_TYPE_PRIVACY, "ibetter_android")
        )
    }

    companion object {
        const val KEY_AGREED = "CS_PREFERENCE_KEY_PRIVACY_AGREED"
    }
}
