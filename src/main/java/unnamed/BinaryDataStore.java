/*
 * Serializable holder that maps string keys to byte arrays through one public field.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public class BinaryDataStore implements Serializable {
    public HashMap<String, byte[]> entries = new HashMap<>();
}
