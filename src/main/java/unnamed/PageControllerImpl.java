package unnamed;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

/**
 * Page navigation over the engine of the open document: a move goes to the engine's page move
 * (first 0, previous 1, next 2, last 5, a given page 6).
 */
final class PageControllerImpl extends PageControllerBase {
    private boolean dirty;
    private boolean active;

    @Override
    public PageInfo getPageInfo() {
        EV.CONFIG_INFO config = EngineBase.getInstance().getConfig();
        PageInfo info = new PageInfo();
        info.total = config.nTotalPages;
        info.current = config.nCurPage;
        info.start = 1;
        info.end = config.nTotalPages;
        return info;
    }

    /** The engine's edit status, which the sheet's action bar reads: bit 0 undo, bit 1 redo. */
    @Override
    public long getTimestamp() {
        return EngineBase.getInstance().getEditStatus();
    }

    /** The text marked in the document. */
    @Override
    public String getName() {
        return EngineBase.getInstance().getMarkString();
    }

    @Override
    public void onStart() {
        active = true;
    }

    @Override
    public void commit() {
        dirty = false;
    }

    @Override
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void reset() {
        active = false;
        dirty = false;
    }

    @Override
    public void navigate(PageMove move, int index) {
        int moveType;
        switch (move) {
            case FIRST:
                moveType = 0;
                break;
            case PREV:
                moveType = 1;
                break;
            case NEXT:
                moveType = 2;
                break;
            case LAST:
                moveType = 5;
                break;
            default:
                moveType = 6;
                break;
        }
        EngineBase.getInstance().movePage(moveType, index);
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
