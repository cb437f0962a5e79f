/*
 * Draws a weekly report. The top row holds one-letter weekday labels. Below it, each shown model
 * gets a row with a tinted icon, a truncated title and seven status cells, ordered from the
 * preferred first day of the week. onMeasure has to run before onDraw, because it sets viewWidth,
 * headerHeight and titleMaxWidth and can shrink cellSize and rowPitch, and every drawing
 * coordinate depends on these. Cell columns are placed from the right edge inward. In expanded
 * mode the last row is pushed down to make room for a divider line.
 */
package com.calvotro.ibetter.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout

import com.calvotro.ibetter.AppPreferences
import com.calvotro.ibetter.CalendarHelper
import com.calvotro.ibetter.CalendarReportHelper
import com.calvotro.ibetter.ClickBinder
import androidx.core.content.ContextCompat
import com.calvotro.ibetter.DisplayHelper
import androidx.core.graphics.drawable.DrawableCompat
import com.calvotro.ibetter.R
import com.calvotro.ibetter.DateUtils
import com.calvotro.ibetter.models.CalendarGridStatus
import com.calvotro.ibetter.models.WeekReportGridsModel
import com.calvotro.ibetter.models.WeekReportGridsModels

/**
 * 绘制一周的打卡情况
 */
class WeekReportView : FrameLayout {
    // Bind 数据
    var gridsModels: WeekReportGridsModels? = null
    /**
     * gridsModels and expanded are plain properties with no custom setter, so changing either one
     * does not remeasure or redraw the view on its own; the caller has to trigger that.
     */
    var expanded: Boolean = false // 是否是展开的

    private val padding = ClickBinder.dpToPx(8) // 补白
    private val iconGap = ClickBinder.dpToPx(8) // icon和文字之间隔离的距离
    private val iconSize = ClickBinder.dpToPx(32) // 图标大小
    private val cornerRadius = ClickBinder.dpToPx(2).toFloat() // 圆角半径
    /**
     * This is a var because onMeasure shrinks it when the title column would be narrower than the
     * sample text, and rowPitch is then recomputed from it.
     */
    private var cellSize = ClickBinder.dpToPx(27) // 每日格子的边长
    private val cellGap = ClickBinder.dpToPx(4) // 格子之间的间隔
    // 行间距
    private val rowPadding = ClickBinder.dpToPx(12)
    // 单行+行间距的高度和
    private var rowPitch = cellSize + rowPadding
    private val lineWidth = ClickBinder.dpToPx(1) // 分隔线的宽度
    private var viewWidth = 0 // WeekReportView的宽度
    private var headerHeight = 0 // 星期标签行的高度
    private var totalHeight = 0 // 总高度
    /**
     * The measured width of five CJK characters in titlePaint, used as the smallest width the
     * title column may have.
     */
    private var sampleTextWidth = 0f // 汉字的测试，看下是否放得下

    /**
     * Maps each column index to a weekday number. For example, firstDay 2 gives 2,3,4,5,6,7,1. The
     * results stay within 1..7 only when firstDay is within 1..7.
     */
    private val weekDayOrder = AppPreferences.getFirstDayOfWeek(context).let { firstDay ->
        IntArray(7) { index -> (firstDay + index - 1) % 7 + 1 }
    }

    // 写文字
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = ClickBinder.spToPx(14).toFloat()
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.LEFT
    }
    private val weekLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = ClickBinder.spToPx(8).toFloat()
        textAlign = Paint.Align.CENTER
    }
    // 格子画笔
    private val checkedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CalendarReportHelper.getCalendarColor(context).normal.finishAll.getBgColor()
    }
    private val undonePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CalendarReportHelper.getCalendarColor(context).normal.finishNone.getBgColor()
    }
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.reportLine)
        strokeWidth = lineWidth.toFloat()
    }

    /**
     * These status bitmaps are decoded once and reused for every cell, unlike the row icons, which
     * onDraw decodes on every pass.
     */
    private val checkedBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_check_dp)
    private val undoneBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_unfinished_dp)
    private val checkedAllBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_verify_dp)
    private val undoneAllBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_verify_mix_dp)
    /**
     * A single drawable is shared by all checked cells, so its bounds are reset before each draw.
     */
    private val finishAllBackground = CalendarReportHelper.getCalendarColor(context).normal.finishAll.getBgDrawable(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // onDraw 使用，不然不会进到onDraw方法里面
        setWillNotDraw(false)
    }

    /**
     * Gives the row count used for the height. Expanded mode adds one row's pitch beyond the model
     * count, and collapsed mode is capped at 3. An empty or null model list gives 1 when expanded
     * and 0 when collapsed.
     */
    private fun getLines(): Int {
        return if (expanded) {
            (gridsModels?.models?.size ?: 0) + 1
        } else {
            (gridsModels?.models?.size ?: 0).coerceAtMost(3)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var tempIndex = 0
        // Each label's x is the centre of its cell column, because weekLabelPaint is
        // centre-aligned. Its y is the middle of the header band below the top padding.
        weekDayOrder.forEach { weekDay ->
            val weekDayLabel = DateUtils.getWeekStringShort(context, weekDay)
            // 取第一个字符即可
            val tempWeekName = weekDayLabel.substring(0, 1)
            // TODO 可以将该坐标进行缓存
            canvas.drawText(tempWeekName, (viewWidth - padding - (cellGap + cellSize) * (7 - tempIndex) + cellSize / 2).toFloat(),
                    (padding + headerHeight / 2).toFloat(), weekLabelPaint)
            tempIndex++
        }
        // Collapsed mode asks for at most three models, which matches the cap in getLines. When
        // gridsModels is null, nothing is drawn below the header.
        val showModels = if (expanded) {
            gridsModels?.getShowModels(expanded)
        } else {
            gridsModels?.getShowModels(expanded, 3)
        }
        // 写icon和文字

        val gap = lineWidth

        showModels?.forEachIndexed { index: Int, model: WeekReportGridsModel ->

            //这里是创建一个icon的四边形区域
            var tempTop = (headerHeight + padding + rowPitch * index) - padding / 4
            // The icon sits a quarter of the padding above the cell row. In expanded mode the last
            // row is moved down by lineWidth plus padding, and the title and cells below get the
            // same shift.
            if (expanded && index == showModels.size - 1) {
                tempTop += (gap + padding)
            }
            val dstRectF = Rect(padding.toInt(), tempTop.toInt(), (padding + iconSize).toInt(), (tempTop + iconSize).toInt())
            //基于icon的四边形区域，后续将loadAssetBitmap生成的bitmap缩放绘制进去

            //创建一个根据颜色渲染Bitmap drawable
            var iconDrawable = DrawableCompat.wrap(context.getDrawable(R.drawable.showbg_round_normal)!!)
            // The round background is tinted by iconId, and the icon bitmap is then scaled into
            // the same rect on top of it.
            iconDrawable.setTint(DisplayHelper.getIconColor(context, model.iconId))
            iconDrawable.bounds = dstRectF
            iconDrawable.draw(canvas)

            // 读取icon
            val srcBitmap = if (model.iconId == "0") {
                // iconId "0" uses a bundled resource, and any other id is loaded from assets by
                // its relative path. Both are decoded on every draw.
                BitmapFactory.decodeResource(resources, R.drawable.ic_success_dp)
            } else {
                // 这里需要一个iconId
                DisplayHelper.loadAssetBitmap(context, DisplayHelper.getIconRelativePath(model.iconId))
            }
            canvas.drawBitmap(srcBitmap, null, dstRectF, null)

            // 画标题
            val ellipsize = TextUtils.ellipsize(model.title, titlePaint, titleMaxWidth, TextUtils.TruncateAt.END).toString()
            // The title is truncated with an ellipsis to the titleMaxWidth set in onMeasure. Its
            // baseline, not its centre, sits at half the row pitch.
            var textTop = (headerHeight + padding).toFloat() + rowPitch * index + rowPitch / 2
            if (expanded && index == showModels.size - 1) {
                textTop += (gap + padding)
            }
            canvas.drawText(ellipsize, padding + iconSize + iconGap.toFloat(), textTop, titlePaint)

            //画每周的状态
            var weekDayIndex = 0
            // The status is looked up by weekday number rather than by column index, so each cell
            // stays matched to its day when the first day of the week changes.
            weekDayOrder.forEach { weekDay ->
                val status = model.status[weekDay]
                // Worked example at 1px per dp with viewWidth 360, cellSize 27 and cellGap 4:
                // column 0 spans 135..162 and column 6 spans 321..348, which leaves cellGap plus
                // padding at the right edge.
                val tempStart = viewWidth - padding - (cellGap + cellSize) * (7 - weekDayIndex)
                var tempStartTop = (padding + headerHeight + rowPitch * index)
                var tempEndLeft = viewWidth - padding - (cellGap + cellSize) * (7 - weekDayIndex) + cellSize
                var tempEndTop = padding + headerHeight + rowPitch * index + cellSize
                if (expanded && index == showModels.size - 1) {
                    tempStartTop += (gap + padding)
                    tempEndTop += (gap + padding)
                }

                val drawRect = RectF(tempStart.toFloat(), tempStartTop.toFloat(), tempEndLeft.toFloat(), tempEndTop.toFloat())
                // Checked states draw a fill, then the shared background over the rect rounded
                // outward to whole pixels, then their mark. Undone states draw only a fill and
                // their bitmap.
                when (status) {
                    CalendarGridStatus.UNDONE -> {
                        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, undonePaint)
                        canvas.drawBitmap(undoneBitmap, null, drawRect, null)
                    }
                    CalendarGridStatus.UNDONE_ALL -> {
                        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, undonePaint)
                        canvas.drawBitmap(undoneAllBitmap, null, drawRect, null)
                    }
                    CalendarGridStatus.CHECKED -> {
                        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, checkedPaint)
                        val bgRect = Rect().apply {
                            drawRect.roundOut(this)
                        }
                        finishAllBackground.bounds = bgRect
                        finishAllBackground.draw(canvas)
                        canvas.drawBitmap(checkedBitmap, null, drawRect, null)
                    }
                    CalendarGridStatus.CHECKED_ALL -> {
                        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, checkedPaint)
                        val bgRect = Rect().apply {
                            drawRect.roundOut(this)
                        }
                        finishAllBackground.bounds = bgRect
                        finishAllBackground.draw(canvas)
                        canvas.drawBitmap(checkedAllBitmap, null, drawRect, null)
                    }
                    else -> {
                        // Any other status, including a day missing from the map, is drawn as an
                        // empty undone cell.
                        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, undonePaint)
                    }
                }

                weekDayIndex++
            }
        }
        // The divider runs from the left edge of column 0 to the right edge of column 6, at the y
        // where the last row would begin without its shift. lastIndex falls back to 0 when there
        // are no models.
        if (expanded) {
            val startX = viewWidth - padding - (cellSize + cellGap) * 7
            val startY = padding + headerHeight + rowPitch * (showModels?.lastIndex ?: 0)
            val endX = viewWidth - padding - cellGap
            val endY = startY + gap
            canvas.drawLine(startX.toFloat(), startY.toFloat(), endX.toFloat(), endY.toFloat(), dividerPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    private var titleMaxWidth = 0f

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // TODO width一定是一个精确的值么？
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val rect = Rect().also {
            weekLabelPaint.getTextBounds("S", 0, "S".length, it)
        }
        // The header height is the bounds of a single "S" in the label paint plus padding.
        headerHeight = rect.height() + padding

        val layoutParams = this.layoutParams
        // 核心设置逻辑
        if (expanded) {
            // Expanded mode adds one more padding and a lineWidth to match the last row's shift.
            // Both modes add padding at the top and bottom. This uses rowPitch as it stands before
            // the title-width check below.
            totalHeight = headerHeight + rowPitch * getLines() + padding * 3 + lineWidth
        } else {
            totalHeight = headerHeight + rowPitch * getLines() + padding * 2

        }
        // This is read after super.onMeasure, so the width comes from the parent's measure spec.
        viewWidth = this.measuredWidth
        layoutParams.height = totalHeight

        // 计算排列
        Rect().also {
            titlePaint.getTextBounds("一二三四五", 0, "一二三四五".length, it)
            sampleTextWidth = it.width().toFloat()
        }
        // Uses the default 27dp cell size rather than the current cellSize. Example at 1px per dp
        // with width 360: 360−16−32−8−217 = 87.
        titleMaxWidth = (viewWidth.toFloat() - padding * 2 - iconSize - iconGap - (ClickBinder.dpToPx(27) + cellGap) * 7)
        // Example: a width of 300 leaves 27. If the sample text measured 70, titleMaxWidth becomes
        // 70, cellSize becomes (300−70−32−16−8−28)/7 = 146/7, truncated to 20, and rowPitch
        // becomes 32.
        if (titleMaxWidth < sampleTextWidth) {
            // 任然不够
            titleMaxWidth = sampleTextWidth
            // 报表缩小或者重新计算
            cellSize = ((viewWidth - sampleTextWidth - iconSize - padding * 2 - iconGap - 7 * cellGap) / 7).toInt()
            rowPitch = cellSize + rowPadding
        }
        // The new height is written back through layoutParams and is also passed as the measured
        // height.
        this.layoutParams = layoutParams
        setMeasuredDimension(measuredWidth, totalHeight)
    }
}
