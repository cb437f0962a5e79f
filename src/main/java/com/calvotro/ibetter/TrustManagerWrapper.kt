/*
 * Plugs Android's X509TrustManagerExtensions into OkHttp's certificate chain cleaning: clean has
 * the extensions verify the chain for the host and returns the chain they hand back. Equality
 * depends only on the wrapped trust manager instance.
 */
package com.calvotro.ibetter

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

internal class TrustManagerWrapper(private val trustManager: X509TrustManager,
                                   private val extensions: X509TrustManagerExtensions
) : okhttp3.internal.tls.CertificateChainCleaner() {

    @Suppress("UNCHECKED_CAST")
    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        try {
            // The chain is checked with the fixed auth type "RSA". A CertificateException is
            // rethrown as SSLPeerUnverifiedException, with the original kept as its cause.
            return  extensions.checkServerTrusted((chain as List<X509Certificate>).toTypedArray(), "RSA", hostname)
        } catch (e: CertificateException) {
            val ex = SSLPeerUnverifiedException(e.message)
            ex.initCause(e)
            throw ex
        }
    }

    /**
     * Identity of trustManager alone decides equality, and hashCode uses its identity hash, so the
     * two agree.
     */
    override fun equals(other: Any?): Boolean {
        return other is TrustManagerWrapper && other.trustManager === trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }
}
