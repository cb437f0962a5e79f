/*
 * Debug logging helpers: one walks a long message in 3000-character chunks and evaluates each
 * chunk only when Analytics.debugEnabled is set. The other builds a short caller chain from the
 * current thread's stack trace.
 */
package com.calvotro.ibetter

class LogUtils {
    companion object {
        private fun isDebuggable(): Boolean {
            return Analytics.debugEnabled;
        }

        @JvmStatic
        fun logChunked(tag: String, msg: String) {
            val maxLogSize = 3000
            val length = msg.length
            var start = 0
            var i = 0
            // Each pass advances start by 3000; length 7000 gives [0,3000), [3000,6000), then the
            // last piece [6000,7000) and a break. The 100-pass cap means text past 300000
            // characters is never reached.
            while (i < 100) {
                if (length > (start + maxLogSize)) {
                    {
                        msg.substring(start, start + maxLogSize)
                    }.takeIf { LogUtils.isDebuggable() }?.invoke()
                    start += maxLogSize
                } else {
                    {
                        msg.substring(start, length)
                    }.takeIf { LogUtils.isDebuggable() }?.invoke()
                    break
                }
                i++
            }
        }

        fun logCallerStack(x: CSGoogleBillingHelper) {
            val names = StringBuilder()
            var len = 0
            for (i in Thread.currentThread().stackTrace.indices) {
                // Only frames from index 4 on are used. Method names containing $default are
                // skipped, CSGoogleBillingHelper frames show just the method name, and $app_debug
                // is stripped. At most four names are joined with " <- ".
                if (i >= 4) {
                    val x = Thread.currentThread().stackTrace[i]
                    if (!Regex("\\\$default").containsMatchIn(x.methodName)) {
                        if (len > 0) {
                            names.append(" <- ")
                        }
                        if (CSGoogleBillingHelper::class.java.name != x.className) {
                            names.append(x.className).append(".")
                        }
                        names.append(x.methodName.replace(Regex("\\\$app_debug"), ""))
                        len++;
                        if (len >= 4) break
                    }
                }
            }
        }
    }
}
