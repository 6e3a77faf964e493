package unnamed;

import android.graphics.Bitmap;

/** One page of a thumbnail list: its picture once drawn. */
public class ThumbnailItem {
    private final boolean restricted;
    private Bitmap bitmap;
    private Object content;
    private boolean loaded;
    private boolean selectionMode;

    /** restricted: the page may be chosen only once the engine has drawn it anew. */
    public ThumbnailItem(boolean restricted) {
        this.restricted = restricted;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** What the picture shows; null until the engine has drawn the page. */
    public Object getContent() {
        return content;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        content = loaded ? bitmap : null;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }
}
