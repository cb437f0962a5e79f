package com.calvotro.ibetter

internal class MessageLogger : LoggingInterceptor.Logger {
    /**
     * Forwards HTTP log lines to the active platform's logger.
     */
    override fun log(message: String) {
        AbstractSocketAdapter.instance.log(message)
    }
}
