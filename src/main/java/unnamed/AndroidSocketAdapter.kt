/*
 * Connects Android's platform TLS socket API to OkHttp's socket-adapter mechanism. Factory.create
 * returns an adapter only on Android at API level 29 or higher. configureTlsExtensions turns on
 * session tickets and writes the ALPN list before the handshake, and getSelectedProtocol reads the
 * negotiated protocol afterwards.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter

@SuppressLint("NewApi")
public class AndroidSocketAdapter : SocketAdapter {
  public override fun matchesSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

  public override fun isSupported(): Boolean = Factory.isSupported()

  @SuppressLint("NewApi")
  public override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
      try {
          // An empty string becomes null, so callers get null both when nothing was negotiated and
          // when the socket throws UnsupportedOperationException.
          sslSocket.getApplicationProtocol()?.takeIf ( { it != "" } )
      } catch (_: UnsupportedOperationException) {
          null
      }

  @SuppressLint("NewApi")
  public override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>,
  ): Unit {
    try {
      SSLSockets.setUseSessionTickets(sslSocket, true)
      val sslParameters = sslSocket.getSSLParameters()
      sslParameters.setApplicationProtocols(Platform.alpnProtocolNames(protocols).toTypedArray())
      sslSocket.setSSLParameters(sslParameters)
    } catch (e: IllegalArgumentException) {
      // Platform argument errors are rethrown as IOException, so callers handle them like other
      // socket failures.
      throw IOException("Android internal error", e)
    }
  }

  public companion object Factory {
    public fun create(): SocketAdapter? = if (isSupported()) AndroidSocketAdapter() else null

    public fun isSupported(): Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
  }
}
