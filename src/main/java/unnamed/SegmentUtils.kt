/*
 * Helpers that treat the CLOSED sentinel as holding no segment and otherwise cast a value to a
 * segment type.
 */
package unnamed

fun <S : SegmentBase<S>> Any?.castSegment(): Any? = this

fun <S : SegmentBase<S>> Any?.requireSegment(): S {
    check(this !== CLOSED) { "Does not contain segment" }
    @Suppress("UNCHECKED_CAST")
    return this as S
}

val Any?.isPlaceholder get() = this === CLOSED
