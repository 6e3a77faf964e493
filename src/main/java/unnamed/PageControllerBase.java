/*
 * Declares a paged controller: page info, navigation by move kind or index, start, commit, dirty
 * and reset calls, and an activity flag. It also holds one instance created on first request.
 */
package unnamed;

abstract public class PageControllerBase  extends SlideBase
{
    abstract public PageInfo getPageInfo();
    abstract public long  getTimestamp();
    abstract public String getName();
    abstract public void onStart();
    abstract public void commit();
    abstract public void setDirty(boolean dirty);
    abstract public void reset();
    abstract public void navigate(PageMove move, int index);
    abstract public boolean isActive();

    public enum PageMove	{ FIRST, PREV, NEXT, LAST, SETPAGE }
    public class PageInfo { public int total, current, start, end; }

    public static volatile PageControllerBase instance = null;
    public static PageControllerBase getInstance(){
        // Double-checked locking on the volatile field creates PageControllerImpl on the first
        // call. Later callers read the field without taking the lock.
        if( instance == null) {
            synchronized (PageControllerBase.class) { if( instance == null){ instance = new PageControllerImpl(); } }
        }
        return instance;
    }
}
