package com.calvotro.ibetter.models.list_items

import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Debug message built only when AnalyticsTracker.debugEnabled is set, so the string costs nothing otherwise.
 */
class FinishOnMainLog(
        private val isSuccess: Boolean,
        private val dialogMinDisplayMills: Long,
        private val isManualCanceled: BooleanRef
) : Function0<String> {
    override fun invoke(): String {
        return "main | job finish success:" + isSuccess + ", dismiss dialog after " + dialogMinDisplayMills +
                "ms, isManualCanceled: " + isManualCanceled.element
    }
}
