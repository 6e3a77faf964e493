package unnamed;

import com.privenex.document.baseframe.DocumentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The document screens open now, the latest last. A document fragment adds itself when it opens its
 * file and removes itself when it closes; the launcher clears the list before it opens another.
 */
public class DocumentRegistry {
    private static final DocumentRegistry instance = new DocumentRegistry();
    private final List<DocumentFragment> fragments = new ArrayList<>();
    // a screen that shows a document without a fragment (the PPS slide show); null when none
    private Object eventListener;

    public static DocumentRegistry getInstance() {
        return instance;
    }

    public synchronized void add(DocumentFragment fragment) {
        fragments.remove(fragment);
        fragments.add(fragment);
    }

    public synchronized void remove(DocumentFragment fragment) {
        fragments.remove(fragment);
    }

    public synchronized boolean hasOpenDocument() {
        return !fragments.isEmpty() || eventListener != null;
    }

    public synchronized void setEventListener(Object listener) {
        eventListener = listener;
    }

    public synchronized DocumentFragment getCurrentFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public synchronized int getCount() {
        return fragments.size();
    }

    public synchronized void clear() {
        fragments.clear();
        eventListener = null;
    }
}
