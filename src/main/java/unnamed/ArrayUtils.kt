/*
 * arrayOfNulls makes a new array of the given size with the reference array's runtime component
 * type, and checkToIndex rejects only an end index above size.
 */
package unnamed

public open class ArrayUtils {
  public companion object {
    @JvmStatic
    public fun <T : Any?> arrayOfNulls(reference: Array<T>, size: Int): Array<T> {
        val reference = reference as java.lang.Object
        val result = java.lang.reflect.Array.newInstance(reference.getClass().getComponentType(), size) as Any
        @Suppress("UNCHECKED_CAST")
        return result as Array<T>
    }

    @JvmStatic
    public fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }
  }
}
