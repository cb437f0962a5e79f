/*
 * Draws a month report as a grid of square day cells on its own canvas. setData stores the grid
 * model and requests both a new layout and a redraw. onMeasure derives the cell size from the
 * width and sets the view's height from the model's row count. onDraw places each cell by its row
 * and column, paints it as checked or unchecked, and centres the date text. All colours and the
 * checked drawable come from CalendarReportHelper and are read once, when the view is built.
 */
package com.calvotro.ibetter.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.FrameLayout
import com.calvotro.ibetter.CalendarReportHelper
import com.calvotro.ibetter.ClickBinder
import com.calvotro.ibetter.models.CalendarGridStatus
import com.calvotro.ibetter.models.MonthReportGridsModels

class MonthReportView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var gridsModels: MonthReportGridsModels? = null

    private var measuredHeight = 0
    /**
     * The outer padding and the gap between cells, both in pixels.
     */
    private val padding = ClickBinder.dpToPx(8)
    /**
     * Zero until the first onMeasure.
     */
    private var cellSize = 0
    private val gap = ClickBinder.dpToPx(4)

    private val checkedTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CalendarReportHelper.getCalendarColor(context).normal.finishAll.textColor
        textSize = ClickBinder.spToPx(18).toFloat()
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    private val uncheckedTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CalendarReportHelper.getCalendarColor(context).normal.finishNone.textColor
        textSize = ClickBinder.spToPx(18).toFloat()
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }

    private val checkedBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CalendarReportHelper.getCalendarColor(context).normal.finishAll.getBgColor()

    }

    private val uncheckedBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CalendarReportHelper.getCalendarColor(context).normal.finishNone.getBgColor()
    }


    /**
     * Drawn over each checked cell, on top of its background fill.
     */
    private val checkedBgDrawable =
            CalendarReportHelper.getCalendarColor(context).normal.finishAll.getBgDrawable(context)


    /**
     * Falls back to 0 with no data, which leaves the height at just the two paddings.
     */
    private fun getLines(): Int  {
        gridsModels?.run {
            return rowCount
        }
        return 0
    }

    init {
        // A ViewGroup skips onDraw by default. Clearing the flag lets this view draw its grid.
        setWillNotDraw(false)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layoutParams = layoutParams
        val measuredWidth = measuredWidth

        // Seven cells per row leave six gaps between them.
        val totalPadding = 2 * padding + 6 * gap

        // Seven cells per row
        cellSize = (measuredWidth - totalPadding) / 7
        // For example, width 1080, padding 24 and gap 12 give a total of 120 and a cellSize of 960
        // / 7 = 137 (integer division). Five rows then give a height of 48 + 5 * 149 = 793, which
        // counts one gap after the last row.
        measuredHeight = 2 * padding + getLines() * (cellSize + gap)
        // The height is also written into the layout params, so the parent keeps it on later
        // passes. This assumes the view already has layout params, as it does once added to a
        // parent.
        layoutParams.height = measuredHeight
        super.setLayoutParams(layoutParams)
        setMeasuredDimension(getMeasuredWidth(), measuredHeight)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        gridsModels?.let { model ->
            model.getModels().forEach {
                // With the numbers above, column 2, row 1 spans left 322, top 173, right 459 and
                // bottom 310.
                val rect = RectF(
                        (padding + it.column * (cellSize + gap)).toFloat(),
                        (padding + it.row * (cellSize + gap)).toFloat(),
                        (padding + it.column * (cellSize + gap) + cellSize).toFloat(),
                        (padding + it.row * (cellSize + gap) + cellSize).toFloat()
                )

                when (it.status) {
                    // CHECKED and CHECKED_ALL are drawn the same way, and every other status uses
                    // the unchecked paints.
                    CalendarGridStatus.CHECKED, CalendarGridStatus.CHECKED_ALL -> {
                        canvas.drawRect(rect, checkedBgPaint)
                        val bound = Rect()
                        rect.roundOut(bound)
                        checkedBgDrawable.bounds = bound
                        checkedBgDrawable.draw(canvas)
                        // Subtracting half of descent plus ascent moves the baseline so the text
                        // is centred vertically in the cell, since ascent is negative.
                        canvas.drawText(
                                it.date, rect.left + cellSize / 2, rect.top + cellSize / 2 -
                                ((checkedTextPaint.descent() + checkedTextPaint.ascent())/2),
                                checkedTextPaint)
                    }
                    else -> {
                        canvas.drawRect(rect, uncheckedBgPaint)
                        canvas.drawText(
                                it.date, rect.left + cellSize / 2, rect.top + cellSize / 2 -
                                ((uncheckedTextPaint.descent() + uncheckedTextPaint.ascent())/2),
                                uncheckedTextPaint)
                    }
                }

            }
        }
    }

    fun setData(models: MonthReportGridsModels) {
        // The row count can change the height, so a layout pass is needed as well as a repaint.
        this.gridsModels = models
        requestLayout()
        invalidate()
    }

}
