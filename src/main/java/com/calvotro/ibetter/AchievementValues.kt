/*
 * Holds constants that Java reads as static fields through @JvmField. EMPTY, p, HIDDEN_VALUES and
 * guideItems all refer to the same single empty list.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.models.CSUserGuideItem

/**
 * The shared values the code reads under several names: one empty list (for lists with no
 * elements, achievements with no hidden values and the user guide of an unknown mode) and the
 * marker for a value not set yet.
 */
object AchievementValues {
    @JvmField
    val EMPTY: List<Nothing> = emptyList()

    @JvmField
    val p: List<Nothing> = EMPTY

    @JvmField
    val HIDDEN_VALUES: List<Int> = EMPTY

    @JvmField
    val guideItems: List<CSUserGuideItem> = EMPTY

    @JvmField
    val DEFAULT = Any()
}
