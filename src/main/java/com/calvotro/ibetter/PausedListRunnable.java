/*
 * A Runnable that carries PausedListActivity and a list of rows. When run, it hands that same list
 * instance to showModels.
 */
package com.calvotro.ibetter;

import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.ui.activity.PausedListActivity;

import java.util.ArrayList;

/**
 * Main-thread step of the paused list load (kind 3): hands the built rows to the screen.
 */
public final class PausedListRunnable implements Runnable {
    public final PausedListActivity activity;
    public final int kind;
    public final ArrayList<DataDisplayModel> models;

    public PausedListRunnable(PausedListActivity activity, int kind, ArrayList<DataDisplayModel> models) {
        this.activity = activity;
        this.kind = kind;
        this.models = models;
    }

    @Override
    public final void run() {
        activity.showModels(models);
    }
}
