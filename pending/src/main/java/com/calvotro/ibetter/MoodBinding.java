package com.calvotro.ibetter;

import android.view.View;
import android.widget.TextView;

import com.calvotro.ibetter.ui.views.MoodTextView;
import com.calvotro.ibetter.ui.views.MoodView;
import com.calvotro.ibetter.ui.views.RatingBarView;

/**
 * The views of activity_mood that MoodActivity and its save click (ClickHandler kind 0) use: the
 * title, the mood picker, the mood word and the rating stars.
 */
public final class MoodBinding {
    public final View root;
    public final TextView titleText;
    public final MoodView moodTypeView;
    public final MoodTextView moodWordView;
    public final RatingBarView ratingView;

    public MoodBinding(View root, TextView titleText, MoodView moodTypeView, MoodTextView moodWordView,
                       RatingBarView ratingView) {
        this.root = root;
        this.titleText = titleText;
        this.moodTypeView = moodTypeView;
        this.moodWordView = moodWordView;
        this.ratingView = ratingView;
    }

    public static MoodBinding bind(View root) {
        return new MoodBinding(root, (TextView) root.findViewById(R.id.text_title),
                (MoodView) root.findViewById(R.id.view_mood),
                (MoodTextView) root.findViewById(R.id.view_mood_text),
                (RatingBarView) root.findViewById(R.id.view_rating));
    }
}
