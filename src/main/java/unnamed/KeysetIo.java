/*
 * Static pass-throughs that read a Tink Keyset from a KeysetReader and write one to a
 * KeysetWriter, with exceptions propagating unchanged.
 */
package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

import com.google.crypto.tink.KeysetReader;
import com.google.crypto.tink.KeysetWriter;
import com.google.crypto.tink.proto.Keyset;

public final class KeysetIo {
    public static Keyset readKeyset(KeysetReader reader)
            throws IOException, GeneralSecurityException {
        return reader.read();
    }

    public static void writeKeyset(Keyset keyset, KeysetWriter writer) throws IOException {
        writer.write(keyset);
    }
}
