package unnamed;

/** The action mode the document screen is in: none, finding text, or cropping a picture. */
public enum DocActionMode {
    NONE, FIND, CROP
}
