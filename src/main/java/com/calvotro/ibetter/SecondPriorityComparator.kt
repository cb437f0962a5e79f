/*
 * Orders items the same way as PriorityComparator. refreshPresentations applies it as the final
 * sort, after the built-in controllers add theirs.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

// Orders presentations by descending priority
class SecondPriorityComparator : Comparator<CSPresentationItemModel> {
    override fun compare(first: CSPresentationItemModel, second: CSPresentationItemModel): Int {
        return compareValues(second.priority, first.priority)
    }
}
