package unnamed;

import java.io.File;

/** The check for files the launcher opens without asking the engine (".asc"): a readable file. */
public class FileSecurityChecker {
    public static boolean canOpenFile(String path) {
        File file = new LocalFile(path);
        return file.isFile() && file.canRead();
    }
}
