/*
 * Starts one star's fade of rightImage to full alpha; stars past rating do nothing.
 */
package com.calvotro.ibetter

/**
 * Fills one star of a rating bar: the star at index (1-based) fades its fill image in, later
 * stars a little after earlier ones, so the stars up to rating light up one by one.
 */
class RatingFillRunnable(private val star: ViewHolder, private val index: Int, private val rating: Int) : Runnable {
    override fun run() {
        if (index > rating) {
            return
        }
        // Index 3 waits 120 ms, then fades in over 120 ms.
        star.rightImage.animate().alpha(1f).setStartDelay((index - 1) * 60L).setDuration(120L).start()
    }
}
