package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import okhttp3.Protocol;
import okhttp3.internal.platform.android.SocketAdapter;
import org.conscrypt.Conscrypt;
import org.junit.Test;

public class TlsAdapterTest {
    private static SSLSocket socket(SSLContext context) throws Exception {
        context.init(null, null, null);
        return (SSLSocket) context.getSocketFactory().createSocket();
    }

    @Test
    public void conscryptAdapterTakesConscryptSocketsAndSetsAlpn() throws Exception {
        SSLSocket conscrypt = socket(SSLContext.getInstance("TLS", Conscrypt.newProvider()));
        SSLSocket jdk = socket(SSLContext.getInstance("TLS"));

        assertTrue(ConscryptPlatform.Companion.getConscryptFactory().matchesSocket(conscrypt));
        assertFalse(ConscryptPlatform.Companion.getConscryptFactory().matchesSocket(jdk));
        SocketAdapter adapter = ConscryptPlatform.Companion.getConscryptFactory().create(conscrypt);
        adapter.configureTlsExtensions(conscrypt, "example.test", Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
        assertArrayEquals(new String[] {"h2", "http/1.1"}, Conscrypt.getApplicationProtocols(conscrypt));
        assertNull(adapter.getSelectedProtocol(jdk));
    }

    @Test
    public void androidAdapterIsNotMadeOffAndroid() {
        assertFalse(AndroidSocketAdapter.Factory.isSupported());
        assertNull(AndroidSocketAdapter.Factory.create());
    }
}
