/*
 * Builds a row of mood faces, one for each entry in R.array.mood, each loaded from assets and
 * labelled with its mood text. moodType is the only state. The click handlers toggle it through
 * setMoodType, which also recomputes every face's selection and alpha.
 */
package com.calvotro.ibetter.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvotro.ibetter.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a record's mood: one face per mood of the mood list (R.array.mood), type n (1-based)
 * showing the asset emotion/emotion_n@3x.webp; 0 is none. A tap on a face picks its mood, a tap on
 * the picked face picks none. The picked face is shown at full strength, the others dimmed.
 */
public class MoodView extends LinearLayout {
    private int moodType;

    public MoodView(Context context) {
        this(context, null);
    }

    public MoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] moods = getResources().getStringArray(R.array.mood);
        for (int i = 1; i <= moods.length; i++) {
            ImageView face = new ImageView(context);
            face.setImageBitmap(loadFace(i));
            face.setContentDescription(moods[i - 1]);
            final int type = i;
            face.setOnClickListener(v -> setMoodType(type == moodType ? 0 : type));
            // A width of 0 with weight 1 gives every face an equal share of the row.
            addView(face, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starts with no mood picked, so every face begins at full alpha.
        setMoodType(0);
    }

    private Bitmap loadFace(int type) {
        try (InputStream is = getContext().getAssets().open("emotion/emotion_" + type + "@3x.webp")) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            // A missing asset leaves the face empty.
            return null;
        }
    }

    public int getMoodType() {
        return moodType;
    }

    /**
     * Example with five faces: type 3 selects the third face and dims the rest to 0.3. Type 0
     * selects none and shows all at 1.0. A type above the face count selects none and dims all of
     * them.
     */
    public void setMoodType(int moodType) {
        this.moodType = moodType;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i + 1 == moodType);
            getChildAt(i).setAlpha(moodType == 0 || i + 1 == moodType ? 1.0F : 0.3F);
        }
    }
}
