package unnamed;

/** What the Word bookmark list (WordBookmarkAdapter) tells its dialog: a row was tapped or deleted. */
public interface BookmarkItemListener {
    void onSelect(int position);

    void onDelete(int position);
}
