/*
 * A node that holds child nodes in a set, kept in insertion order or, when sorted, in a TreeSet's
 * order. Equality and hashing look only at the children. Cloning deep-copies each child into a new
 * group with the same sorted flag.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

public class OrderedGroup extends Node {

    /**
     * Only the constructors read this flag to choose the set type, so changing it later does not
     * reorder the existing children.
     */
    public boolean sorted = false;

    public Set<Node> children = null;

    public OrderedGroup() {
        children = new LinkedHashSet<>();
    }

    public Set<Node> getChildren() {
        return children;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final OrderedGroup other = (OrderedGroup) obj;
        // Two groups are equal when they share the same set object or their sets are equal; the
        // sorted flag is ignored.
        return !(this.children != other.children && (this.children == null || !this.children.equals(other.children)));
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // With no children, the set hash is 0, giving 29 * 7 = 203.
        hash = 29 * hash + (this.children != null ? this.children.hashCode() : 0);
        return hash;
    }

    /**
     * A child equal to one already present is not added again.
     */
    public synchronized void addChild(Node node) {
        children.add(node);
    }

    @Override
    public OrderedGroup clone() {
        Node[] clonedChildren = new Node[children.size()];

        int index = 0;
        for (Node child : children) {
            clonedChildren[index++] = (child != null) ? child.clone() : null;
        }

        return new OrderedGroup(sorted, clonedChildren);
    }

    public OrderedGroup(boolean sorted) {
        this.sorted = sorted;
        if (!sorted) {
            children = new LinkedHashSet<Node>();
        } else {
            children = new TreeSet<Node>();
        }
    }

    public OrderedGroup(boolean sorted, Node ... children) {
        this.sorted = sorted;
        if (!sorted) {
            this.children = new LinkedHashSet<Node>();
        } else {
            this.children = new TreeSet<Node>();
        }
        this.children.addAll(Arrays.asList(children));
    }
}
