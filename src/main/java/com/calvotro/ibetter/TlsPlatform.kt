/*
 * Contract for setting up TLS on an SSLSocket for a hostname and protocol list, and for reading
 * the protocol it selected.
 */
package com.calvotro.ibetter

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

interface TlsPlatform {
    fun configureTls(
        sslSocket: SSLSocket,
        hostname: String,
        protocols: List<Protocol>
    )

    val isSupportedPlatform: Boolean

    fun isProtocolSupported(sslSocket: SSLSocket): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?
}
