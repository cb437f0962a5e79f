/*
 * Turns the banner popup settings in AccountChecker's config into ad items and shows them.
 * loadBannerConfig loads that config if needed and passes its banner_popups string to
 * parseAdItems, which refills items. loadPresentations returns items, so it sees nothing until
 * that has run. showPresentation wraps an item's hybrid view in a PopupWindow with close and
 * countdown behaviour and shows it through the activity's decor view. createView builds the same
 * kind of view, sized to a given parent.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.calvotro.clover_app.models.presentaion.CSAdBaseHybridModel
import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.ArrayList

class AdBannerPresentation(app: Application) : PresentationController(app) {

    /**
     * appStartInfoModel is not read; the result is whatever parseAdItems last put in items.
     */
    override fun loadPresentations(appStartInfoModel: CSAppStartInfoModel): ArrayList<CSPresentationItemModel> {
        return this.items
    }

    public override fun showPresentation(
        activity: Activity,
        item: CSPresentationItemModel,
        onDismiss: (() -> Unit)?,
        onShow: (() -> Unit)?
    ) {
        val hybrid = item.hybrid
        // Items without a hybrid model are skipped entirely: nothing is logged, and neither onShow
        // nor onDismiss runs.
        if (hybrid == null) {
            return
        }

        val link = (item as? CSAdItemModel)?.link

        // Track analytics (onShow)
        AnalyticsManager.logPresentation(item.presentationName, "onShow")

        val dismissWhenLink: Boolean = item.dismiss_when_link

        // Show popup
        val popup = PopupWindow(activity)
        val view = PopupCloseHandler(0, popup)
        // The size comes from AnalyticsManager.context's display metrics, not from the activity:
        // full screen width, and screen height less DensityUtil.dpToPx(32).
        val loadingView =
            CSAdBaseHybridModel.Companion.generateHybridView(
                hybrid,
                AnalyticsManager.context.getResources().displayMetrics.widthPixels,
                AnalyticsManager.context.getResources().displayMetrics.heightPixels - DensityUtil.dpToPx(32),
                link,
                dismissWhenLink,
                view
            )
        popup.setWidth(FrameLayout.LayoutParams.MATCH_PARENT)
        popup.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
        popup.setContentView(loadingView)

        val dismiss = DismissAction(onDismiss, 0, item)
        // DismissAction runs on every dismissal of the popup, whatever closed it.
        popup.setOnDismissListener { dismiss.invoke() }

        val close = hybrid.close
        if (close != null) {
            // close_with_bg makes the popup focusable and outside touchable, and otherwise both
            // are off; items with no close settings keep the PopupWindow defaults.
            if (close.close_with_bg) {
                popup.setFocusable(true)
                popup.setOutsideTouchable(true)
            } else {
                popup.setFocusable(false)
                popup.setOutsideTouchable(false)
            }

            // Countdowns of 0 or 1 start no timer; for a countdown of 5 the timer gets 5 * 1000 =
            // 5000 ms.
            if (close.countdown > 1) {
                val closeView = loadingView.findViewById<ViewGroup>(com.calvotro.clover_app.R.id.view_close)
                val countdownView: TextView? = loadingView.findViewById<TextView>(com.calvotro.clover_app.R.id.text_countdown)

                // Actions 1 and 2 disable the close view before the timer starts, and any other
                // action leaves it enabled.
                if (close.countdown_action == 1 || close.countdown_action == 2) {
                    closeView.setEnabled(false)
                }

                CloseCountdownTimer(countdownView, close, popup, closeView, close.countdown * 1000L).start()
            }
        }

        // Present popup once the decor view is ready
        val decorView = activity.getWindow().getDecorView()
        val runnable = PopupShowRunnable(popup, 0, activity)
        // View.post holds the runnable until the decor view is attached, then runs it on the UI
        // thread.
        decorView.post(runnable)
        // onShow must be non-null here; it runs right after posting, before the runnable has shown
        // the popup.
        onShow!!.invoke()
    }

    override fun createView(
        parent: FrameLayout,
        item: CSPresentationItemModel,
        onClick: (() -> Unit)?
    ): View? {
        val hybrid = item.hybrid
        if (hybrid == null) return null

        val link = if (item is CSAdItemModel) item.link else null

        val dismissWhenLink = item.dismiss_when_link
        val r = HybridClickHandler(onClick)

        // Uses the parent's current size, which is 0 by 0 if the parent has not been laid out yet.
        val popupWidth = parent.width
        val popupHeight = parent.height

        return CSAdBaseHybridModel.generateHybridView(
            hybrid,
            popupWidth,
            popupHeight,
            link,
            dismissWhenLink,
            r
        )
    }

    fun parseAdItems(jsonString: String?) {
        // items is cleared first, so malformed JSON or an empty list leaves no items at all rather
        // than the previous ones.
        this.items.clear()

        var adItemModelKotlinList: List<CSAdItemModel>? =
            null

        val gson: Gson = AnalyticsManager.gson

        try {
            val type = object : TypeToken<List<CSAdItemModel>>() {
            }.getType()

            // Gson returns null for null input, and the check below treats that like an empty
            // list.
            adItemModelKotlinList = gson.fromJson<List<CSAdItemModel>>(jsonString, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        if (adItemModelKotlinList != null && !adItemModelKotlinList.isEmpty()) {
            for (item in adItemModelKotlinList) {
                item.presentationName = item.ad_key
                // Items without triggers default to app_launch and app_foreground;
                // presentationName always takes ad_key.
                if (item.triggers == null) {
                    item.triggers = mutableListOf("app_launch", "app_foreground")
                }
                this.items.add(item)
            }
        }
    }

    fun loadBannerConfig() {
        val appContext = context
        if (!AccountChecker.loaded) {
            AccountChecker.load(appContext)
        }
        val configString = AccountChecker.config
        var bannersJson: String? = null
        if (configString != null) {
            // optString yields an empty string when banner_popups is missing, and blank values
            // become null; a malformed config string makes the JSONObject constructor throw.
            bannersJson = JSONObject(configString).optString("banner_popups")
            if (bannersJson.isBlank()) {
                bannersJson = null
            }
        }

        // With no banner JSON, parseAdItems is not called, so items keeps its earlier contents.
        if (bannersJson != null) {
            parseAdItems(bannersJson)
        }
    }
}
