package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.AEADBadTagException;

import com.google.crypto.tink.aead.internal.InsecureNonceChaCha20;
import com.google.crypto.tink.aead.internal.Poly1305;
import com.google.crypto.tink.config.internal.TinkFipsUtil;

/**
 * Base for the ChaCha20-Poly1305 AEAD. Subclasses choose the cipher through createCipher, and the
 * key is also passed on every encrypt and decrypt call.
 */
public abstract class ChaCha20Poly1305Base {
  public static final TinkFipsUtil.AlgorithmFipsCompatibility algorithmPolicy =
      TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS;
  public abstract InsecureNonceChaCha20 createCipher(byte[] key, int initialCounter)
      throws InvalidKeyException;

  public final InsecureNonceChaCha20 payloadCipher;
  public final InsecureNonceChaCha20 macKeyCipher;

  public ChaCha20Poly1305Base(byte[] key) throws GeneralSecurityException {
    if (!algorithmPolicy.isCompatible()) {
      throw new GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.");
    }
    // Counter 1 for the payload and counter 0 for the MAC key keep the one-time Poly1305 key apart
    // from the payload keystream.
    this.payloadCipher = createCipher(key, /* initialCounter= */ 1);
    this.macKeyCipher = createCipher(key, /* initialCounter= */ 0);
  }

  public static byte[] buildMacInput(byte[] aad, ByteBuffer cipherText) {
    // Padding of 'aad' and ciphertext
    int aadLen = aad.length % 16 == 0 ? aad.length : (aad.length + (16 - aad.length % 16));
    int ctRemaining = cipherText.remaining();
    int ctLen =
        ctRemaining % 16 == 0
            ? ctRemaining
            : (ctRemaining + (16 - ctRemaining % 16));
    // Assemble input for mac
    byte[] macInput0 = new byte[aadLen + ctLen + 16];
    ByteBuffer dup = ByteBuffer.wrap(macInput0).order(ByteOrder.LITTLE_ENDIAN);
    dup.put(aad);
    ((Buffer) dup).position(aadLen);
    // put consumes the ciphertext buffer, so callers must reset its position afterwards.
    dup.put(cipherText);
    ((Buffer) dup).position(aadLen + ctLen);
    dup.putLong(aad.length);
    dup.putLong(ctRemaining);
    return dup.array();
  }

  public byte[] decrypt(ByteBuffer ciphertext, byte[] key, byte[] aad)
      throws GeneralSecurityException {
    // Fewer than 16 bytes cannot even hold the tag.
    if (ciphertext.remaining() < 16) {
      throw new GeneralSecurityException("ciphertext too short");
    }
    // Read the tag from the end of the buffer and exclude it from the limit
    int startPos = ciphertext.position();
    byte[] tag = new byte[16];
    ((Buffer) ciphertext).position(ciphertext.limit() - 16);
    ciphertext.get(tag);
    ((Buffer) ciphertext).position(startPos);
    ((Buffer) ciphertext).limit(ciphertext.limit() - 16);
    if (aad == null) {
      aad = new byte[0];
    }
    // Compute and verify tag
    try {
      byte[] macKey = deriveMacKey(key);
      byte[] macInput = buildMacInput(aad, ciphertext);
      // The tag is checked before anything is decrypted, and any failure surfaces as
      // AEADBadTagException.
      Poly1305.verifyMac(macKey, macInput, tag);
    } catch (GeneralSecurityException ex) {
      throw new AEADBadTagException(ex.toString());
    }
    // Decrypt
    ((Buffer) ciphertext).position(startPos);
    // The limit still excludes the tag, so only the ciphertext is decrypted.
    return payloadCipher.decrypt(key, ciphertext);
  }

  public void encrypt(ByteBuffer output, byte[] key, byte[] plaintext, byte[] aad)
      throws GeneralSecurityException {
    // The output needs room for the ciphertext plus the 16-byte tag.
    if (output.remaining() < plaintext.length + 16) {
      throw new IllegalArgumentException("Given ByteBuffer output is too small");
    }

    final int posBeforeEncryption = output.position();

    // Encrypt
    // This must be done first as it advances the position of the output buffer
    payloadCipher.encrypt(output, key, plaintext);
    // Compute tag
    // Reset the buffer to before the encryption
    ((Buffer) output).position(posBeforeEncryption);
    // Limit the buffer to the ciphertext we just put in to not compute the MAC on leftover data
    // or the tag itself
    ((Buffer) output).limit(output.limit() - 16);
    if (aad == null) {
      aad = new byte[0];
    }
    byte[] macKey = deriveMacKey(key);
    byte[] macInput = buildMacInput(aad, output);
    byte[] tag = Poly1305.computeMac(macKey, macInput);
    // Append tag
    ((Buffer) output).limit(output.limit() + 16);
    output.put(tag);
  }

  public final byte[] deriveMacKey(byte[] key) throws GeneralSecurityException {
    // The first 32 bytes of the counter-0 keystream form the one-time Poly1305 key.
    ByteBuffer keystream = ByteBuffer.wrap(macKeyCipher.encrypt(key, new byte[32]));
    byte[] macKey = new byte[32];
    keystream.get(macKey);
    return macKey;
  }
}
