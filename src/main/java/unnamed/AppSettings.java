package unnamed;

import com.privenex.office.evengine.EngineBase;

/**
 * The find and replace options of the document screen (match case, whole word, wildcards, the
 * search order and where to look) and the searches and replaces they run in the engine. The screen's
 * find bar hears of the results through its listener and callback.
 */
public class AppSettings {
    /** How a search went. */
    public interface FindResultListener {
        void onSearchFailed();

        void onSearchEnd();

        void onSearchCancelled();

        void onSearchStopped();

        void onSearchProgress();

        void onSearchError();
    }

    /** How a replace went. */
    public interface Callback {
        void onReplaced();

        void onReplaceAllDone();

        void onLimitExceeded();
    }

    private static final AppSettings instance = new AppSettings();

    private FindResultListener resultListener;
    private Callback callback;
    private boolean matchCase;
    private boolean wholeWord;
    private boolean useRegex;
    // 1 by rows, 0 by columns
    private int direction = 1;
    // where to look: 0 formulas, 1 values, 2 comments
    private int replaceOption;
    private int findScope;
    private String keyword;
    private int foundCount;
    private int replaceCount;
    private boolean replacingAll;

    public static AppSettings getInstance() {
        return instance;
    }

    public void setResultListener(FindResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getMenuLayout() {
        return direction;
    }

    public int getViewLayout() {
        return replaceOption;
    }

    public boolean getFindOption1() {
        return matchCase;
    }

    public boolean getFindOption2() {
        return wholeWord;
    }

    public boolean getFindOption3() {
        return useRegex;
    }

    public void setMatchCase(boolean matchCase) {
        this.matchCase = matchCase;
    }

    public void setWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }

    public void setUseRegex(boolean useRegex) {
        this.useRegex = useRegex;
    }

    public void setSearchDirection(int direction) {
        this.direction = direction;
    }

    public void setReplaceOption(int replaceOption) {
        this.replaceOption = replaceOption;
    }

    /** Where the search starts: the left edge of the engine's current result. */
    public void setFindScope(int findScope) {
        this.findScope = findScope;
    }

    /** A word has been searched for. */
    public boolean hasKeyword() {
        return keyword != null;
    }

    /** The last search found something. */
    public boolean hasFindResult() {
        return foundCount > 0;
    }

    /** The engine marks what it finds (and moves to it): nothing marked, the word is not there. */
    public void search(String query, boolean forward) {
        keyword = query;
        EngineBase.getInstance().searchStart(query, matchCase, wholeWord, false, false, false, findScope,
                forward ? 0 : 1, useRegex ? 1 : 0);
        String found = EngineBase.getInstance().getMarkString();
        foundCount = found == null || found.isEmpty() ? 0 : 1;
        if (resultListener != null) {
            if (foundCount > 0) {
                resultListener.onSearchProgress();
            } else {
                resultListener.onSearchError();
            }
        }
    }

    public void replace(String find, String replacement, boolean all) {
        replacingAll = all;
        EngineBase.getInstance().setReplace(find, direction, matchCase ? 1 : 0, wholeWord ? 1 : 0, replacement,
                all ? 1 : 0, replaceOption, 0, 0);
    }

    /** The engine has replaced (the find bar had the counts, onUpdateCounts): once, or all. */
    public void onReplaceDone() {
        if (callback != null) {
            if (replacingAll) {
                callback.onReplaceAllDone();
            } else {
                callback.onReplaced();
            }
        }
    }

    public void setReplaceCounts(int found, int replaced) {
        foundCount = found;
        replaceCount = replaced;
    }

    public void stopSearch() {
        EngineBase.getInstance().searchStop();
        if (resultListener != null) {
            resultListener.onSearchStopped();
        }
    }

    /** The results found stop being marked. */
    public void clearHighlight() {
        foundCount = 0;
    }

    public void resetSearch() {
        keyword = null;
        foundCount = 0;
        replaceCount = 0;
    }
}
