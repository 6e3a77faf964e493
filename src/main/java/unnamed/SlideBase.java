package unnamed;

/**
 * The common base of the document-wide singletons that sit over the engine (page navigation, the
 * sheet's view state, slide editing). It holds nothing itself.
 */
public abstract class SlideBase {
}
