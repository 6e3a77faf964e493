package unnamed;

/** A file as the information dialog shows it: its name, folder, size and last change. */
public class FileInfoItem {
    public boolean isDirectory;
    public String parentPath;
    public long size;
    public long updateTime;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return name;
    }

    /** The folder the file is in. */
    public String getLocation() {
        return parentPath;
    }
}
