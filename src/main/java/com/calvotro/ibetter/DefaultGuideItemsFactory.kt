/*
 * Implements a no-argument function type, so it can be passed where a list supplier is expected;
 * each call builds a fresh list of five items, images 1 to 5 in order.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.models.CSUserGuideItem

/**
 * The guide's pages: one image each.
 */
class DefaultGuideItemsFactory : () -> List<CSUserGuideItem> {
    override fun invoke(): List<CSUserGuideItem> = listOf(
        CSUserGuideItem(R.drawable.image_user_guide_1),
        CSUserGuideItem(R.drawable.image_user_guide_2),
        CSUserGuideItem(R.drawable.image_user_guide_3),
        CSUserGuideItem(R.drawable.image_user_guide_4),
        CSUserGuideItem(R.drawable.image_user_guide_5)
    )
}
