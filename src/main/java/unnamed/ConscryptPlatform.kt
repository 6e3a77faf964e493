/*
 * Adapts Conscrypt SSL sockets to OkHttp's SocketAdapter so OkHttp can set ALPN protocols and
 * session tickets on them and read back the negotiated protocol. Each per-socket method first
 * checks that the socket is a Conscrypt socket; any other socket is left alone or gets null. The
 * companion factory lets a DeferredSocketAdapter create this adapter lazily, once it sees a socket
 * that passes both the OkHttp support check and the Conscrypt check.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform as OkHttpConscrypt

class ConscryptPlatform : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun isSupported(): Boolean {
        return OkHttpConscrypt.isSupported
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else {
            null
        }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            // The Protocol list is turned into ALPN name strings, and then into an array because
            // Conscrypt's setter takes an array.
            val names = Platform.alpnProtocolNames(protocols)
            Conscrypt.setApplicationProtocols(sslSocket, names.toTypedArray())
        }
    }

    companion object {
        val conscryptFactory: DeferredSocketAdapter.Factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return OkHttpConscrypt.isSupported && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptPlatform()
            }
        }
    }
}
