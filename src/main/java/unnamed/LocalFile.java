package unnamed;

import java.io.File;

/** A file on the device's own storage. */
public class LocalFile extends File {
    public LocalFile(String path) {
        super(path);
    }

    public LocalFile(String parent, String child) {
        super(parent, child);
    }

    public LocalFile(File parent, String child) {
        super(parent, child);
    }
}
