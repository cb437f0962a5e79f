/*
 * Draws a bitmap as a circle through a BitmapShader. Each draw scales and centres the bitmap so it
 * covers the bounds, then paints a circle whose radius is half the shorter side, so only the part
 * under the circle shows. Alpha and colour filter go to the same paint.
 */
package com.calvotro.ibetter

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/** Draws a bitmap cropped to the largest circle that fits the bounds (the users' avatars). */
class RoundedBitmapDrawable(private val bitmap: Bitmap) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // Empty bounds or a zero-sized bitmap would make the scale a division by zero, so nothing
        // is drawn.
        if (b.isEmpty || bitmap.width == 0 || bitmap.height == 0) return
        // Scaled so the bitmap covers the bounds, centred, like CENTER_CROP
        val scale = maxOf(b.width().toFloat() / bitmap.width, b.height().toFloat() / bitmap.height)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        // Example: bounds of 100x50 at the origin and a 200x200 bitmap give a scale of max(0.5,
        // 0.25) = 0.5. That is a 100x100 image shifted by (0, -25), and a circle of radius 25 at
        // (50, 25).
        matrix.postTranslate(b.left + (b.width() - bitmap.width * scale) / 2, b.top + (b.height() - bitmap.height * scale) / 2)
        // The shader's matrix is set again on every draw, since the bounds can change between
        // draws.
        paint.shader.setLocalMatrix(matrix)
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), minOf(b.width(), b.height()) / 2f, paint)
    }

    override fun getIntrinsicWidth(): Int = bitmap.width

    override fun getIntrinsicHeight(): Int = bitmap.height

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
