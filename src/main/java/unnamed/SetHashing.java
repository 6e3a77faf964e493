package unnamed;

import java.util.Set;

/**
 * The hash code a set must have: the sum of its elements' hash codes, a null element counting 0.
 */
public final class SetHashing {
    public static int hashCodeOf(Set<?> set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
