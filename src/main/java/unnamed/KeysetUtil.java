package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.Keyset;

/**
 * The keyset look-ups of KmsEnvelopeAead: the primary key of a keyset handle, and a primitive of that key's type made
 * from other key bytes.
 */
public final class KeysetUtil {
    public static KeyData getPrimary(KeysetHandle keyset) throws GeneralSecurityException {
        Keyset keys = CleartextKeysetHandle.getKeyset(keyset);
        for (Keyset.Key key : keys.getKeyList()) {
            if (key.getKeyId() == keys.getPrimaryKeyId()) {
                return key.getKeyData();
            }
        }
        throw new GeneralSecurityException("keyset has no primary key");
    }

    public static <P> P getPrimitive(KeysetHandle keyset, byte[] key, Class<P> primitiveClass)
            throws GeneralSecurityException {
        return Registry.getPrimitive(getPrimary(keyset).getTypeUrl(), key, primitiveClass);
    }
}
