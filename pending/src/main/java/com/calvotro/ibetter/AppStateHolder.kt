package com.calvotro.ibetter

import android.app.Activity
import android.app.Application
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationConditionsModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.calvotro.clover_app.models.presentaion.GlobalVariantsEntity
import com.calvotro.clover_cloud.R

/**
 * The local-pro prompt as a presentation ("localPro"): a popup at the top of the screen that asks a
 * user who has Pro on this device only to sign up or sign in. Offered at launch and on the
 * local-pro trigger, at most twice since install, and only while the global variables hold
 * "local_pro".
 */
class AppStateHolder(val application: Application) : PresentationController(application) {

    override fun loadPresentations(info: CSAppStartInfoModel): ArrayList<CSPresentationItemModel> {
        val item = CSPresentationItemModel("localPro")
        item.triggers = mutableListOf("app_launch", "TRIGGER_TYPE_LOCAL_PRO")
        item.priority = 10000
        item.raw_conditions = listOf(CSPresentationConditionsModel().apply {
            from_install_max_show_times = 2
            contains_in_global_variables = GlobalVariantsEntity(listOf("local_pro"))
        })
        return arrayListOf(item)
    }

    /**
     * callback runs when the popup is closed; afterDismiss records the showing and runs first, so
     * the popup counts as shown even if a later step throws.
     */
    override fun showPresentation(
        activity: Activity,
        presentationInfo: CSPresentationItemModel,
        callback: (() -> Unit)?,
        afterDismiss: (() -> Unit)?
    ) {
        afterDismiss?.invoke()
        val popup = LayoutInflater.from(activity).inflate(R.layout.cs_include_signin_popup, null)
        val signUp = ClickDismissHandler(0, this)
        val signIn = SignInClickHandler(0, this)
        popup.findViewById<View>(R.id.text_sign_up).setOnClickListener { signUp.invoke(it) }
        popup.findViewById<View>(R.id.text_sign_in).setOnClickListener { signIn.invoke(it) }
        popup.findViewById<View>(R.id.image_close).setOnClickListener {
            ViewRemover.remove(application, popup)
            overlayView = null
            callback?.invoke()
        }
        // Not focusable, so key and back events keep going to the activity underneath.
        val layoutParams = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            format = PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.START
        }
        activity.windowManager.addView(popup, layoutParams)
        // Only one popup is tracked; a second one replaces the reference to the first.
        overlayView = popup
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(ActivityViewCleaner(activity))
    }

    override fun createView(
        container: FrameLayout,
        presentationInfo: CSPresentationItemModel,
        callback: (() -> Unit)?
    ): View? = null

    companion object {
        /** The popup on screen, if any; whoever removes it clears this. */
        @JvmField
        var overlayView: View? = null
    }
}
