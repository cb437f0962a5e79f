/*
 * Keeps direct references to the views of one inflated mood layout, so callers look each one up
 * only once. The fields are @JvmField, so Java reads them as plain fields.
 */
package com.calvotro.ibetter

import android.view.View
import android.widget.TextView
import com.calvotro.ibetter.ui.views.MoodTextView
import com.calvotro.ibetter.ui.views.MoodView
import com.calvotro.ibetter.ui.views.RatingBarView

/**
 * Views of activity_mood: the title, the mood picker, the mood word and the rating stars.
 */
class MoodBinding(
    @JvmField val root: View,
    @JvmField val titleText: TextView,
    @JvmField val moodTypeView: MoodView,
    @JvmField val moodWordView: MoodTextView,
    @JvmField val ratingView: RatingBarView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View): MoodBinding {
            // Each findViewById call gets its type from the matching constructor parameter, and
            // every lookup searches under root.
            return MoodBinding(
                root,
                root.findViewById(R.id.text_title),
                root.findViewById(R.id.view_mood),
                root.findViewById(R.id.view_mood_text),
                root.findViewById(R.id.view_rating),
            )
        }
    }
}
