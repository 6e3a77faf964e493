package unnamed;

/**
 * The category of the selected object whose commands have their own entries in the state map
 * (CommandStateController.classifyObjectType): none, a shape, a video.
 */
public enum DocumentType {
    NONE,
    SHAPE,
    VIDEO
}
