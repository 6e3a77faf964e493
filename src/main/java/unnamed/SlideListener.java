package unnamed;

/** The engine's listener of a slide document screen. */
public interface SlideListener extends ViewListener {
}
