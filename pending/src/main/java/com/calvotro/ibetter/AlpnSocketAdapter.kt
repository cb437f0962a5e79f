/*
 * Sets up and reads ALPN protocol negotiation on an SSLSocket through the platform SSLParameters
 * and applicationProtocol API. configureProtocols offers names before the handshake, and
 * getSelectedProtocol reads the agreed name afterwards.
 */
package com.calvotro.ibetter

import javax.net.ssl.SSLSocket

internal class AlpnSocketAdapter : AbstractSocketAdapter() {

  override fun configureProtocols(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    val sslParameters = sslSocket.sslParameters

    // HTTP/1.0 is never offered, so [HTTP_1_0, HTTP_1_1] becomes just the HTTP/1.1 name.
    val protocolNames = protocols.filter { it !== Protocol.HTTP_1_0 }.map { it.protocolName }.toTypedArray()
    sslParameters.setApplicationProtocols(protocolNames)
    // The changed parameters only reach the socket once they are assigned back.
    sslSocket.sslParameters = sslParameters
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
    try {
      val protocol: String? = sslSocket.applicationProtocol;
      // A null and an empty name both mean nothing was negotiated, and both become null.
      if (protocol in arrayOf(null, "")) null else protocol!!
    } catch (e: UnsupportedOperationException) {
      null
    }

  companion object {
    @JvmField
    val supportsAlpn =
      run {
        // "1.8" does not parse as an integer, so older runtimes fall back to probing for the
        // method by reflection.
        val javaVersion = System.getProperty("java.specification.version")?.toIntOrNull()
        when {
          javaVersion != null -> javaVersion >= 9
          else -> try {
            SSLSocket::class.java.getMethod("getApplicationProtocol")
            true
          } catch (e: NoSuchMethodException) {
            false
          }
        }
      }
  }
}
