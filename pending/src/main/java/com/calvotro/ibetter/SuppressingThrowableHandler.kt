/*
 * Attaches one throwable as suppressed to another, using Throwable.addSuppressed when the Android
 * SDK level is unknown or at least 19 and the parent class otherwise.
 */
package com.calvotro.ibetter

open class SuppressingThrowableHandler : PlatformSupport() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val version = AndroidVersion.sdkInt
        if (version == null || version >= 19) {
            cause.addSuppressed(exception)
        }
        else {
            super.addSuppressed(cause, exception)
        }
    }

    object AndroidVersion {
        /**
         * Null off Android, on a non-Int field, or for a non-positive value.
         */
        val sdkInt: Int? = run {
            runCatching {
                val c = Class.forName("android.os.Build\$VERSION")
                val f = c.getField("SDK_INT")
                f.get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
        }
    }
}
