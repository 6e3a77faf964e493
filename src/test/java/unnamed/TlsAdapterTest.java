/*
 * Checks OkHttp socket adapters on a plain JVM: the Conscrypt adapter accepts a Conscrypt socket
 * and writes the requested ALPN protocols onto it, while the Android adapter reports no support.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.SocketAdapter;
import org.conscrypt.Conscrypt;
import org.junit.BeforeClass;
import org.junit.Test;

public class TlsAdapterTest {
    // OkHttp makes its Platform before it asks socket adapters anything; in the other order its ConscryptPlatform
    // class starts first and trips OkHttp's own static-initialisation cycle.
    @BeforeClass
    public static void platformFirst() {
        Platform.Companion.get();
    }

    private static SSLSocket socket(SSLContext context) throws Exception {
        // Null key managers, trust managers and random make the context use its provider's
        // defaults.
        context.init(null, null, null);
        return (SSLSocket) context.getSocketFactory().createSocket();
    }

    @Test
    public void conscryptAdapterTakesConscryptSocketsAndSetsAlpn() throws Exception {
        SSLSocket conscrypt = socket(SSLContext.getInstance("TLS", Conscrypt.newProvider()));

        assertTrue(ConscryptPlatform.Companion.getConscryptFactory().matchesSocket(conscrypt));
        SocketAdapter adapter = ConscryptPlatform.Companion.getConscryptFactory().create(conscrypt);
        adapter.configureTlsExtensions(conscrypt, "example.test", Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
        // The protocols appear in the order given, by their ALPN names.
        assertArrayEquals(new String[] {"h2", "http/1.1"}, Conscrypt.getApplicationProtocols(conscrypt));
        // The socket was never connected, so no handshake has negotiated a protocol.
        assertNull(adapter.getSelectedProtocol(conscrypt));
    }

    @Test
    public void androidAdapterIsNotMadeOffAndroid() {
        // This class runs without Robolectric, so the factory reports no support and creates
        // nothing.
        assertFalse(AndroidSocketAdapter.Factory.isSupported());
        assertNull(AndroidSocketAdapter.Factory.create());
    }
}
