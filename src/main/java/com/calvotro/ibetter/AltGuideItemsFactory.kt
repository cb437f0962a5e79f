/*
 * Supplies the guide's page list: it first sets the activity's finish label to done, then returns
 * the default factory's pages unchanged.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.models.CSUserGuideItem
import com.calvotro.ibetter.ui.activity.GuideActivity

/**
 * The guide's pages for the first start: the image pages, ending on the activity's finish
 * button ("done").
 */
class AltGuideItemsFactory(private val activity: GuideActivity) : () -> List<CSUserGuideItem> {
    override fun invoke(): List<CSUserGuideItem> {
        activity.finishLabel = activity.getString(R.string.done)
        return DefaultGuideItemsFactory().invoke()
    }
}
