/*
 * Draws a horizontal bar with rounded corners, split into coloured segments taken from items and
 * laid end to end from the left. Each segment's width is its progress as a fraction of the view
 * width. onDraw paints the rounded shape into an offscreen layer, then draws the segments with
 * SRC_IN so they show only inside that shape.
 */
package com.calvotro.clover_cloud.cloudpage.views

import com.calvotro.ibetter.logDebug
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.View
import com.calvotro.ibetter.ClickBinder

class CSMultipartProgress : View {
    private val TAG = "CSMultipartProgress"

    /**
     * Logs the new list and requests a redraw so the bar shows the new progress.
     */
    var items : List<CSProgressItem> = emptyList() ; set(value) {
        field = value

        logDebug(TAG) { "set items:${value}" }
        invalidate()

    }

    val radius = ClickBinder.dpToPx(8).toFloat()

    val paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Keeps source pixels only where the destination, here the rounded rect in the layer, already
     * has pixels.
     */
    private val mXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    private fun drawBar(canvas: Canvas, start: Float, end: Float, color : Int) {
        val measuredW = measuredWidth

        paint.color = color

        canvas.drawRect(start * measuredW.toFloat(), 0f, end * measuredW.toFloat(), measuredHeight.toFloat(), paint)
    }

    override fun onDraw(canvas: Canvas) {
        super@CSMultipartProgress.onDraw(canvas)


        if(items.isEmpty()) return

        var counter = 0f

        val bounds = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        val layer = canvas.saveLayer(bounds, paint);

        canvas.drawRoundRect(bounds, radius, radius, paint);

        paint.setXfermode(mXfermode)

        for(item in items){
            drawBar(canvas, counter, counter + item.progress, item.color)

            counter += item.progress
        }

        paint.setXfermode(null);

        // Restoring merges the clipped layer back onto the canvas.
        canvas.restoreToCount(layer);
    }
}
