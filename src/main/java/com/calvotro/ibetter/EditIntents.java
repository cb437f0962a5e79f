/*
 * Only builds an explicit intent for MainActivity from the given context; no flags or extras are
 * added, so the caller sets any it needs.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.Intent;

import com.calvotro.ibetter.ui.activity.MainActivity;

/**
 * Intents that the editor starts.
 */
public final class EditIntents {

    /** The main screen, which the editor opens on leaving when it was started from outside it. */
    public static Intent createMainIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
}
