package unnamed;

import java.util.AbstractSet;

/**
 * A set that is not changed once made; a subclass tells whether its hash code is cheap to compute.
 */
public abstract class BaseImmutableSet<E> extends AbstractSet<E> {
    public boolean isHashCodeFast() {
        return false;
    }
}
