/*
 * Holds mutable sort settings with plain getters; the flags start false and maxCount starts at
 * 1000.
 */
package unnamed;

public class SortOptions {

    public boolean ascending = false;
    public boolean inverted = false;

    public boolean wrapping = false;
    public int maxCount = 1000;

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isAscending() {
        return ascending;
    }


    public boolean isWrapping() {
        return wrapping;
    }

    public boolean isInverted() {
        return inverted;
    }


    /**
     * Returns this so calls can be chained; the boolean flags have no setter and are set through
     * the public fields.
     */
    public SortOptions setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

}
