/*
 * Lays out a getResponse request's resolved url, path, method, alert flag, parameters and external
 * value as one log line.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ExternalValue
import com.calvotro.clover_cloud.cloudpage.utils.stringValue

internal class GetResponseUrlLog(val realUrl: String?, val path: String?, val method: String?, val showAlert: Boolean, val urlParams: Map<String, String>?, val externalValue: ExternalValue?) : Function0<String> {
    override fun invoke(): String {
        // The parameter map prints in its toString form, and the external value goes through
        // stringValue() only when it is non-null.
        return ("getResponse url:" + realUrl + " path:" + path + " method:" + method + " showAlert:" + showAlert + " parameters:" + urlParams + " externalValue:" + (if (externalValue != null) externalValue.stringValue() else null))
    }
}
