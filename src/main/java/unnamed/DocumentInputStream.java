package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Reads a document's (or its thumbnail's) bytes from the device's storage. Files here are kept as
 * they are, so the stream gives them back unchanged.
 */
public class DocumentInputStream extends FileInputStream {
    public DocumentInputStream(File file) throws FileNotFoundException {
        super(file);
    }
}
