/*
 * Forwards each rating change from RatingBarView to setRatingText on the MoodActivity given at
 * construction.
 */
package com.calvotro.ibetter

import com.calvotro.ibetter.ui.activity.MoodActivity
import com.calvotro.ibetter.ui.views.RatingBarView

class RatingChangeListener(val activity: MoodActivity) : RatingBarView.OnRatingChangeListener {
    override fun onRatingChanged(rating: Int) {
        rating.toString()
        activity.setRatingText(rating)
    }
}
