package unnamed

/**
 * A segment of a segment list, as SegmentUtils casts to it: only the type, with the marker [CLOSED] that stands
 * where a closed list holds no segment.
 */
abstract class SegmentBase<S : SegmentBase<S>>

/** Stands in a segment slot once the list is closed. */
@JvmField
val CLOSED: Any = Any()
