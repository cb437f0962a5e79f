/*
 * handleBackPressed has an empty body, and the private constructor leaves the class with no
 * instances.
 */
package com.calvotro.clover_app.ui.activity;

/**
 * Back on {@link CSPopupActivity}: its only caller passes nothing, neither the activity nor the
 * event, so the press is consumed and the popup stays until it finishes by its own means.
 */
final class BackHandler {
    private BackHandler() {
    }

    static void handleBackPressed() {
    }
}
