/*
 * Builds a bitmap that draws a source image scaled to a target width, clips it to a rectangle with
 * separate top and bottom corner radii, and fades it with a linear gradient. CSOverlay carries hex
 * colors and start and end points given as fractions of the size. createLinearGradient turns those
 * fractions into pixels. createGradientBitmap clips first, draws the image, then masks it with the
 * gradient, and createGradientBitmapDrawable wraps the result for views.
 */
package com.calvotro.clover_cloud.cloudpage.models

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable

import com.google.gson.annotations.SerializedName

/**
 * A "#" is prefixed, so entries are bare hex such as "FF0000". Only indexes 0 and 1 are read: a
 * list shorter than two throws, and Color.parseColor throws on malformed hex.
 */
fun List<String>.getStartColor() = Color.parseColor("#" + this[0])
fun List<String>.getEndColor() = Color.parseColor("#" + this[1])
/**
 * Points are fractions of the bitmap size: [0.5, 1.0] on a 200x100 bitmap maps to pixel (100,
 * 100).
 */
fun List<Double>.getX() = this[0].toFloat()
fun List<Double>.getY() = this[1].toFloat()

object CSGradientLayer {
    data class CSOverlay(
        val colors: List<String>,
        val locations: List<Double>,
        @SerializedName("start_point") val startPoint: List<Double>,
        @SerializedName("end_point") val endPoint: List<Double>
    )

    // CLAMP repeats the end colors beyond the two endpoints, so the area outside the gradient line
    // keeps a constant alpha.
    private fun createLinearGradient(overlay: CSOverlay, width: Int, height: Int): LinearGradient {
        return LinearGradient(
            overlay.startPoint.getX() * width,  // 起始点 X
            overlay.startPoint.getY() * height, // 起始点 Y
            overlay.endPoint.getX() * width,    // 结束点 X
            overlay.endPoint.getY() * height,   // 结束点 Y
            overlay.colors.getStartColor(),
            overlay.colors.getEndColor(),
            Shader.TileMode.CLAMP
        )
    }

    fun createGradientBitmap(bitmap: Bitmap, width: Int, height: Int, overlay: CSOverlay, topCornerRadius: Float, bottomCornerRadius: Float): Bitmap {
        val gradient = createLinearGradient(overlay, width, height)

        // 1. 创建空 Bitmap
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // 2. 用 Canvas 绘制到 Bitmap
        val canvas = Canvas(resultBitmap)

        // Path radii come in (x, y) pairs for top-left, top-right, bottom-right and bottom-left,
        // so the first two corners use the top radius.
        val radii = floatArrayOf(
            topCornerRadius, topCornerRadius,
            topCornerRadius, topCornerRadius,
            bottomCornerRadius, bottomCornerRadius,
            bottomCornerRadius, bottomCornerRadius
        )

        val path = Path().apply {
            addRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                radii,
                Path.Direction.CW
            )
        }

        // Clipping before any drawing keeps both the image and the gradient mask inside the
        // rounded rectangle.
        canvas.clipPath(path)

        // 绘制原图
        val scale = width.toFloat() / bitmap.width
        // Scaling is by width only, which keeps the aspect ratio: a 400x300 source at width 200
        // gets scale 0.5 and is drawn 150 tall. A taller result is cut by the clip, and a shorter
        // one leaves transparent space below.
        canvas.drawBitmap(
            bitmap,
            Rect(0, 0, bitmap.width, bitmap.height),
            RectF(0f, 0f, width.toFloat(), bitmap.height * scale),
            null
        )

        // 创建画笔并设置 Shader
        val paint = Paint().apply {
            shader = gradient
            // With DST_IN the image already drawn is kept with its alpha multiplied by the
            // gradient's alpha, so the gradient colors control transparency and do not tint the
            // image.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) // 关键：应用混合模式
        }
        // This has to come after drawBitmap, because drawing it first would mask an empty bitmap.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        return resultBitmap
    }

    fun createGradientBitmapDrawable(resources: Resources, bitmap: Bitmap, width: Int, height: Int, overlay: CSOverlay, topCornerRadius: Float, bottomCornerRadius: Float): BitmapDrawable {
        return BitmapDrawable(resources, createGradientBitmap(bitmap, width, height, overlay, topCornerRadius, bottomCornerRadius))
    }
}
