package unnamed;

/**
 * A file or folder: as the information dialog shows it (name, folder, size, last change), as a row of
 * the file browser (path, name, folder or not), and as the target the save-as and export dialogs build
 * (the folder in path, the name without its extension, the extension).
 */
public class FileInfoItem {
    public boolean isDirectory;
    public String parentPath;
    public long size;
    public long updateTime;
    public String extension;
    private String path;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The folder the file is in. */
    public String getLocation() {
        return parentPath;
    }
}
