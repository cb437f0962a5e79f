/*
 * A function object whose every call returns the same fixed log message.
 */
package com.calvotro.ibetter

object BannerPopupStartLogger : () -> String {
    operator override fun invoke(): String {
        return "showBannerPopupInView post start"
    }

}
