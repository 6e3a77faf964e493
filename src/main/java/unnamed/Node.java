package unnamed;

/**
 * A node of the tree that OrderedGroup builds; a group clones its children through {@link #clone()}.
 */
public class Node implements Cloneable {
    @Override
    public Node clone() {
        try {
            return (Node) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
