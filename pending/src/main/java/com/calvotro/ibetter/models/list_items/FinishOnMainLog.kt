package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.dB

/**
 * Debug message built only when LogConfig.DEBUG is set, so the string costs nothing otherwise.
 */
class FinishOnMainLog(
        private val isSuccess: Boolean,
        private val dialogMinDisplayMills: Long,
        private val isManualCanceled: dB
) : Function0<String> {
    override fun invoke(): String {
        return "main | job finish success:" + isSuccess + ", dismiss dialog after " + dialogMinDisplayMills +
                "ms, isManualCanceled: " + isManualCanceled.p
    }
}
