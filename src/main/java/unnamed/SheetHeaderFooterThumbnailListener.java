package unnamed;

/** The engine's listener of sheet header and footer thumbnails; the engine keeps it while set. No screen takes these callbacks. */
public interface SheetHeaderFooterThumbnailListener {
}
