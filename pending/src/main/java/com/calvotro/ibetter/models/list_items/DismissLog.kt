package com.calvotro.ibetter.models.list_items

import com.calvotro.ibetter.dB

/**
 * Debug message for dismissal, with the manual-cancel flag.
 */
class DismissLog(
        private val isManualCanceled: dB
) : Function0<String> {
    override fun invoke(): String {
        return "main | dialog dismiss, isManualCanceled: " + isManualCanceled.p
    }
}
