/*
 * Stand-in for the device-management SDK: how the agent passes gateway ids to a client app in
 * intent extras: the bytes XOR the requesting package's name, in Base64.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;

public class SecretCodec {
    public static String encode(String packageName, byte[] data) {
        return Base64.encodeToString(mix(packageName, data), Base64.NO_WRAP);
    }

    public static byte[] decode(String packageName, String encoded) throws BadPaddingException {
        try {
            return mix(packageName, Base64.decode(encoded, Base64.NO_WRAP));
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new BadPaddingException("Not an encoded value");
        }
    }

    public static byte[] mix(String packageName, byte[] data) {
        byte[] key = packageName.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
