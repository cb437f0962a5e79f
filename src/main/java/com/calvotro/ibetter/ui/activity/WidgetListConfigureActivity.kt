/*
 * Configuration screen for the list-style home-screen widgets, built on WidgetConfigActivity.
 * onCreate derives the widget size from the provider's class name and loads the stored WidgetInfo.
 * That object must be ready before the base onCreate runs. The controls added in setupControls
 * write straight into widgetInfo. getPreviewView draws up to three schedule items in the chosen
 * layout style. saveConfig stores widgetInfo as JSON in shared preferences keyed by widget id,
 * refreshes that widget, and returns RESULT_OK with the id.
 */
package com.calvotro.ibetter.ui.activity

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import com.calvotro.ibetter.WidgetProvider
import com.calvotro.ibetter.PresentationHolder
import com.calvotro.ibetter.AccountChecker
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.WidgetConfigActivity
import com.calvotro.ibetter.StringUtils
import com.calvotro.ibetter.R
import com.calvotro.ibetter.models.DataDisplayModel
import com.calvotro.ibetter.models.WidgetInfo
import com.calvotro.ibetter.DisplayHelper
import com.calvotro.ibetter.CloudSyncBase
import com.google.gson.Gson

import io.realm.Realm

import java.util.Calendar

class WidgetListConfigureActivity : WidgetConfigActivity() {

    /**
     * One object shared by every override: the control callbacks change it, the preview reads it,
     * and saveConfig persists it.
     */
    lateinit var widgetInfo: WidgetInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = getIntent()
        val extras = intent.getExtras()
        // With no extras at all the id is 0; with extras that lack the key it is
        // INVALID_APPWIDGET_ID.
        val appWidgetId = extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: 0
        val widgetManager = AppWidgetManager.getInstance(this)
        val providerName = widgetManager.getAppWidgetInfo(appWidgetId).provider.shortClassName!!

        val defaultSize = 0
        val size2x2 = 1
        val sizeList = 2

        // Order matters: "WidgetList2x2" is tested first because that name also contains
        // "WidgetList". So WidgetList2x2 gives 1, WidgetList gives 2, and any other provider gives
        // 0.
        val size: Int =
            if (StringUtils.contains(providerName, "WidgetList2x2"))
                size2x2
            else if (StringUtils.contains(providerName, "WidgetList"))
                sizeList
            else
                defaultSize

        widgetInfo = WidgetProvider.WidgetHelper.loadWidgetInfo(getBaseContext(), appWidgetId)!!
        // A stored size of 0 marks a widget that was never configured, which switches the header
        // to the select text. The size is then overwritten with the value derived from the
        // provider.
        if (widgetInfo.size == 0) {
            isNewWidget = true
        }
        widgetInfo.size = size

        // Called after widgetInfo is set because the base onCreate calls setupControls and
        // getPreviewView, which read it.
        super.onCreate(savedInstanceState)

        // After base setup, a signed-in user who has neither an active account nor presentation
        // access is sent to MainActivity, and this screen finishes without setting a result.
        val signedIn = CloudSyncBase.isUserSignedIn(this)
        var active = AccountChecker.isActive(this)
        if (!active) {
            active = PresentationHolder.hasAccess()
        }
        if (signedIn && !active) {
            val main = Intent(this@WidgetListConfigureActivity, MainActivity::class.java)
            startActivity(main)
            finish()
        }
    }

    override fun getHeaderText(): String? {
        return if (isNewWidget) getString(R.string.widget_picker_select) else getString(R.string.widget_picker_change)
    }

    override fun getDescriptionText(): String? {
        return getString(R.string.widget_picker_info)
    }

    override fun getPreviewView(): View? {
        val info = widgetInfo

        // cardWidth is 150 dp and margin is 4 dp, both converted to pixels. In the grid styles the
        // container is cardWidth * 2 + margin * 4 wide: two cards, each with a left and a right
        // margin.
        val cardWidth = ClickBinder.dpToPx(150)
        val margin = ClickBinder.dipToPx(4f)

        val inflater = LayoutInflater.from(this)
        val preview = inflater.inflate(R.layout.layout_widget_list_preview, null)

        // When the list is null or empty, the preview shows only the background image.
        var items: MutableList<DataDisplayModel>? = DisplayHelper.buildScheduleModels(this, Realm.getDefaultInstance(), Calendar.getInstance(), false)
        val container = preview.findViewById<FrameLayout>(R.id.container)

        if (items != null && items.size > 0) {
            val maxItems = 3
            // subList keeps the first three items as a view of the original list.
            if (items.size > maxItems) {
                items = items.subList(0, 3)
            }

            val cardParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            cardParams.leftMargin = margin
            cardParams.rightMargin = margin
            cardParams.topMargin = margin

            var innerContainer: ViewGroup
            val containerParams: FrameLayout.LayoutParams

            val itemLayoutRes: Int
            // Style 0 stacks cards in a full-size vertical LinearLayout. Style 2 uses a two-column
            // grid with wrap-content cards. Every other style value takes the first branch: a
            // two-column grid with 100 dp cards.
            if (info.style != 0) {
                if (info.style != 2) {
                    containerParams = FrameLayout.LayoutParams(
                        cardWidth * 2 + margin * 4,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    itemLayoutRes = R.layout.item_widget_list_card_2x2
                    val grid = GridLayout(this)
                    innerContainer = grid
                    grid.setAlignmentMode(GridLayout.ALIGN_BOUNDS)
                    grid.setOrientation(GridLayout.HORIZONTAL)
                    cardParams.height = ClickBinder.dipToPx(100f)
                    cardParams.width = cardWidth
                    grid.setRowCount(4)
                    grid.setColumnCount(2)
                } else {
                    containerParams = FrameLayout.LayoutParams(
                        cardWidth * 2 + margin * 4,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    itemLayoutRes = R.layout.item_widget_list_card
                    val grid = GridLayout(this)
                    innerContainer = grid
                    grid.setAlignmentMode(GridLayout.ALIGN_BOUNDS)
                    grid.setOrientation(GridLayout.HORIZONTAL)
                    cardParams.width = cardWidth
                    grid.setRowCount(4)
                    grid.setColumnCount(2)
                }
            } else {
                containerParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                itemLayoutRes = R.layout.item_widget_list_linear
                cardParams.width = cardWidth
                val linear = LinearLayout(this)
                innerContainer = linear
                linear.setOrientation(LinearLayout.VERTICAL)
            }

            for ((itemIndex, item) in items.withIndex()) {
                val itemView = LayoutInflater.from(this).inflate(itemLayoutRes, null)
                val titleView = itemView.findViewById<TextView>(R.id.textTitle)
                val subtitleView = itemView.findViewById<TextView>(R.id.textSubtitle)
                val iconView = itemView.findViewById<ImageView>(R.id.iconStrip)
                val iconBgView = itemView.findViewById<ImageView>(R.id.iconBg)
                val progressView = itemView.findViewById<ImageView>(R.id.iconProgress)
                val numberView = itemView.findViewById<TextView>(R.id.textNumber)

                itemView.setBackgroundResource(DisplayHelper.getIconBgRes(this, item.iconName, DisplayHelper.isNightMode(this)))
                titleView.text = item.title

                val isNightMode = DisplayHelper.isNightMode(this)
                // The subtitle is always hidden in the preview. Safe calls are used because some
                // item layouts may have no subtitle view.
                subtitleView?.visibility = View.GONE
                if (isNightMode) {
                    titleView.setTextColor(resources.getColor(R.color.text_header_night))
                    subtitleView?.setTextColor(resources.getColor(R.color.text_header_sub_night))
                }

                if (iconView != null) {
                    iconView.setImageBitmap(DisplayHelper.loadAssetBitmap(this, DisplayHelper.getIconRelativePath(item.iconName)))
                }

                if (iconBgView != null) {
                    iconBgView.setImageBitmap(DisplayHelper.createIconBackgroundBitmap(this, item.iconName))
                }

                if (progressView != null && numberView != null) {
                    // The record icon is drawn with fixed arguments, not values taken from the
                    // item.
                    DisplayHelper.updateRecordIcon(this, progressView, numberView, 1, 0)
                }

                // In grid styles, item i goes to row i / 2 and column i mod 2. Index 0 lands at
                // (0,0), 1 at (0,1) and 2 at (1,0), so three items fill two of the four rows.
                if (info.style == 0) {
                    innerContainer.addView(itemView, cardParams)
                } else {
                    val row = itemIndex / 2
                    val column = itemIndex.mod(2)
                    val rowSpec = GridLayout.spec(row)
                    val columnSpec = GridLayout.spec(column)
                    val gridParams = GridLayout.LayoutParams(rowSpec, columnSpec)
                    gridParams.width = cardWidth
                    // Only style 1 fixes the card height at 100 dp; style 2 and any other non-zero
                    // style wrap their content.
                    if (info.style == 1) {
                        gridParams.height = ClickBinder.dipToPx(100f)
                    } else {
                        gridParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    gridParams.leftMargin = margin
                    gridParams.rightMargin = margin
                    gridParams.topMargin = margin
                    innerContainer.addView(itemView, gridParams)
                }
            }

            // Old children are removed so only the newly built layout is shown in the container.
            container.removeAllViews()
            container.addView(innerContainer, containerParams)
        }

        preview.findViewById<ImageView>(R.id.background).setImageResource(info.listBackgroundRes)
        // backgroundAlpha is scaled from a 0–100 range to 0–255. For example, 100 gives 255, and
        // 50 gives 127.5, truncated to 127.
        preview.findViewById<ImageView>(R.id.background).setImageAlpha((info.backgroundAlpha.toDouble() * 2.55).toInt())
        return preview
    }

    override fun getFooterView(): View? {
        return null
    }

    override fun createRemoteViews(): RemoteViews? {
        return null
    }

    override fun setupControls() {
        val choiceItemArray = arrayOf(
            WidgetConfigActivity.ChoiceItem(getString(R.string.widget_style_linear_long), 0),
            WidgetConfigActivity.ChoiceItem(getString(R.string.widget_style_grid), 1),
            WidgetConfigActivity.ChoiceItem(getString(R.string.widget_style_grid_large), 2)
        )
        val options = listOf(*choiceItemArray)
        // For size 1, the 2x2 list provider, no style control is shown, so the stored style is
        // kept.
        if (widgetInfo.size != 1) {
            addChoiceControl(
                getString(R.string.widget_layout_style),
                options,
                widgetInfo.style,
                { style: Int -> widgetInfo.style = style }
            )
        }

        // Stored colour values are WidgetInfo's: 0 dark, 1 light, 2 auto.
        val choiceItemArray2 = arrayOf(
            WidgetConfigActivity.ChoiceItem(getString(R.string.color_dark), WidgetInfo.BG_COLOR_BLACK),
            WidgetConfigActivity.ChoiceItem(getString(R.string.color_light), WidgetInfo.BG_COLOR_WHITE),
            WidgetConfigActivity.ChoiceItem(getString(R.string.color_auto), WidgetInfo.BG_COLOR_AUTO)
        )
        val bgOptions = listOf(*choiceItemArray2)
        // These callbacks only change widgetInfo in memory; nothing is stored until saveConfig
        // runs.
        addChoiceControl(
            getString(R.string.widget_background),
            bgOptions,
            widgetInfo.backgroundColor,
            { color: Int -> widgetInfo.backgroundColor = color }
        )
        addAlphaControl(
            getString(R.string.widget_alpha),
            widgetInfo.backgroundAlpha,
            { alpha: Int -> widgetInfo.backgroundAlpha = alpha }
        )
    }

    override fun saveConfig() {
        val context = applicationContext
        val prefsName = "faw4fgwagawgwi"
        // 4 is Context.MODE_MULTI_PROCESS.
        val multiProcessMode = 4
        val prefs = context.getSharedPreferences(prefsName, multiProcessMode)
        // Each widget has one entry: the key is the widget id as a decimal string and the value is
        // the whole WidgetInfo as Gson JSON. commit() writes synchronously, before the widget
        // update below.
        prefs.edit().putString(widgetInfo.widgetId.toString(), Gson().toJson(widgetInfo)).commit()

        val manager = AppWidgetManager.getInstance(this)
        WidgetProvider.WidgetHelper.updateWidget(this, manager, widgetInfo.widgetId)

        // The app widget host expects a configuration activity to return RESULT_OK with the widget
        // id in order to keep the widget.
        val result = Intent()
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetInfo.widgetId)
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
