package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calvotro.ibetter.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a record's mood: type n (1-based) is the asset emotion/emotion_n@3x.webp, 0 shows none.
 * A tap picks the next mood of the mood list (R.array.mood), and after the last one none.
 */
public class MoodView extends AppCompatImageView {
    private int moodType;

    public MoodView(Context context) {
        super(context);
    }

    public MoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setMoodType((moodType + 1) % (getResources().getStringArray(R.array.mood).length + 1)));
    }

    public int getMoodType() {
        return moodType;
    }

    public void setMoodType(int moodType) {
        this.moodType = moodType;
        Bitmap bitmap = null;
        if (moodType != 0) {
            try (InputStream is = getContext().getAssets().open("emotion/emotion_" + moodType + "@3x.webp")) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                // A missing asset leaves the view empty.
            }
        }
        setImageBitmap(bitmap);
    }
}
