/*
 * Lazily builds a log message naming the external store key being read.
 */
package com.calvotro.clover_cloud.cloudpage

class ExternalValueKeyMessage(val key:String): Function0<String> {
    override fun invoke(): String {
        return "registerExternalStore getExternalValue key:$key"
    }
}
