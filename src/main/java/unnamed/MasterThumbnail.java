package unnamed;

import android.graphics.Bitmap;

/** One entry of the slide master picker: a master's own page (page 1) or one of its layouts. */
public class MasterThumbnail {
    private final int position;
    private final int masterIndex;
    private final boolean layout;
    private int pageNum;
    Bitmap bitmap;

    /** position: its place in the list of all masters' entries. */
    public MasterThumbnail(int position, int masterIndex, boolean layout) {
        this.position = position;
        this.masterIndex = masterIndex;
        this.layout = layout;
    }

    public int getPosition() {
        return position;
    }

    public int getMasterIndex() {
        return masterIndex;
    }

    public boolean isLayout() {
        return layout;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
