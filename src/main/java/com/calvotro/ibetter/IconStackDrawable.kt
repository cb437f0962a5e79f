/*
 * Draws four icon bitmaps twice, as a tilted, semi-transparent pattern near the left edge and a
 * mirrored one near the right, each over a tinted circle. The constructor picks exactly four icon
 * ids and loads their bitmaps once. onBoundsChange computes the two sets of centre points from the
 * bounds. draw then places every icon with a scale, centre, rotate and translate matrix. draw
 * depends on onBoundsChange having run first, because it indexes the position lists, which start
 * empty.
 */
package com.calvotro.ibetter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import java.util.Random

class IconStackDrawable @JvmOverloads constructor(
    val context: Context,
    topScheduleIcons: List<String>,
    val iconSize: Int = ClickBinder.dpToPx(32)
) : Drawable() {

    val icons: MutableList<Pair<String, Bitmap>> = mutableListOf()
    val startRotations: List<Float> = listOf(-15f, -15f, 15f, 30f)
    val endRotations: List<Float> = listOf(30f, 15f, -15f, -15f)

    var firstPositions = emptyList<PointF>()
    var secondPositions = emptyList<PointF>()

    val bitmapPaint = Paint().apply {
        alpha = 102
    }

    val circlePaint = Paint().apply {
        style = Paint.Style.FILL
    }

    val padding = ClickBinder.dpToPx(8)

    init {
        // Short lists get three default ids, with duplicates removed in insertion order, then
        // random normalized ids until at least four remain. For example, ["7"] becomes
        // ["7","149","150","161"], while ["149","150"] dedupes to three ids and adds one random
        // id.
        val finalTopIcons = if (topScheduleIcons.size < 4) {
            topScheduleIcons.toMutableList().apply {
                addAll(listOf("149", "150", "161"))
                val initialSet = toSet()
                clear()
                addAll(initialSet.toList())
                // Dedupes after each random add, so a repeated id does not count toward the four.
                while (size < 4) {
                    val randomId = Random().nextInt(222).toString()
                    add(DisplayHelper.normalizeIconId(context, randomId))
                    val newSet = toSet()
                    clear()
                    addAll(newSet.toList())
                }
            }.take(4)
        } else {
            // Four or more ids are truncated as given, without removing duplicates.
            topScheduleIcons.take(4)
        }
        finalTopIcons.forEach { iconId ->
            val bmp = DisplayHelper.loadAssetBitmap(context, DisplayHelper.getIconRelativePath(iconId))
            icons.add(iconId to bmp)
        }
        // Fixes the left-side order once per drawable.
        icons.shuffle()
    }

    override fun draw(canvas: Canvas) {
        icons.forEachIndexed { index, (iconId, bitmap) ->
            val matrix = Matrix().apply {
                postScale(
                    iconSize / bitmap.width.toFloat(),
                    iconSize / bitmap.height.toFloat()
                )
                // Centering before rotating makes the rotation turn around the icon's middle. For
                // example, a 48 px bitmap with iconSize 96 scales by 2, then shifts by -48 on both
                // axes.
                postTranslate(-iconSize / 2f, -iconSize / 2f)
                postRotate(startRotations[index])
                postTranslate(firstPositions[index].x, firstPositions[index].y)
            }
            val color = DisplayHelper.getIconColor(context, iconId)
            // Alpha 76 of 255 is about 30 percent, and a zero color stays fully transparent.
            circlePaint.color = if (color != 0) ColorUtils.setAlphaComponent(color, 76) else color
            canvas.drawCircle(
                firstPositions[index].x,
                firstPositions[index].y,
                iconSize / 2f,
                circlePaint
            )
            canvas.drawBitmap(bitmap, matrix, bitmapPaint)
        }
        // Shuffled again on every draw, so the right-side icons can change places between redraws.
        icons.toMutableList().apply { shuffle() }.forEachIndexed { index, (iconId, bitmap) ->
            val matrix = Matrix().apply {
                postScale(
                    iconSize / bitmap.width.toFloat(),
                    iconSize / bitmap.height.toFloat()
                )
                postTranslate(-iconSize / 2f, -iconSize / 2f)
                postRotate(endRotations[index])
                postTranslate(secondPositions[index].x, secondPositions[index].y)
            }
            val color = DisplayHelper.getIconColor(context, iconId)
            circlePaint.color = if (color != 0) ColorUtils.setAlphaComponent(color, 76) else color
            canvas.drawCircle(
                secondPositions[index].x,
                secondPositions[index].y,
                iconSize / 2f,
                circlePaint
            )
            canvas.drawBitmap(bitmap, matrix, bitmapPaint)
        }
    }

    /**
     * Ignored, so callers cannot change the fixed paint alphas.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        bounds.toString()
        // With padding 24, iconSize 96 and 600x400 bounds, the left centres are (72,72), (264,72),
        // (168,200) and (72,328).
        val firstPositions = listOf(
            PointF(padding + iconSize / 2f, padding + iconSize / 2f),
            PointF(padding + iconSize * 2.5f, padding + iconSize / 2f),
            PointF(padding + iconSize * 1.5f, bounds.height() / 2f),
            PointF(padding + iconSize / 2f, bounds.height() - padding - iconSize / 2f)
        )
        // Mirrors the left set, measured from the right edge. For the same numbers this gives
        // (336,72), (528,72), (432,200) and (528,328).
        val secondPositions = listOf(
            PointF(bounds.width() - padding - iconSize * 2.5f, padding + iconSize / 2f),
            PointF(bounds.width() - padding - iconSize / 2f, padding + iconSize / 2f),
            PointF(bounds.width() - padding - iconSize * 1.5f, bounds.height() / 2f),
            PointF(
                bounds.width() - padding - iconSize / 2f,
                bounds.height() - padding - iconSize / 2f
            )
        )
        this.firstPositions = firstPositions
        this.secondPositions = secondPositions
    }
}
