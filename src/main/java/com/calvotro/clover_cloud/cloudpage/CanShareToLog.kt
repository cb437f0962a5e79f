/*
 * Lazily builds the canShareTo log line from the ShareTo's string form.
 */
package com.calvotro.clover_cloud.cloudpage

import com.chii.cldp.ShareTo

internal class CanShareToLog(val to: ShareTo) : Function0<String> {
    override fun invoke(): String {
        return "canShareTo to:$to" 
    }
}
