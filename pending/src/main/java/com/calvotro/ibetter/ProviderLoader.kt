/*
 * Builds, on first access, a fixed list holding one PreHandlerExceptionHandler, and rethrows any
 * failure while creating it as ServiceConfigurationError with the original cause.
 */
package com.calvotro.ibetter

import java.util.Arrays
import java.util.ServiceConfigurationError

// 服务加载器 (ExceptionHandler)
object ProviderLoader {
    @JvmField
    val providers: Collection<ExceptionHandler>

    init {
        val services: Iterator<ExceptionHandler> = try {
            Arrays.asList<ExceptionHandler>(PreHandlerExceptionHandler()).iterator()
        } catch (th: Throwable) {
            throw ServiceConfigurationError(th.message, th)
        }
        providers = services.asSequence().toList()
    }

}
