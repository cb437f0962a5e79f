/*
 * Shows a sign-in popup whose title carries a pro banner image, as this controller's one
 * presentation. loadPresentations gives the manager a single fixed item. When that item is chosen,
 * showPresentation inflates the layout, binds its buttons, adds it as its own application window
 * over the activity and posts the show action. The companion presentationView holds the popup on
 * screen, and both the dismiss callback and the destroy observer clear it.
 */
package com.calvotro.clover_app.helpers.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationConditionsModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.calvotro.clover_app.models.presentaion.GlobalVariantsEntity
import com.calvotro.clover_cloud.R
import com.calvotro.ibetter.BaseActivity
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.ClickDismissHandler
import androidx.lifecycle.LifecycleObserver
import com.calvotro.ibetter.PopupCloseClickListener
import com.calvotro.ibetter.PopupPosition
import com.calvotro.ibetter.PopupShowAction
import com.calvotro.ibetter.PopupWindows
import com.calvotro.ibetter.PresentationController
import com.calvotro.ibetter.SignInClickHandler

abstract class CSBaseLocalProPresentationController(application: Application) : PresentationController(application) {
    companion object {
        /**
         * Shared by every instance and subclass, so only one popup is tracked at a time; a later
         * call overwrites the reference to an earlier popup.
         */
        var presentationView: View? = null
    }

    override fun showPresentation(
        activity: Activity,
        presentation: CSPresentationItemModel,
        onDismiss: (() -> Unit)?,
        onPresented: (() -> Unit)?
    ) {
        // The presented callback fires before any view work, so it has already run even if
        // inflating or adding the window fails.
        onPresented?.invoke()
        val signInPopupView = LayoutInflater.from(context)
            .inflate(R.layout.cs_include_signin_popup, null)
        val textTitle = signInPopupView.findViewById<TextView>(R.id.text_title)
        val textSignUp = signInPopupView.findViewById<TextView>(R.id.text_sign_up)
        val textSignIn = signInPopupView.findViewById<TextView>(R.id.text_sign_in)
        val loginTitle = context.getString(R.string.cs_pro_local_login_title)
        // The banner image replaces the three characters starting at the first "pro" in the
        // localized title; for example, in "Go pro now" the span covers indices 3 to 6.
        val startIndex = loginTitle.indexOf("pro")
        val proBanner =
            context.resources.getDrawable(R.drawable.cs_ic_pro_banner)
        proBanner.setBounds(0, 0, proBanner.intrinsicWidth, proBanner.intrinsicHeight)
        val styledTitle = SpannableString(loginTitle)
        styledTitle.setSpan(
            ImageSpan(proBanner, ImageSpan.ALIGN_BOTTOM),
            startIndex,
            startIndex + 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textTitle.text = styledTitle
        ClickBinder.bind(textSignUp, ClickDismissHandler(0, this))
        ClickBinder.bind(textSignIn, SignInClickHandler(0, this))

        val position = PopupPosition.TOP
        // Both close paths run this, forwarding to the caller and clearing the shared reference so
        // the destroy observer won't remove an already dismissed popup.
        val dismissCallback = {
            onDismiss?.invoke()
            presentationView = null
        }
        val rootView = activity.window.decorView as ViewGroup
        signInPopupView.findViewById<View>(R.id.image_close)?.let {
            ClickBinder.bind(it, PopupCloseClickListener(signInPopupView, position, rootView, dismissCallback))
        }

        // show the popup in its own window above the activity content
        val windowManager = rootView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val layoutParams = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            format = PixelFormat.TRANSLUCENT
            // Not focusable, so key input stays with the activity window; no layout limits lets
            // the window extend past the screen edges.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.START
            x = 0
            y = 0
        }
        // The view is added invisible, and the posted action reveals it; posting defers that
        // action until the view is attached to its new window.
        signInPopupView.visibility = View.INVISIBLE
        windowManager.addView(signInPopupView, layoutParams)
        signInPopupView.post(PopupShowAction(signInPopupView, position, 0L, rootView, dismissCallback, 0))

        // Only BaseActivity hosts get the destroy observer; on other activities, only the dismiss
        // callback clears this reference.
        presentationView = signInPopupView
        (activity as? BaseActivity)?.lifecycle?.addObserver(DismissOnDestroyObserver(activity))
    }

    /**
     * Each call returns a new list, but always around the same presentationItem instance, so field
     * changes made to it persist across rebuilds.
     */
    override fun loadPresentations(info: CSAppStartInfoModel): ArrayList<CSPresentationItemModel> =
        arrayListOf(presentationItem)

    /**
     * Priority 10000 puts it ahead of lower-priority items after the manager's descending sort;
     * its single condition sets from_install_max_show_times to 2 and requires "local_pro" in the
     * global variables.
     */
    val presentationItem =
        CSPresentationItemModel(
            presentationName = "localPro",
        ).also {
            it.triggers = mutableListOf(CSPresentationManager.TRIGGER_APP_LAUNCH, CSPresentationManager.TRIGGER_LOCAL_PRO)
            it.priority = 10000
            it.raw_conditions = CSPresentationConditionsModel().run {
                from_install_max_show_times = 2
                contains_in_global_variables = GlobalVariantsEntity(listOf("local_pro"))
                return@run listOf(this)
            }
        }

    /**
     * When the activity is destroyed, removes the popup still tracked in presentationView; if it
     * was already dismissed, the reference is null and nothing happens.
     */
    class DismissOnDestroyObserver(private val activity: Activity) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            presentationView?.let {
                PopupWindows.removePopup(activity, it)
                presentationView = null
            }
        }
    }
}
