package unnamed;

/** The engine's listener of page thumbnails; the engine keeps it while set. No screen takes these callbacks. */
public interface ThumbnailListener {
}
