/*
 * Configures TLS sockets on Android by handing each socket to the first provider in an ordered
 * list that accepts it. configureSocket and selectProtocol use the same first-match search, so one
 * provider both sets up a socket and reports its protocol. Chain cleaning uses Android's trust
 * manager extensions when it can, and falls back to a trust-root index when it cannot.
 */
package com.calvotro.ibetter

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

// Android平台实现
class AndroidPlatform : AbstractSocketAdapter() {
    @JvmField
    val providers: ArrayList<TlsPlatform>
    companion object {
        @JvmField
        val platformSupported: Boolean = AbstractSocketAdapter.isAndroid && Build.VERSION.SDK_INT >= 29
    }

    init {
        // Order is priority: the platform adapter on Android API 29 and up comes first, then the
        // three lazy adapters. Below API 29 the null slot is dropped, and any adapter failing
        // isSupportedPlatform is removed.
        var providers = arrayOf<TlsPlatform?>(
            if (AbstractSocketAdapter.isAndroid && Build.VERSION.SDK_INT >= 29)
                PlatformSocketAdapter()
            else
                null, LazySocketAdapter(PlayProviderAdapter.FACTORY), LazySocketAdapter(ConscryptAdapter.FACTORY), LazySocketAdapter(BcAlpnNegotiator.FACTORY)
        ).filterNotNull().filter(TlsPlatform::isSupportedPlatform)

        this.providers = ArrayList(providers)
    }

    /*
     * 构建证书链清理器
     */
    override fun buildTrustChainCleaner(manager: X509TrustManager): ChainCleaner {
        // The extensions constructor throws IllegalArgumentException for a trust manager it cannot
        // wrap, and that selects the trust-root-index cleaner instead.
        val extensions = try {
            X509TrustManagerExtensions(manager)
        } catch (iae: IllegalArgumentException) {
            null
        }
        return if (extensions != null) TrustManagerWrapper(
            manager,
            extensions
        ) else BasicChainCleaner(buildTrustRootIndex(manager))
    }

    override fun configureSocket(sSLSocket: SSLSocket, s: String?, list: List<Protocol>) {
        // If no provider accepts the socket, nothing is configured.
        providers.firstOrNull(predicate = { it.isProtocolSupported(sSLSocket) }
        )?.run {
            configureTls(sSLSocket, s, list)
        }
    }

    override fun selectProtocol(sSLSocket: SSLSocket): String? {
        // Returns null when no provider accepts the socket.
        return providers.firstOrNull(predicate = { it.isProtocolSupported(sSLSocket) }
        )?.getSelectedProtocol(sSLSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

}
