package unnamed;

/**
 * A slide of the thumbnail list: hidden in the slide show (its mark in the list, isChecked), and
 * with a transition or animation badge.
 */
public class SlideThumbnailItem extends ThumbnailItem {
    private boolean hidden;
    private boolean transition;

    public SlideThumbnailItem(boolean restricted) {
        super(restricted);
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** The hidden mark the list shows. */
    public boolean isChecked() {
        return hidden;
    }

    public void setChecked(boolean checked) {
        hidden = checked;
    }

    /** A visible slide is selected with true. */
    public void select(boolean visible) {
        hidden = !visible;
    }

    public boolean hasTransition() {
        return transition;
    }

    public void setTransition(boolean transition) {
        this.transition = transition;
    }

    /** The page helper reports transitions and animations together (getTransition). */
    public boolean hasAnimation() {
        return transition;
    }
}
