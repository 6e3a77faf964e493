package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public class G9 extends F9 {
    /**
     * Returns true if at least one element was added. Collections go through addAll, other
     * iterables one element at a time.
     */
    public static <T> boolean t(Collection<? super T> collection, Iterable<? extends T> elements) {
        tq.f(collection, "<this>");
        tq.f(elements, "elements");
        if (elements instanceof Collection) {
            return collection.addAll((Collection) elements);
        }
        boolean result = false;
        for (T element : elements) {
            if (collection.add(element)) {
                result = true;
            }
        }
        return result;
    }

    public static <T> boolean u(Collection<? super T> collection, T[] elements) {
        tq.f(collection, "<this>");
        tq.f(elements, "elements");
        return collection.addAll(q4.c(elements));
    }

    public static <T> T v(List<T> list) {
        tq.f(list, "<this>");
        // An empty list throws NoSuchElementException before B9.k is called.
        if (!list.isEmpty()) {
            return list.remove(B9.k(list));
        }
        throw new NoSuchElementException("List is empty.");
    }
}
