/*
 * Renders the weekly check-in report widgets and handles their lifecycle broadcasts. Every redraw
 * path (system updates, the miui update broadcast, option changes, restores, ID migration and
 * refreshAllWidgets) ends in WidgetRenderer.updateWidget. updateWidget reads the widget's size
 * options, loads its saved WidgetInfo and asks buildRemoteViews for a layout. buildRemoteViews
 * reads this week's records and the active schedules from the default Realm and paints weekday
 * headers, per-schedule icons, titles and day cells into one bitmap. It then sets that bitmap, the
 * background and the tap intents on the widget. Per-widget settings are JSON strings in one
 * preferences file keyed by widget ID; they are removed when a widget is deleted.
 */
package com.calvotro.ibetter

import androidx.core.graphics.drawable.DrawableCompat

import androidx.core.content.ContextCompat

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.calvotro.ibetter.models.CalendarGridStatus
import com.calvotro.ibetter.models.RealmRecord
import com.calvotro.ibetter.models.RealmSchedule
import com.calvotro.ibetter.models.WeekReportGridsModels
import com.calvotro.ibetter.models.WidgetInfo
import com.calvotro.ibetter.ui.activity.EditActivity
import com.calvotro.ibetter.ui.activity.MainActivity
import com.calvotro.ibetter.ui.widget.WidgetReport2x2
import com.calvotro.ibetter.ui.widget.WidgetReport4x2
import com.google.gson.Gson
import io.realm.Realm
import java.util.Calendar

/**
 * 2x2报告
 * 4x2报告
 */
abstract class ReportWidgetProvider: AppWidgetProvider() {

    /**
     * Called when the first instance of this provider is placed; it only logs an analytics event.
     */
    override fun onEnabled(context: Context) {
        Analytics.logWidgetEvent("report_widget", "add_widget", "add")
    }

    override fun onDisabled(context: Context) {

    }

    /**
     * Each removed ID has its stored settings entry deleted through remove, then a single delete
     * event is logged for the whole batch.
     */
    final override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            remove(context, appWidgetId)
        }
        Analytics.logWidgetEvent("report_widget", "delete_widget", "delete")
    }

    /**
     * Doubles as the ID-migration hook. When the options carry miuiIdChanged but not
     * miuiIdChangedComplete, the old and new ID arrays are migrated. migrateWidgetIds writes
     * miuiIdChangedComplete back into this bundle, so the options update it triggers takes the
     * normal branch instead of migrating again.
     */
    final override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        if (newOptions.getBoolean("miuiIdChanged") && !newOptions.getBoolean("miuiIdChangedComplete")) {
            // Both arrays are required once the flag is set; a missing one throws here.
            val oldWidgetIds = newOptions.getIntArray("miuiOldIds")!!
            val newWidgetIds = newOptions.getIntArray("miuiNewIds")!!
            migrateWidgetIds(context, oldWidgetIds, newWidgetIds, newOptions);
        } else if (!AppStateUtils.isRestricted(context)) {
            super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
            WidgetRenderer.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Restored widgets get new IDs; they are migrated with no bundle, so no completion flag is
     * written.
     */
    final override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        migrateWidgetIds(context, oldWidgetIds, newWidgetIds, null)
    }

    /**
     * The miui update action is not dispatched by AppWidgetProvider, so it is routed to onUpdate
     * here with its appWidgetIds extra; every other action takes the base class's dispatch. The
     * intent, the context and the ID extra are all asserted non-null.
     */
    final override fun onReceive(context: Context?, intent: Intent?) {
        if ("miui.appwidget.action.APPWIDGET_UPDATE" == intent!!.action) {
            val widgetIds = intent.getIntArrayExtra("appWidgetIds")
            val widgetManager = AppWidgetManager.getInstance(context!!)
            onUpdate(context, widgetManager, widgetIds!!)
        } else {
            super.onReceive(context, intent)
        }
    }

    /**
     * Before each redraw, an edit URI is stored in the widget's options. updateAppWidgetOptions
     * also broadcasts an options change, which lands in onAppWidgetOptionsChanged and redraws
     * again unless restricted.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            options.putString("miuiEditUri", "ibtr_widget://widget_report_config")
            appWidgetManager.updateAppWidgetOptions(appWidgetId, options)
            WidgetRenderer.updateWidget(context, appWidgetManager, appWidgetId)
        }

    }

    /**
     * Holds no state of its own. buildRemoteViews opens its own Realm instance and closes it
     * before returning.
     */
    object WidgetRenderer {

        /**
         * All size arguments are in dp from the widget options. The result uses the 4x2 layout for
         * size 2 and the 2x2 layout for any other size, including 0.
         */
        fun buildRemoteViews(
            context: Context, widgetInfo: WidgetInfo,
            minWidth: Int, minHeight: Int, maxWidth: Int, maxHeight: Int,
            editMode: Boolean
        ): RemoteViews {
            // Portrait uses minWidth by maxHeight, any other orientation maxWidth by minHeight;
            // for example, min 150x100 and max 200x180 give 150x180 in portrait and 200x100 in
            // landscape.
            var realMaxWidth = minWidth
            var realMaxHeight = maxHeight
            if (context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                realMaxHeight = minHeight
                realMaxWidth = maxWidth
            }
            // Per-size floors in dp: size 1 is 140x140, size 2 is 200x150 and any other size is
            // 200x200.
            val widgetMinWidth = if (widgetInfo.size == 1) 140 else 200
            val widgetMinHeight = when (widgetInfo.size) {
                1 -> 140
                2 -> 150
                else -> 200
            }

            // Edit mode always renders at the floor, so previews have a fixed size. Otherwise the
            // larger of reported and floor is used, e.g. size 2 reported 180 dp wide renders 200
            // dp wide.
            val safeWidth = if (editMode) widgetMinWidth else maxOf(realMaxWidth, widgetMinWidth)
            val safeHeight = if (editMode) widgetMinHeight else maxOf(realMaxHeight, widgetMinHeight)
            val remoteViews = if (widgetInfo.size == 2) RemoteViews(context.packageName, R.layout.widget_report_4x2)
                            else RemoteViews(context.packageName, R.layout.widget_report_2x2)

            val realm = Realm.getDefaultInstance()
            val reportWidth = ClickBinder.dpToPx(safeWidth)
            // The rest of the layout needs vertical room, so 40 dp is taken off for size 1 and 8
            // dp for the others; size 1 at 140 dp gives dpToPx(140) minus dpToPx(40) pixels.
            val reportHeight = ClickBinder.dpToPx(safeHeight) - if (widgetInfo.size == 1) ClickBinder.dpToPx(40) else ClickBinder.dpToPx(8)

            // Every size except 1 adds titles, a larger header font and rounded cell corners.
            val largeMode = widgetInfo.size != 1

            var reports: Bitmap? = null

            // weekValue holds the current year and dayOfWeek the week number from CalendarHelper;
            // the pair selects the records passed to getAllRecordsByWeek.
            val instance = Calendar.getInstance()
            val weekValue = instance.get(Calendar.YEAR)
            val dayOfWeek = CalendarHelper.getWeekOfYear(context, instance)
            val reportModels = WeekReportGridsModels(context)
            val allRecordsByWeek: List<RealmRecord> = RealmRecord.getAllRecordsByWeek(
                context,
                realm,
                weekValue,
                dayOfWeek
            )
            // Schedules are cached by ID, so each is fetched once however many records point at
            // it, and records whose schedule no longer resolves are skipped. Each resolved
            // schedule gets one report model, and every record marks its day with its unfinished
            // flag.
            val mapModelIdRealmSchedule = HashMap<String, RealmSchedule>()
            for (record in allRecordsByWeek) {
                var model = mapModelIdRealmSchedule.get(record.scheduleId)
                if (model == null) {
                    model = RealmSchedule.getModelById(realm, record.scheduleId)
                    if (model != null) {
                        mapModelIdRealmSchedule.put(record.scheduleId, model)
                    }
                }
                if (model != null) {
                    if (reportModels.getModelById(model.uniqueID) == null) {
                        reportModels.addModel(model.uniqueID, model.getIcon(context), model.name)
                    }
                    reportModels.getModelById(model.uniqueID)?.setDayChecked(record.dayOfWeek, record.isUnfinished)
                }
            }
            // Active schedules are added after the records, so a schedule with no records this
            // week still gets an empty row. Schedules already added keep the model built from
            // their records.
            val body = RealmSchedule.getAllActiveModel(realm)
            for (model in body) {
                mapModelIdRealmSchedule[model.uniqueID] = model
                if (reportModels.getModelById(model.uniqueID) == null) {
                    reportModels.addModel(model.uniqueID, model.getIcon(context), model.name)
                }
            }
            // If no record resolved a schedule and none is active, reports stays null and the
            // error view is shown instead of a bitmap.
            if (mapModelIdRealmSchedule.isNotEmpty()) {
                val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                // backgroundColor 0 picks the dark palette, 1 the light one and any other value
                // the default; every colour below follows the same mapping.
                textPaint.color = when (widgetInfo.backgroundColor) {
                    0 -> ContextCompat.getColor(context, R.color.widget_report_text_dark)
                    1 -> ContextCompat.getColor(context, R.color.widget_report_text_light)
                    else -> ContextCompat.getColor(context, R.color.widget_report_text)
                }
                textPaint.textSize = ClickBinder.dpToPx(14).toFloat()
                textPaint.typeface = Typeface.DEFAULT_BOLD
                textPaint.textAlign = Paint.Align.LEFT

                val splitLinePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                splitLinePaint.color = when (widgetInfo.backgroundColor) {
                    0 -> ContextCompat.getColor(context, R.color.widget_report_tip_dark)
                    1 -> ContextCompat.getColor(context, R.color.widget_report_tip_light)
                    else -> ContextCompat.getColor(context, R.color.widget_report_tip)
                }
                // Draws the weekday initials for every day except today: 12 dp in large mode, 8 dp
                // otherwise, centred on the x passed to drawText.
                splitLinePaint.textSize = if (largeMode) ClickBinder.dpToPx(12).toFloat() else ClickBinder.dpToPx(8)
                    .toFloat()
                splitLinePaint.textAlign = Paint.Align.CENTER

                // Same size and alignment as the header paint, but in the weekend-text colour; it
                // marks only today's initial.
                val guideLinePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                guideLinePaint.color = when (widgetInfo.backgroundColor) {
                    0 -> ContextCompat.getColor(context, R.color.widget_report_weekend_text_dark)
                    1 -> ContextCompat.getColor(context, R.color.widget_report_weekend_text_light)
                    else -> ContextCompat.getColor(context, R.color.widget_report_weekend_text)
                }
                guideLinePaint.textSize = if (largeMode) ClickBinder.dpToPx(12).toFloat() else ClickBinder.dpToPx(8)
                    .toFloat()
                guideLinePaint.textAlign = Paint.Align.CENTER

                // Fills checked and all-checked cells before holidayBg and the check mark are
                // drawn over them.
                val BITMAP_PAINT = Paint(Paint.ANTI_ALIAS_FLAG)
                BITMAP_PAINT.color = ContextCompat.getColor(context, R.color.calendarColorBg)

                val bitmapBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                bitmapBgPaint.color = when (widgetInfo.backgroundColor) {
                    0 -> ContextCompat.getColor(context, R.color.widget_bg_dark)
                    1 -> ContextCompat.getColor(context, R.color.widget_bg_light)
                    else -> ContextCompat.getColor(context, R.color.widget_bg)
                }
                // The four state bitmaps are decoded once per render and reused for every cell.
                val bitmapChecked =
                    BitmapFactory.decodeResource(context.resources, R.drawable.ic_checked)
                val bitmapUnchecked =
                    BitmapFactory.decodeResource(context.resources, R.drawable.ic_unchecked)
                val bitmapCheckedOff = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_checked_off
                )
                val bitmapUncheckedOff = BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.ic_unchecked_off
                )
                // Background drawn inside every checked cell, sized to that cell's rounded-out
                // bounds.
                val holidayBg: Drawable = CalendarReportHelper.getCalendarColor(context).normal.finishAll.getBgDrawable(context)
                reports = Bitmap.createBitmap(reportWidth, reportHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(reports)
                // Builds Calendar day constants 1..7 starting at the user's first day of week;
                // startDay 2 gives 2,3,4,5,6,7,1. Header and cells both iterate this array, so
                // they stay aligned.
                val startDay = AppPreferences.getFirstDayOfWeek(context)
                val weekdays = IntArray(7)
                for (i in 0..6) {
                    weekdays[i] = (startDay + i - 1) % 7 + 1
                }
                val boundSlice = Rect()
                // The height of S in the header paint becomes reportTop, the header baseline; all
                // rows start below it.
                splitLinePaint.getTextBounds("S", 0, 1, boundSlice)

                val padding = ClickBinder.dpToPx(0)
                val topPadding = ClickBinder.dpToPx(5)
                val textTopPadding = ClickBinder.dpToPx(4)
                // 每列方格之间的水平间距
                val gridPadding = if (largeMode) ClickBinder.dpToPx(4) else ClickBinder.dpToPx(2)
                // 每行之间的垂直间距
                val textGridPadding = if (largeMode) ClickBinder.dpToPx(4) else ClickBinder.dpToPx(2)
                val sliceHeight = ClickBinder.dpToPx(16)
                val cellSize = ClickBinder.dpToPx(16)
                var arc: Float = if (largeMode) ClickBinder.dpToPx(2).toFloat() else 0f
                val reportTop = boundSlice.height() + padding
                val bounds = Rect()
                // Width of five characters in the title font. In large mode titles are ellipsized
                // to it, and the same width is reserved left of the grid.
                textPaint.getTextBounds("一二三四五", 0, 5, bounds)
                val titleWidth = bounds.width().toFloat()
                // The remaining width is split into 8 equal slots, one icon column plus 7 days,
                // after 8 gaps. For example, reportWidth 600, titleWidth 150, topPadding 15 and
                // gridPadding 12 give (600-150-15-96)/8 = 42 px. The small layout reserves no
                // title width.
                val cellWidth = if (largeMode) {
                    ((reportWidth - titleWidth - padding * 2 - topPadding - gridPadding * 8)
                            / 8).toInt()
                } else {
                    (reportWidth - padding * 2 - topPadding - gridPadding * 8) / 8
                }
                // One row is a square cell plus the vertical gap.
                val rowHeight = cellWidth + textGridPadding
                var column = 0
                // Columns are placed from the right edge: column c starts at
                // reportWidth-(7-c)*(cellWidth+gridPadding). With cellWidth 42 and gridPadding 12,
                // column 0 starts at 600-378 = 222, and its centred initial sits at x 243.
                for (day in weekdays) {
                    // Only today's column is drawn with guideLinePaint.
                    if (day == instance.get(Calendar.DAY_OF_WEEK)) {
                        val weekdayName = DateUtils.getWeekStringShort(context, day).substring(0, 1)
                        canvas.drawText(
                            weekdayName, reportWidth - padding.toFloat() - (cellWidth + gridPadding) * (7 - column) + cellWidth / 2, padding.toFloat() + reportTop,
                            guideLinePaint
                        )
                    } else {
                        val weekdayName = DateUtils.getWeekStringShort(context, day)
                        val weekday = weekdayName.substring(0, 1)
                        canvas.drawText(
                            weekday,
                            reportWidth - padding.toFloat() - (cellWidth + gridPadding) * (7 - column) + cellWidth / 2,
                            padding.toFloat() + reportTop,
                            splitLinePaint
                        )
                    }
                    column = column + 1
                }
                // Asks for only as many rows as fit the bitmap; reportHeight 400 with rowHeight 54
                // yields at most 7 models.
                reportModels.getShowModels(false, reportHeight / rowHeight).forEachIndexed { row, model ->
                    val rowTop = padding + textTopPadding + reportTop
                    val rowOffset = rowHeight * row
                    val iconOffset = padding / 4
                    // The icon fills the leftmost cellWidth square of the row, level with that
                    // row's day cells.
                    val iconRect = Rect(
                        padding, rowTop + rowOffset - iconOffset,
                        padding + cellWidth, rowTop + cellWidth + rowOffset - iconOffset
                    )
                    // A tinted background drawable is drawn first and the icon bitmap on top.
                    // iconId "0" uses the bundled ic_check_2 resource; any other ID is loaded from
                    // assets.
                    val iconDrawable =
                        DrawableCompat.wrap(context.getDrawable(R.drawable.ic_check_bg_widget)!!)
                    iconDrawable.setTint(DisplayHelper.getIconColor(context, model.iconId))
                    iconDrawable.bounds = iconRect
                    iconDrawable.draw(canvas)

                    val checkDrawable = if (model.iconId == "0") {
                        BitmapFactory.decodeResource(context.resources, R.drawable.ic_check_2)
                    } else {
                        DisplayHelper.loadAssetBitmap(context, DisplayHelper.getIconRelativePath(model.iconId))
                    }
                    canvas.drawBitmap(
                        checkDrawable,
                        null,
                        iconRect,
                        null
                    )
                    // The title starts right of the icon, with topPadding as the gap, and is
                    // ellipsized to titleWidth so it cannot run into the grid.
                    if (largeMode) {
                        canvas.drawText(
                            TextUtils.ellipsize(model.title, textPaint, titleWidth, TextUtils.TruncateAt.END).toString(),
                            padding.toFloat() + cellWidth + topPadding,
                            row.toFloat() * rowHeight + rowTop + rowHeight / 2 + textGridPadding,
                            textPaint
                        )
                    }
                    // model.status is indexed by Calendar day constant, not by column, so the
                    // weekdays order decides which day lands in each column.
                    var gridCol = 0
                    for (i in weekdays) {
                        val status = model.status.get(i)
                        // Uses the same right-anchored formula as the header, so each cell sits
                        // under its initial.
                        val gridLeft = reportWidth - padding.toFloat() - (7 - gridCol) * (cellWidth + gridPadding)
                        val gridTop = padding.toFloat() + textTopPadding + reportTop + rowOffset
                        val gridSize = cellWidth.toFloat()
                        val gridRect = RectF(
                            gridLeft,
                            gridTop,
                            gridLeft + gridSize,
                            gridSize + gridTop
                        )
                        // Checked states get the filled background, holidayBg and a check bitmap.
                        // Undone states get the plain background and an unchecked bitmap. The ALL
                        // variants swap in the off bitmaps, and any other status leaves an empty
                        // rounded cell.
                        when (status) {
                            CalendarGridStatus.CHECKED -> {
                                canvas.drawRoundRect(gridRect, arc, arc, BITMAP_PAINT)
                                val clip = Rect()
                                gridRect.roundOut(clip)
                                holidayBg.bounds = clip
                                holidayBg.draw(canvas)
                                canvas.drawBitmap(bitmapChecked, null, gridRect, null)
                            }
                            CalendarGridStatus.CHECKED_ALL -> {
                                canvas.drawRoundRect(gridRect, arc, arc, BITMAP_PAINT)
                                val clip = Rect()
                                gridRect.roundOut(clip)
                                holidayBg.bounds = clip
                                holidayBg.draw(canvas)
                                canvas.drawBitmap(bitmapCheckedOff, null, gridRect, null)
                            }
                            CalendarGridStatus.UNDONE -> {
                                canvas.drawRoundRect(gridRect, arc, arc, bitmapBgPaint)
                                canvas.drawBitmap(bitmapUnchecked, null, gridRect, null)
                            }
                            CalendarGridStatus.UNDONE_ALL -> {
                                canvas.drawRoundRect(gridRect, arc, arc, bitmapBgPaint)
                                canvas.drawBitmap(bitmapUncheckedOff, null, gridRect, null)
                            }
                            else -> {
                                canvas.drawRoundRect(gridRect, arc, arc, bitmapBgPaint)
                            }
                        }
                        gridCol += 1
                    }
                }
            }
            // reports is null only when the drawing block above was skipped for lack of schedules.
            if (reports == null) {
                remoteViews.setViewVisibility(R.id.reportError, View.VISIBLE)
                remoteViews.setImageViewResource(R.id.reportBg, 0)
            } else {
                remoteViews.setViewVisibility(R.id.reportError, View.GONE)
                remoteViews.setImageViewBitmap(R.id.reportBg, reports)
            }
            remoteViews.setTextColor(R.id.refreshTime, widgetInfo.getAppTextColor(context))
            remoteViews.setTextColor(R.id.title, widgetInfo.getAppTextColor(context))
            remoteViews.setImageViewResource(
                R.id.appWidgetBg, widgetInfo.reportBackgroundRes
            )
            // backgroundAlpha is treated as a percentage and scaled to 0..255: 100 gives 255, and
            // 50 gives 127.
            remoteViews.setInt(
                R.id.appWidgetBg, "setImageAlpha",
                (widgetInfo.backgroundAlpha * 2.55).toInt()
            )
            // Previews in edit mode get no tap targets. Both intents use request code 0, but their
            // target components differ, so they stay separate PendingIntents.
            if (!editMode) {
                remoteViews.setOnClickPendingIntent(
                    R.id.widgetContainer, PendingIntent.getActivity(
                        context, 0,
                        Intent(context, MainActivity::class.java),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.widgetEdit, PendingIntent.getActivity(
                        context, 0,
                        Intent(context, EditActivity::class.java),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            // Closed only after every Realm-backed schedule and record has been read into
            // reportModels.
            realm.close()
            return remoteViews
        }

        /**
         * The provider class name decides the size only when the stored size is 0: WidgetReport4x2
         * gives 2, WidgetReport2x2 gives 1, and otherwise it stays 0. That size picks the layout
         * and floors in buildRemoteViews.
         */
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // 获取小组件选项
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            // 获取等效单元格尺寸
            val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

            val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
            val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

            // 根据小组件类型确定默认尺寸
            var defaultSize = 0
            val info = appWidgetManager.getAppWidgetInfo(appWidgetId)
            if (info != null && info.provider != null) {
                val className: String = info.provider.shortClassName
                if (className.contains("WidgetReport4x2")) defaultSize = 2
                else if (className.contains("WidgetReport2x2")) defaultSize = 1
            }
            val widgetInfo = loadWidgetInfo(context, appWidgetId)
            if (widgetInfo.size == 0) {
                widgetInfo.size = defaultSize
            }

            // 根据判断的方向重新创建不同的小组件remoteView
            val widget: RemoteViews = buildRemoteViews(context, widgetInfo, minWidth, minHeight, maxWidth, maxHeight, false)

            // 更新小组件
            appWidgetManager.updateAppWidget(appWidgetId, widget)
        }

        /**
         * Redraws every placed instance of both report providers; the two ID arrays are
         * concatenated and each ID is redrawn in turn.
         */
        fun refreshAllWidgets(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetOld1 = ComponentName(context, WidgetReport2x2::class.java)
            val widgetOld2 = ComponentName(context, WidgetReport4x2::class.java)
            val reportWidgetIds = appWidgetManager.getAppWidgetIds(widgetOld1)
            val reportWidgetIds2 = appWidgetManager.getAppWidgetIds(widgetOld2)
            val widgetIds = reportWidgetIds + reportWidgetIds2

            for (i in widgetIds.indices) {
                updateWidget(context, appWidgetManager, widgetIds[i])
            }
        }

    }

    companion object {
        const val DEFAULT_ID = 0

        // 小组件 ID 判断逻辑的实现
        fun migrateWidgetIds(context: Context, oldWidgetIds: IntArray,
                             newWidgetIds: IntArray, data: Bundle?) {
            // WidgetProvider.moveWidgetSettings runs before any redraw. The arrays are paired by
            // index, so newWidgetIds must be at least as long as oldWidgetIds. When a bundle is
            // given, the completion flag is set and pushed as the new ID's options, which stops
            // the repeat migration in onAppWidgetOptionsChanged.
            WidgetProvider.moveWidgetSettings(context, oldWidgetIds, newWidgetIds)
            for (i in oldWidgetIds.indices) {
                val oldWidgetId: Int = oldWidgetIds[i]
                val newWidgetId: Int = newWidgetIds[i]

                if (data != null) {
                    data.putBoolean("miuiIdChangedComplete", true)
                    AppWidgetManager.getInstance(context).updateAppWidgetOptions(newWidgetId, data)
                }

                val manager: AppWidgetManager = AppWidgetManager.getInstance(context)
                // 这里是手动刷新小组件的方法
                WidgetRenderer.updateWidget(context, manager, newWidgetId)
            }
        }

        /**
         * Deletes the widget's entry from the same preferences file that loadWidgetInfo reads,
         * using commit so the write finishes before returning.
         */
        fun remove(context: Context, id: Int) {
            val key = id.toString()
            val prefs = context.applicationContext.getSharedPreferences("faw4fgwagawgwi", Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS)
            val editor = prefs.edit()
            editor.remove(key)
            editor.commit()
        }

        /**
         * Parses the stored JSON with Gson, or builds a new WidgetInfo from the ID and fixed
         * values when nothing is stored. A stored value that Gson parses to null throws at the
         * assertion.
         */
        fun loadWidgetInfo(context: Context, id: Int): WidgetInfo {
            val keyWidgetInfo = id.toString()
            val prefs = context.applicationContext.getSharedPreferences("faw4fgwagawgwi", Context.MODE_PRIVATE or Context.MODE_MULTI_PROCESS)
            val infoStr = prefs.getString(keyWidgetInfo, null)
            return if (infoStr != null) {
                Gson().fromJson<WidgetInfo>(infoStr, WidgetInfo::class.java)!!
            } else {
                WidgetInfo(
                    id,
                    0,
                    0,
                    2
                )
            }
        }
    }

}
