/*
 * Implements TlsPlatform on the platform SSLSockets API: it reports the negotiated application
 * protocol, checks whether a socket is supported, and writes the ALPN protocol list into the
 * socket's SSL parameters.
 */
package com.calvotro.ibetter

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
internal class PlatformSocketAdapter : TlsPlatform {
  /**
   * A null and an empty protocol both mean none was negotiated, so both become null.
   */
  override fun getSelectedProtocol(socket: SSLSocket): String? = socket.applicationProtocol.takeIf { it != null && !(it == "") }

  override fun isProtocolSupported(socket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(socket)

  override fun isSupportedPlatform(): Boolean {
    // Requires API 29 (Q) on top of the shared support check.
    return AbstractSocketAdapter.isSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
  }

  @SuppressLint("NewApi")
  override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    try {
      SocketUtils.checkSocket(socket)
      socket.sslParameters = socket.sslParameters.apply {
        applicationProtocols = AbstractSocketAdapter.protocolNames(protocols).toTypedArray()
      }
    }
    catch (e: IllegalArgumentException) {
      throw IOException("Android internal error", e)
    }
  }
}
