/*
 * Builds the getResponse failure line from the path, the method and the exception's message, which
 * may itself be null.
 */
package com.calvotro.clover_cloud.cloudpage

internal class GetResponseErrorLog(val path: String?, val method: String?, val e: Exception) : Function0<String> {
    override fun invoke(): String {
        return ("getResponse error path:" + path + " method:" + method + " error:" + e.message) 
    }
}
