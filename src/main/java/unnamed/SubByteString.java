package unnamed;

/**
 * A view that selects a portion of the underlying byte array,
 * accessing the wrapped buffer directly.
 */
public final class SubByteString extends ArrayByteSequence {
  /**
   * The offset.
   */
  public final int offset;

  /**
   * The length.
   */
  public final int length;

  /**
   * Creates a view of the given byte array with the given offset and length.
   *
   * @param buffer     the array to wrap
   * @param offset the offset to beginning of the view
   * @param length the length of the view
   */
  public SubByteString(byte[] buffer, int offset, int length) {
    super(buffer);
    // The range from offset to offset + length is checked against buffer.length before the fields
    // are set.
    ByteSequence.checkRange(offset, offset + length, buffer.length);
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final byte byteAt(int index) {
    // Return a byte from the selected portion.
    if ((length - (index + 1) | index) < 0) {
      if (index < 0) {
        throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
      }
      throw new ArrayIndexOutOfBoundsException("Index > length: "
              + index + ", " + length);
    }
    return bytes[offset + index];
  }

  @Override
  public final byte unsafeByteAt(int index) {
    // No bounds check is made, so callers must keep index between 0 and length - 1.
    return bytes[offset + index];
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final int getOffset(){
    return offset;
  }

  @Override
  public final void copyTo(
          byte[] target, int sourceOffset, int targetOffset, int length) {
    System.arraycopy(this.bytes, offset + sourceOffset, target, targetOffset, length);
  }

}
