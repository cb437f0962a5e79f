/*
 * Wraps a single EditText that fills the frame's width and is created in code rather than from a
 * layout. The mood word is read and written as plain text through that field.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The mood word of a record, in an editable text field.
 */
public class MoodTextView extends FrameLayout {
    private final EditText textMood;

    public MoodTextView(Context context) {
        this(context, null);
    }

    public MoodTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textMood = new EditText(context);
        addView(textMood, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hands callers the field itself, for example to add listeners or to change focus.
     */
    public EditText getTextMood() {
        return textMood;
    }

    public String getMoodWord() {
        return textMood.getText().toString();
    }

    public void setMoodWord(String moodWord) {
        textMood.setText(moodWord);
    }
}
