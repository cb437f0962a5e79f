/*
 * Formats a getResponse result into a log line, but only when invoked.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

internal class GetResponseResultLog(val path: String?, val method: String?, val value: ExternalValue?) : Function0<String> {
    override fun invoke(): String {
        // stringValue() is called only on a non-null value; a null value prints as "null".
        return ("getResponse  path:" + path + " method:" + method + " result:" + (if (value != null) value.stringValue() else null))
    }
}
