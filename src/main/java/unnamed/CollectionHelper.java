/*
 * Gives Java callers Kotlin-style addAll and removeLast. Each method first checks its list or
 * collection and its argument with Intrinsics, which throws, naming the parameter, when one is
 * null.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class CollectionHelper {
    /**
     * Returns true if at least one element was added. Collections go through addAll, other
     * iterables one element at a time.
     */
    public static <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements instanceof Collection) {
            // A Collection goes in with a single call, so the result is whatever the target's
            // addAll reports, e.g. false when a Set already holds every element.
            return collection.addAll((Collection) elements);
        }
        boolean result = false;
        // Here each element is added on its own, and result turns true at the first add that
        // changes the collection.
        for (T element : elements) {
            if (collection.add(element)) {
                result = true;
            }
        }
        return result;
    }

    public static <T> boolean addAll(Collection<? super T> collection, T[] elements) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The array is viewed as a List so that addAll takes it in one call. An empty array adds
        // nothing.
        return collection.addAll(ArraysKt.asList(elements));
    }

    public static <T> T removeLast(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list throws NoSuchElementException.
        if (!list.isEmpty()) {
            // getLastIndex is size minus 1, e.g. 2 for a 3-element list. The int argument selects
            // remove(int index), which returns the element it removed.
            return list.remove(CollectionsKt.getLastIndex(list));
        }
        throw new NoSuchElementException("List is empty.");
    }
}
