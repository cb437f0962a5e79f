/*
 * Drives the user guide pages in either a normal mode or a help mode, read from an intent extra
 * before the base class is created. The base class asks this class for the page items, the toolbar
 * title and the binding of each page's button and the bottom button. The page list and the
 * listener on each button depend on mode. A static callback, if set, runs once when the guide is
 * destroyed and is then cleared.
 */
package com.calvotro.ibetter.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.calvotro.clover_app.models.CSUserGuideItem
import com.calvotro.clover_common.ViewHelper
import com.calvotro.ibetter.AchievementValues
import com.calvotro.ibetter.AltGuideItemsFactory
import com.calvotro.ibetter.AlphaSeekCallback
import com.calvotro.ibetter.ActionClickListener4
import com.calvotro.ibetter.BaseUserGuideActivity
import com.calvotro.ibetter.Callback
import com.calvotro.ibetter.ChangeAction
import com.calvotro.ibetter.ClickBinder
import androidx.core.content.ContextCompat
import com.calvotro.ibetter.DefaultGuideItemsFactory
import com.calvotro.ibetter.R
import com.calvotro.ibetter.ViewClickAction

class GuideActivity : BaseUserGuideActivity() {

    companion object {
        private const val PARAM_MODE = "PARAM_MODE"
        private const val PARAM_FORCE_SHOW = "FORCE_SHOW"
        private const val MODE_NORMAL = 0
        private const val MODE_HELP = 2

        /**
         * One-shot hook held in the companion, so it outlives any single instance. It is invoked
         * and cleared in onDestroy, and setting it again replaces the previous one.
         */
        @JvmField
        var onDestroyCallback: Callback? = null

        /**
         * Opens the guide in help mode. NEW_TASK lets a non-activity context start it.
         */
        @JvmStatic
        fun startHelp(context: Context) {
            val bundle = Bundle()
            bundle.putInt(PARAM_MODE, MODE_HELP)
            val intent = Intent(context, GuideActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }


        /**
         * Opens the guide in normal mode. forceShow becomes immersiveMode in onCreate.
         */
        @JvmStatic
        fun startForced(context: Context, forceShow: Boolean) {
            val bundle = Bundle()
            bundle.putInt(PARAM_MODE, MODE_NORMAL)
            bundle.putBoolean(PARAM_FORCE_SHOW, forceShow)
            val intent = Intent(context, GuideActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Both lists are created lazily on first access. defaultItems, for the normal mode, is built by
     * AltGuideItemsFactory, which also gives the last page's finishLabel; altItems, for the help
     * mode, by DefaultGuideItemsFactory.
     */
    val defaultItems = lazy(AltGuideItemsFactory(this))
    val altItems = lazy(DefaultGuideItemsFactory())
    /**
     * Chosen again on each access from the current mode. A mode other than 0 or 2 falls back to
     * AchievementValues.guideItems.
     */
    private val data: List<CSUserGuideItem>
        get() = when (mode) {
            MODE_NORMAL -> defaultItems.value as List<CSUserGuideItem>
            MODE_HELP -> altItems.value as List<CSUserGuideItem>
            else -> AchievementValues.guideItems
        }

    var mode = 0

    var finishLabel: String? = null
    var nextButton: TextView? = null

    /**
     * i is the page index, and the last page is i == data.size - 1. With 4 pages in normal mode,
     * pages 0 to 2 get the arrow text and ViewClickAction. Page 3 shows finishLabel, gets
     * AlphaSeekCallback and is kept in nextButton. Help mode splits the pages the same way, adds
     * the next icon and uses its own listeners.
     */
    override fun bindPageNumber(i: Int, view: TextView) {
        if (mode == MODE_NORMAL) {
            if (i < data.size - 1) {
                view.setText(R.string.righta)
                ClickBinder.bind(view, ViewClickAction(3, this))
            } else {
                view.text = finishLabel
                ClickBinder.bind(view, AlphaSeekCallback(2, this))
                nextButton = view
            }
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_guide_next, 0, 0, 0)
            if (i < data.size - 1) {
                view.setText(R.string.righta)
                ClickBinder.bind(view, ActionClickListener4(3, this))
            } else {
                view.setText(R.string.done)
                ClickBinder.bind(view, ChangeAction(3, this))
            }
        }
    }

    override fun bindBottomButton(view: TextView) {
        if (view != null) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.textWhite))
            view.setBackgroundResource(R.drawable.bk_btn_iter_yellow)
            view.textSize = 16.0f
            view.minWidth = ViewHelper.dp2px(240f)
        }
    }

    override fun getGuideItems(): List<CSUserGuideItem> {
        return data
    }

    override fun getToolbarTitle(): String {
        return when (mode) {
            MODE_NORMAL -> resources.getString(R.string.userGuideTitleHelp)
            MODE_HELP -> resources.getString(R.string.userGuideTitla)
            else -> ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so they are in place for anything the base class does during
        // creation.
        mode = intent.getIntExtra(PARAM_MODE, MODE_NORMAL)
        immersiveMode = intent.getBooleanExtra(PARAM_FORCE_SHOW, false)
        super.onCreate(savedInstanceState)
        // The result is always RESULT_OK, however the guide is left.
        setResult(Activity.RESULT_OK)
        val window = window
        window.navigationBarColor = resources.getColor(R.color.bgGreyFake)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after it runs, so each assigned callback fires at most once.
        onDestroyCallback?.invoke()
        onDestroyCallback = null
    }
}
