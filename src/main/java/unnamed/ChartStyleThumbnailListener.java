package unnamed;

/** The engine's listener of chart style thumbnails; the engine keeps it while set. No screen takes these callbacks. */
public interface ChartStyleThumbnailListener {
}
