/*
 * On click, saves an app-start model for AnalyticsManager.appStartType, reads it back into
 * AnalyticsManager.currentAppStartInfo, and only then notifies the callback.
 */
package com.calvotro.ibetter

import android.view.View
import android.widget.TextView
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel

class AppStartClickListener(val view: TextView,val callback: Fragment2): (View) -> Unit {
    override fun invoke(it: View) {


        CSAppStartInfoModel.saveModel(view.context,
            CSAppStartInfoModel(
                AnalyticsManager.appStartType
            )
        )

        val info = CSAppStartInfoModel.getAppStartInfoModel(
            view.context, AnalyticsManager.appStartType)
        AnalyticsManager.currentAppStartInfo = info
        callback.onAppStartInfoSaved()

    }
}
