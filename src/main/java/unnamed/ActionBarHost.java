package unnamed;

/** The screen's support action bar, as the document action bar sets its home button. */
public interface ActionBarHost {
    void setNavigationIcon(int resId);

    void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);
}
