/*
 * Implements Function1<View, Unit>; invoke passes only the stored activity and anchor to
 * WindowHolder.createUpgradeWindow.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.view.View

/**
 * The upgrade popup's "full feature" link: builds the upgrade window again, for the same activity
 * and anchor, with the full feature list (that window hides the link).
 */
class FullFeatureClickListener(val context: Activity, val kind: Int, val anchor: View) : Function1<View, Unit> {
    override fun invoke(view: View) {
        WindowHolder.createUpgradeWindow(context, anchor)
    }
}
