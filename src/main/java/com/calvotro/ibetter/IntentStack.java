/*
 * Holds an ordered list of intents for a context and lets callers iterate over them.
 * SupportParentProvider lets an activity supply its parent intent.
 */
package com.calvotro.ibetter;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentStack implements Iterable<Intent> {
    public static interface SupportParentProvider {
        Intent getSupportParentActivityIntent();
    }

    public final android.content.Context activity;
    public final ArrayList<Intent> intents = new ArrayList<Intent>();

    public IntentStack(android.content.Context activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public final Iterator<Intent> iterator() {
        // Returns the list's own iterator, so remove() through it changes the stack itself.
        return intents.iterator();
    }
}
