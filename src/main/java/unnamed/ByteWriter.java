/*
 * Abstract sink that writes size bytes of src starting at srcOffset.
 */
package unnamed;

public abstract class ByteWriter {
    public abstract void write(byte[] src, int srcOffset, int size) throws ByteIo.ByteIoException;
}
