/*
 * Draws a 3x3 pattern-lock grid and turns a finger stroke into the ordered indices of the dots it
 * passed over. The first onDraw fits a centered square, decodes and scales the dot and line
 * bitmaps, and builds nine PatternPoint entries numbered 0 to 8 row by row. onTouchEvent hit-tests
 * dots through findPointAt, marks new dots as state 1 and appends them to selectedPoints. onDraw
 * then joins consecutive selections with rotated line bitmaps and paints each dot by its state. On
 * release, a too-short stroke switches to the error state and a timer task clears it, while a long
 * enough stroke freezes input and goes to the completion listener.
 */
package com.calvotro.clover_app.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.calvotro.clover_app.R
import com.calvotro.ibetter.BitmapScaler
import com.calvotro.ibetter.CollectionUtils
import com.calvotro.ibetter.PatternPoint
import com.calvotro.ibetter.TimedTaskRunner
import java.util.Timer

/**
 * 手势密码视图：3x3 共9个圆点，按顺序连线输入密码
 */
class CSLocusPassWordView2(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    private lateinit var locus_round_original // 圆点（原图）
            : Bitmap
    private var roundClickBitmap // 圆点（按下）
            : Bitmap? = null
    private var roundErrorBitmap // 圆点（错误）
            : Bitmap? = null
    private var lineBitmap // 直线（原图）
            : Bitmap? = null
    private var lineErrorBitmap // 直线（错误）
            : Bitmap? = null
    private var lineSemicircleBitmap // 半圆弧（原图）
            : Bitmap? = null
    private var semicircleErrorBitmap // 半圆弧（错误）
            : Bitmap? = null



    private var tracking = false // 是否开始划线
    /**
     * Delayed clear scheduled after a too-short stroke; the next touch-down cancels it and drops
     * it.
     */
    private var pendingTask: TimedTaskRunner? = null
    /**
     * Receives the selected dot indices in drawing order once a stroke reaches passwordMinLength.
     */
    private var drawCompleteListener: ((List<Int>) -> Unit)? = null

    /**
     * After the first draw, gridSize and gridHeight both hold the smaller of the view's width and
     * height.
     */
    private var gridSize = 0f
    private var gridHeight = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Half the dot bitmap's height after scaling. It centers each dot bitmap on its point and is
     * also the hit-test radius.
     */
    private var roundRadius = 0f

    /**
     * Holds the nine grid dots, which stay null until the first draw. Before then, findPointAt
     * skips them and returns null.
     */
    private val points = Array(3) { arrayOfNulls<PatternPoint>(3) }

    /**
     * Holds the dots in the order they were hit. A dot is never added twice, because onTouchEvent
     * skips dots already in the list.
     */
    private val selectedPoints = mutableListOf<PatternPoint>()

    /**
     * Sets the delay before the error display is cleared. Any value above 1 takes the timed path
     * in onTouchEvent.
     */
    private val clearDelayMs = 1000L

    /**
     * Strokes with 2 up to this value minus one dots are rejected as too short; a single dot is
     * cleared silently instead.
     */
    var passwordMinLength = 4

    /**
     * Becomes false once a stroke is accepted. onTouchEvent then ignores all input until
     * clearSelection sets it back to true.
     */
    private var inputEnabled = true
    private val matrix: Matrix = Matrix()

    /**
     * Guards the one-time layout and bitmap setup in onDraw. It is never reset, so dot positions
     * keep the size seen on the first draw.
     */
    private var mlayoutDone: Boolean = false;
    /**
     * Last finger position while it is off any new dot; this is the loose end of the trailing
     * line.
     */
    var moveingX: Float = 0f
    var moveingY: Float = 0f
    /**
     * Alpha for connecting lines during one draw. A too-short stroke raises it to 130, and every
     * draw with a selection then overwrites it with the restored paint alpha.
     */
    private var lineAlpha = 50
    /**
     * Runs the delayed clear task on the Timer's own background thread, not the UI thread.
     */
    private val timer = Timer()

    /**
     * When true, onDraw adds a trailing line from the last selected dot to moveingX/moveingY. It
     * is reset to false at the start of every touch event.
     */
    var movingNoPoint = false

    /**
     * Forces a square view: the height spec becomes exactly the measured width, whatever height
     * the parent offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onDraw(canvas: Canvas) {
        // This setup needs the final width and height, so it runs on the first draw rather than at
        // construction.
        if (!mlayoutDone) {
            var leftLayout = 0f
            var topLayout = 0f
            gridSize = width.toFloat()
            gridHeight = height.toFloat()
            // Fits a square centered in the view. For example, 1080x1200 gives gridSize 1080,
            // gridHeight 1080 and topLayout 60, with leftLayout staying 0.
            if (gridSize > gridHeight) {
                leftLayout = (gridSize - gridHeight) / 2
                gridSize = gridHeight
            } else {
                topLayout = (gridHeight - gridSize) / 2
                gridHeight = gridSize
            }

            // 初始化图片
            locus_round_original = BitmapFactory.decodeResource(resources, R.drawable.lock_round_original)
            roundClickBitmap = BitmapFactory.decodeResource(resources, R.drawable.lock_round_click)
            roundErrorBitmap = BitmapFactory.decodeResource(resources, R.drawable.lock_round_error)
            lineBitmap = BitmapFactory.decodeResource(resources, R.drawable.lock_line)
            lineSemicircleBitmap =BitmapFactory.decodeResource(resources, R.drawable.lock_line_semicircle)



            lineErrorBitmap = BitmapFactory.decodeResource(resources, R.drawable.lock_line_error)
            semicircleErrorBitmap = BitmapFactory.decodeResource(resources, R.drawable.locus_line_semicircle_error)

            var realSize = if (gridSize > gridHeight) gridHeight else gridSize
            val lastReal = realSize
            // gap is a quarter of the square's side and is the widest a dot may be. For example, a
            // side of 1080 gives a gap of 270, and topPadInit puts the outer dots 270 / 1.9 ≈ 142
            // inside the edges.
            var gap: Float = (lastReal / 8.0f) * 2
            var topPadInit = gap / 1.9f
            // extra is half of the side's remainder modulo 16 and is added twice to the left
            // offset. For example, 1080 % 16 = 8 gives an extra of 4, which shifts the columns 8
            // to the right while the rows stay put.
            var extra = lastReal % 16 / 2
            var leftPadAdd = leftLayout + extra + extra

            /** 圆点图片大于格子时等比例缩放*/
                if (locus_round_original.width > gap) {
                    // All seven bitmaps share one scale so that dots and lines keep matching
                    // proportions; for example, a 300-wide dot with a gap of 270 scales by 0.9.
                    // The edge inset is then recomputed from the scaled dot width.
                    val scale = gap * 1.0f / locus_round_original.width
                    locus_round_original = BitmapScaler.scale(locus_round_original, scale)
                    roundClickBitmap =
                        BitmapScaler.scale(roundClickBitmap, scale)
                    roundErrorBitmap =
                        BitmapScaler.scale(roundErrorBitmap, scale)
                    lineBitmap = BitmapScaler.scale(lineBitmap, scale)
                    lineSemicircleBitmap =
                        BitmapScaler.scale(lineSemicircleBitmap, scale)
                    lineErrorBitmap =
                        BitmapScaler.scale(lineErrorBitmap, scale)
                    semicircleErrorBitmap = BitmapScaler.scale(
                        semicircleErrorBitmap,
                        scale
                    )
                    topPadInit = locus_round_original.width / 1.9f
                }

            // The outer columns and rows sit topPadInit inside the square's edges, and the middle
            // ones sit at its center.
            var x0 = leftPadAdd + topPadInit
            var y0 = topLayout + topPadInit
            var xm = gridSize / 2+ leftPadAdd
            var ym = gridHeight / 2 + topLayout
            var xr = leftPadAdd + gridSize - topPadInit
            var yb = gridHeight + topLayout - topPadInit

            /** 3行 3列  9个点的位置 */
            points[0][0] = PatternPoint(x0, y0)
            points[0][1] = PatternPoint(xm, y0)
            points[0][2] = PatternPoint(xr, y0)
            points[1][0] = PatternPoint(x0, ym)
            points[1][1] = PatternPoint(xm, ym)
            points[1][2] = PatternPoint(xr, ym)
            points[2][0] = PatternPoint(x0, yb)
            points[2][1] = PatternPoint(xm, yb)
            points[2][2] = PatternPoint(xr, yb)


            // Indices run 0 to 8 row by row, so the top row is 0, 1, 2 and the center is 4. These
            // are the values reported to the listener.
            var idx = 0
            for (m in points.indices) {
                for (pt in points[m]) {
                    pt!!.index = idx++
                }
            }

            // Dot bitmaps are treated as round, so half the height is the radius for both drawing
            // and hit-testing.
            roundRadius = (locus_round_original.height / 2).toFloat()

            mlayoutDone = true
        }

        // 当前多少个点
        val ptLen = selectedPoints.size
        // Lines are drawn first so that the dots painted afterwards cover their ends.
        if (ptLen > 0) {
            var saveAlpha = paint.alpha
            paint.alpha = lineAlpha
            var middle = selectedPoints.get(0) // 上一个点

            var ti = 1
            while (ti < selectedPoints.size) {
                val next = selectedPoints[ti] // 下一个点

                drawLineBetween(canvas, middle, next)
                middle = next

                ++ti
            }

            // While the finger is between dots, a line runs from the last selected dot to the
            // finger position, truncated to whole pixels.
            if (movingNoPoint) {
                drawLineBetween(canvas,
                    middle,
                    PatternPoint(moveingX.toInt().toFloat(), moveingY.toInt().toFloat())
                )
            }

            // Restores the paint's alpha so the dots are drawn with it. lineAlpha then takes that
            // same value for later draws.
            paint.alpha = saveAlpha

            lineAlpha = paint.alpha
        }
        // 绘制点
        for (m in points.indices) {
            for (pt in points[m]) {
                val mStatus =
                    pt!!.state
                val y = pt.y
                val x = pt.x
                // State 1 is selected and state 2 is error; any other state, such as the 0 set by
                // clearSelection, draws the normal dot.
                if (mStatus == 1) {
                    canvas.drawBitmap(roundClickBitmap!!, x - roundRadius, y - roundRadius, paint)
                } else if (mStatus == 2) {
                    canvas.drawBitmap(roundErrorBitmap!!, x - roundRadius, y - roundRadius, paint)
                } else {
                    canvas.drawBitmap(
                        locus_round_original,
                        x - roundRadius,
                        y - roundRadius,
                        paint
                    )
                }
            }
        }
    }

    /**
     * Returns the first dot, in row order, whose center lies strictly within roundRadius of the
     * touch point after it is truncated to whole pixels. It returns null if no dot is close enough
     * or the dots are not laid out yet.
     */
    private fun findPointAt(touchX: Float, touchY: Float): PatternPoint? {
        val p = points
        for (row in p.indices) {
            for (col in p[row].indices) {
                val pt = p[row][col]
                if (pt != null) {
                    val threshold = roundRadius

                    val ax = pt.x
                    val ay = pt.y
                    val bx = touchX.toInt().toFloat()
                    val by = touchY.toInt().toFloat()
                    val result = (Math.sqrt(Math.abs(ax - bx) * Math.abs(ax - bx) + Math.abs(ay - by) * Math.abs(ay - by) + 0.toDouble()))
                    if (result < threshold) {
                        return pt
                    }
                }
            }
        }
            return null
    }


    /**
     * Draws the segment from ptA to ptB by rotating the canvas about ptA to the segment's angle
     * and drawing a horizontally stretched bitmap, then rotates back.
     */
    private fun drawLineBetween(canvas: Canvas, ptA: PatternPoint?, ptB: PatternPoint?) {
        var toVertical = 0f
        val distance = Math.sqrt(Math.abs(ptA!!.x.toDouble() - ptB!!.x) * Math.abs(ptA.x.toDouble() - ptB.x) + Math.abs(ptA.y.toDouble() - ptB.y) * Math.abs(ptA.y.toDouble() - ptB.y))
            .toFloat()

        // The angle is measured clockwise from the positive x axis in screen coordinates, where y
        // grows downward, and is worked out per quadrant. For example, ptB 3 left of and 4 below
        // ptA gives 90 + atan2(3, 4) ≈ 126.87 degrees, while identical points leave it at 0.
        if (ptB!!.x == ptA!!.x) {
            if (ptB!!.y > ptA!!.y) {
                toVertical = 90.0f
            } else if (ptB!!.y < ptA!!.y) {
                toVertical = 270.0f
            }
        } else if (ptB!!.y == ptA!!.y) {
            if (ptB!!.x > ptA!!.x) {
                toVertical = 0.0f
            } else if (ptB!!.x < ptA!!.x) {
                toVertical = 180.0f
            }
        } else if (ptB!!.x > ptA!!.x) {
            if (ptB!!.y > ptA!!.y) {
                toVertical =
                    0 + (Math.toDegrees(Math.atan2(Math.abs(ptB!!.y - ptA!!.y).toDouble(), Math.abs(ptB!!.x - ptA!!.x).toDouble())))
                        .toFloat()
            } else if (ptB!!.y < ptA!!.y) {
                toVertical =
                    360 - (Math.toDegrees(Math.atan2(Math.abs(ptB!!.y - ptA!!.y).toDouble(), Math.abs(ptB!!.x - ptA!!.x).toDouble())))
                        .toFloat()
            }
        } else if (ptB!!.x < ptA!!.x) {
            if (ptB!!.y > ptA!!.y) {
                toVertical =
                    90 + (Math.toDegrees(Math.atan2(Math.abs(ptB!!.x - ptA!!.x).toDouble(), Math.abs(ptB!!.y - ptA!!.y).toDouble())))
                        .toFloat()
            } else if (ptB!!.y < ptA!!.y) {
                toVertical = 270 - (Math.toDegrees(
                    Math.atan2(
                        Math.abs(ptB!!.x - ptA!!.x).toDouble(),
                        Math.abs(ptB!!.y - ptA!!.y).toDouble()
                    )
                )
                )
                    .toFloat()
            }
        }

        // After the rotation the segment lies along the positive x axis from ptA. The bitmaps
        // therefore span from ptA.x to ptA.x + distance, centered vertically on ptA.y.
        canvas.rotate(toVertical, ptA!!.x, ptA.y)

        val sharp: Float
        // For an error start dot, the line body is stretched to distance minus the error arc's
        // width, and no end cap is drawn. Otherwise the body is stretched to distance minus the
        // semicircle's width, and the semicircle fills the gap at the far end; for example,
        // distance 300 with a 20-wide arc gives a 280-wide body.
        if (ptA.state == 2) {
            sharp = distance - semicircleErrorBitmap!!.width
            matrix.setScale(sharp / lineErrorBitmap!!.width, 1f)
            matrix.postTranslate(ptA.x, ptA.y - lineErrorBitmap!!.height / 2.0f)
            canvas.drawBitmap(lineErrorBitmap!!, matrix, paint)
        } else {
            sharp = distance  - lineSemicircleBitmap!!.width
            matrix.setScale(sharp / lineBitmap!!.width, 1f)
            matrix.postTranslate(ptA.x, ptA.y - lineBitmap!!.height / 2.0f)
            canvas.drawBitmap(lineBitmap!!, matrix, paint)
            canvas.drawBitmap(lineSemicircleBitmap!!, distance + ptA!!.x - lineSemicircleBitmap!!.width, ptA.y - lineBitmap!!.height / 2.0f, paint)

        }
        // Undoing the rotation keeps later segments and the dots unrotated.
        canvas.rotate(-toVertical, ptA.x, ptA.y)
    }


    /**
     * Puts every selected dot back to state 0, empties the selection and re-enables input. It does
     * not request a redraw itself; onTouchEvent does that at the end of each event.
     */
    fun clearSelection() {
        for (pt in selectedPoints) {
            pt.state = 0
        }
        selectedPoints.clear()

        inputEnabled = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while input is disabled leaves the event unhandled, so Android sends no
        // more events of that gesture to this view.
        if (!inputEnabled) {
            return false
        }
        movingNoPoint = false

        val currentX = event.x
        val currentY = event.y

        var isDrawing = false
        var nodeFlag: PatternPoint? = null
        when (event.action) {
            // A new touch cancels any pending delayed clear and wipes the previous pattern.
            // Tracking starts only when the touch lands on a dot.
            MotionEvent.ACTION_DOWN -> {
                pendingTask?.let {
                    it.cancel()
                    pendingTask = null
                }
                clearSelection()
                nodeFlag = findPointAt(currentX, currentY)
                if (nodeFlag != null) {
                    tracking = true
                }
            }
            // Move events count only once tracking has started. An off-dot position feeds the
            // trailing line.
            MotionEvent.ACTION_MOVE -> {
                if (tracking) {
                    nodeFlag = findPointAt(currentX, currentY)
                    if (nodeFlag == null) {
                        movingNoPoint = true
                        moveingX = currentX
                        moveingY = currentY
                    }
                }
            }
            // Release ends tracking and switches to judging the finished stroke below. The dot
            // under the finger on release is not added.
            MotionEvent.ACTION_UP -> {
                nodeFlag = findPointAt(currentX, currentY)
                tracking = false
                isDrawing = true
            }
        }

        // An already selected dot is never added again. It keeps the trailing line following the
        // finger only when more than two dots are selected and its index differs from the entry
        // that getFromEnd(selectedPoints, 1) returns.
        if (!isDrawing && tracking && nodeFlag != null) {
            var alreadyMet = false
            var crossBack = false
            if (selectedPoints.contains(nodeFlag)) {
                alreadyMet = true

                // 经过已选中且不是最后一个的点时，继续跟随手指划线
                if (selectedPoints.size > 2) {
                    val lastPoint: PatternPoint = CollectionUtils.getFromEnd(selectedPoints, 1)!!
                    if (lastPoint.index != nodeFlag.index) {
                        crossBack = true
                    }
                }
            }

            if (!alreadyMet) {
                nodeFlag.state = 1
                selectedPoints.add(nodeFlag)
            } else if (crossBack) {
                movingNoPoint = true
                moveingX = currentX
                moveingY = currentY
            }
        }
        if (isDrawing) {
            // A single dot counts as a tap and is cleared without a message. From 2 to
            // passwordMinLength - 1 dots (2 or 3 by default) the stroke is too short.
            if (selectedPoints.size == 1) {
                clearSelection()
            } else if (selectedPoints.size in 1..passwordMinLength - 1) {
                // 将所有圆点置为错误状态
                for (point in selectedPoints) {
                    point.state = 2
                }

                // Shows the error lines at alpha 130, then schedules TimedTaskRunner on the timer
                // after clearDelayMs; a new touch-down cancels this task first.
                if (clearDelayMs > 1) {
                    pendingTask?.cancel()

                    lineAlpha = 130
                    this@CSLocusPassWordView2.postInvalidate()

                    val task =
                        TimedTaskRunner(0, this@CSLocusPassWordView2)
                    pendingTask = task

                    timer.schedule(task, clearDelayMs)
                } else {
                    clearSelection()
                    this@CSLocusPassWordView2.postInvalidate()
                }

                // Shows a short toast saying the pattern is too short and asking for a new one.
                Toast.makeText(context, "密码太短,请重新输入!", Toast.LENGTH_SHORT).show()
            } else {
                // An accepted stroke disables input before the listener runs, which freezes the
                // pattern on screen until clearSelection is called. With no listener set, or with
                // zero dots, nothing happens here, and input stays enabled.
                if (drawCompleteListener != null && selectedPoints.size >= passwordMinLength) {
                    inputEnabled = false

                    // Indices come in hit order; for example, an L shape down the left column and
                    // then right gives [0, 3, 6, 7].
                    val indices = if (selectedPoints.size >= passwordMinLength) {
                        val list = ArrayList<Int>(selectedPoints.size)
                        for (point in selectedPoints) {
                            list.add(point.index)
                        }
                        list
                    } else {
                        emptyList()
                    }

                    drawCompleteListener?.invoke(indices)
                }
            }
        }
        // Every handled event requests a redraw. postInvalidate works from any thread.
        this@CSLocusPassWordView2.postInvalidate()
        return true
    }
    /*** 设置回调接口 */
    fun setOnDrawCompleteListener(
        listener: ((List<Int>) -> Unit)
    ) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.drawCompleteListener = listener
    }}
