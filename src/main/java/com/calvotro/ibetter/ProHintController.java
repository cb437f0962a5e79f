/*
 * Carries an optional host object for CSProHintView's UI controller interface; the no-argument
 * constructor leaves host null.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_cloud.ui.view.CSProHintView;

/**
 * The pro hint's UI controller for the More tab and the settings fragment; host is the fragment
 * that shows the hint, if any.
 */
public final class ProHintController implements CSProHintView.UIController {
    public final Object host;

    public ProHintController() {
        this(null);
    }

    public ProHintController(Object host) {
        this.host = host;
    }
}
