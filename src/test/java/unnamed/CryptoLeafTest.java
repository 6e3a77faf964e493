/*
 * Tests of crypto helpers built on Tink: a ChaCha20-Poly1305 base class checked against Tink's own
 * implementation, an envelope AEAD that wraps a data key with a key-encryption key, keyset write
 * and read, and registration of a primitive wrapper. register runs once for the class so AEAD key
 * templates can be generated and used in every test. Each test makes its own fresh keys.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.BinaryKeysetReader;
import com.google.crypto.tink.BinaryKeysetWriter;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.internal.InsecureNonceChaCha20;
import com.google.crypto.tink.aead.internal.InsecureNonceChaCha20Poly1305;
import com.google.crypto.tink.proto.Keyset;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import javax.crypto.AEADBadTagException;
import org.junit.BeforeClass;
import org.junit.Test;

public class CryptoLeafTest {
    private static final byte[] PLAIN = "a document to keep".getBytes(StandardCharsets.UTF_8);
    private static final byte[] AAD = {1, 2, 3};

    /**
     * AeadConfig.register must come before generateNew and getPrimitive with the AES-GCM templates
     * used below.
     */
    @BeforeClass
    public static void register() throws GeneralSecurityException {
        AeadConfig.register();
    }

    @Test
    public void chaCha20Poly1305SealsAndOpensAndRejectsATamperedTag() throws Exception {
        // A fixed 32-byte key and 12-byte nonce make the output comparable byte for byte with
        // Tink's implementation.
        byte[] key = new byte[32];
        Arrays.fill(key, (byte) 7);
        byte[] nonce = new byte[12];
        nonce[0] = 9;
        // The subclass supplies only the cipher, built from Tink's InsecureNonceChaCha20 with the
        // key and starting counter it is given.
        ChaCha20Poly1305Base aead = new ChaCha20Poly1305Base(key) {
            @Override
            public InsecureNonceChaCha20 createCipher(byte[] k, int initialCounter) throws java.security.InvalidKeyException {
                return new InsecureNonceChaCha20(k, initialCounter);
            }
        };
        // Room for the plaintext plus the 16-byte tag.
        ByteBuffer out = ByteBuffer.allocate(PLAIN.length + 16);
        aead.encrypt(out, nonce, PLAIN, AAD);
        byte[] sealed = out.array();
        assertArrayEquals(new InsecureNonceChaCha20Poly1305(key).encrypt(nonce, PLAIN, AAD), sealed);
        // A clone is decrypted because the next line flips a bit in the last tag byte of sealed
        // itself.
        assertArrayEquals(PLAIN, aead.decrypt(ByteBuffer.wrap(sealed.clone()), nonce, AAD));
        sealed[sealed.length - 1] ^= 1;
        assertThrows(AEADBadTagException.class, () -> aead.decrypt(ByteBuffer.wrap(sealed), nonce, AAD));
        // 15 bytes cannot even hold the 16-byte tag.
        assertThrows(GeneralSecurityException.class, () -> aead.decrypt(ByteBuffer.allocate(15), nonce, AAD));
    }

    @Test
    public void envelopeWrapsTheDataKeyWithTheKeyEncryptionKey() throws Exception {
        KeysetHandle dataKeys = KeysetHandle.generateNew(KeyTemplates.get("AES128_GCM"));
        Aead kek = KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM")).getPrimitive(Aead.class);
        KmsEnvelopeAead envelope = new KmsEnvelopeAead(dataKeys, kek);

        // sealed starts with a 4-byte big-endian length (ByteBuffer's default order), followed by
        // that many bytes of wrapped data key.
        byte[] sealed = envelope.encrypt(PLAIN, AAD);
        assertArrayEquals(PLAIN, envelope.decrypt(sealed, AAD));
        int wrappedLength = ByteBuffer.wrap(sealed).getInt();
        // Unwrapping with the KEK and empty associated data yields the primary data key's raw
        // value.
        assertArrayEquals(KeysetUtil.getPrimary(dataKeys).getValue().toByteArray(),
                kek.decrypt(Arrays.copyOfRange(sealed, 4, 4 + wrappedLength), new byte[0]));

        Aead otherKek = KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM")).getPrimitive(Aead.class);
        // A different KEK cannot unwrap the data key.
        assertThrows(GeneralSecurityException.class, () -> new KmsEnvelopeAead(dataKeys, otherKek).decrypt(sealed, AAD));
        // A length prefix of 9 with one byte behind it, and 2 bytes that cannot hold the 4-byte
        // prefix, are both rejected.
        assertThrows(GeneralSecurityException.class, () -> envelope.decrypt(new byte[] {0, 0, 0, 9, 1}, AAD));
        assertThrows(GeneralSecurityException.class, () -> envelope.decrypt(new byte[2], AAD));
    }

    @Test
    public void keysetIsWrittenAndReadBack() throws Exception {
        Keyset keyset = CleartextKeysetHandle.getKeyset(KeysetHandle.generateNew(KeyTemplates.get("AES128_GCM")));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        KeysetIo.writeKeyset(keyset, BinaryKeysetWriter.withOutputStream(bytes));
        // The keyset read back equals the one written.
        assertEquals(keyset, KeysetIo.readKeyset(BinaryKeysetReader.withBytes(bytes.toByteArray())));
    }

    @Test
    public void registeredWrapperWrapsASetWithAPrimary() throws Exception {
        // Registering lets Registry.wrap find this wrapper for CryptoPrimitive.
        CryptoPrimitiveWrapper.register();
        PrimitiveSet<CryptoPrimitive> set = PrimitiveSet.newPrimitiveSet(CryptoPrimitive.class);
        Keyset.Key key = CleartextKeysetHandle.getKeyset(KeysetHandle.generateNew(KeyTemplates.get("AES128_GCM"))).getKey(0);
        PrimitiveSet.Entry<CryptoPrimitive> entry = set.addPrimitive(new CryptoPrimitive() {}, key);
        // A set with no primary cannot be wrapped.
        assertThrows(GeneralSecurityException.class, () -> CryptoPrimitiveWrapper.INSTANCE.wrap(set));

        set.setPrimary(entry);
        CryptoPrimitive wrapped = Registry.wrap(set, CryptoPrimitive.class);
        // The wrapped primitive holds the very set it was given.
        assertSame(set, ((CryptoPrimitiveWrapper.WrappedPrimitive) wrapped).primitiveSet);
    }
}
