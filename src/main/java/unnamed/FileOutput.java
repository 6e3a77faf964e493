package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** Writes a file on the device's own storage. */
public class FileOutput extends FileOutputStream {
    public FileOutput(File file) throws FileNotFoundException {
        super(file);
    }
}
