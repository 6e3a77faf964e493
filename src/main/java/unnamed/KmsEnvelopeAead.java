/*
 * Encrypts with a data key taken from the keyset's primary entry, and stores that key, encrypted
 * by a key-encryption Aead with empty associated data, in front of the payload. The output is a
 * 4-byte big-endian length, then the encrypted key, then the payload ciphertext. decrypt reverses
 * the split, recovers the key, and decrypts the payload with the caller's associated data.
 */
package unnamed;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;

public final class KmsEnvelopeAead implements Aead {

  public static final byte[] EMPTY_BYTES = new byte[0];
  public final KeysetHandle keyset;
  public final Aead kekAead;

  public KmsEnvelopeAead(KeysetHandle keyset, Aead kekAead) {
    this.keyset = keyset;
    this.kekAead = kekAead;
  }

  @Override
  public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
    byte[] dek = KeysetUtil.getPrimary(keyset).getValue().toByteArray();

    byte[] encryptedDek = kekAead.encrypt(dek, EMPTY_BYTES);

    byte[] encryptedPlaintext =
        KeysetUtil.getPrimitive(keyset, dek, Aead.class)
            .encrypt(plaintext, associatedData);

    return concatWithLength(encryptedDek, encryptedPlaintext);
  }

  @Override
  public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
    try {
      ByteBuffer ciphertextBuffer = ByteBuffer.wrap(ciphertext);

      // ByteBuffer reads big-endian by default, matching the putInt in concatWithLength.
      int dekLength = ciphertextBuffer.getInt();
      // Example: for a 100-byte ciphertext the length must be 1 to 96; zero, negative or larger
      // values are rejected before any allocation.
      if (dekLength <= 0 || dekLength > ciphertext.length - 4) {
        // The DEK length is bounded by the ciphertext size.
        throw new GeneralSecurityException("invalid ciphertext");
      }

      byte[] encryptedDek = new byte[dekLength];
      ciphertextBuffer.get(encryptedDek, 0, encryptedDek.length);

      // Everything after the encrypted key is taken as the payload, which may be empty.
      byte[] encryptedPayload = new byte[ciphertextBuffer.remaining()];
      ciphertextBuffer.get(encryptedPayload, 0, encryptedPayload.length);

      byte[] dek = kekAead.decrypt(encryptedDek, EMPTY_BYTES);

      return KeysetUtil.getPrimitive(keyset, dek, Aead.class)
          .decrypt(encryptedPayload, associatedData);

    } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException ex) {
      // All parsing failures are reported as one exception.
      throw new GeneralSecurityException("invalid ciphertext", ex);
    }
  }

  public final byte[] concatWithLength(byte[] dei, byte[] encryptedPlaintext) {
    // Example: a 60-byte encrypted key and a 40-byte payload give a 104-byte array whose first
    // four bytes hold 60.
    return ByteBuffer.allocate(4 + dei.length + encryptedPlaintext.length)
        .putInt(dei.length)
        .put(dei)
        .put(encryptedPlaintext)
        .array();
  }
}
