package unnamed;

import java.io.Closeable;
import java.io.EOFException;

/**
 * Reads the values of a tagged binary protocol: fields with a type and an id, scalars, strings and container headers.
 */
public abstract class ProtocolReader implements Closeable {
    public abstract boolean readBool() throws EOFException;

    public abstract byte readUInt8() throws EOFException;

    public abstract byte readInt8() throws EOFException;

    public abstract short readInt16() throws EOFException;

    public abstract short readUInt16() throws EOFException;

    public abstract int readInt32() throws EOFException;

    public abstract int readUInt32() throws EOFException;

    public abstract long readInt64() throws EOFException;

    public abstract long readUInt64() throws EOFException;

    public abstract double readDouble() throws EOFException;

    public abstract float readFloat() throws EOFException;

    public abstract String readString() throws EOFException;

    public abstract String readWString() throws EOFException;

    public abstract FieldTag readFieldBegin() throws EOFException;

    /** Ends a field; nothing to read in this protocol. */
    public void readFieldEnd() throws EOFException {
    }

    public abstract ListTag readListBegin() throws EOFException;

    public abstract MapTag readMapBegin() throws EOFException;

    public abstract void readContainerEnd() throws EOFException;

    /** Reads past a value of the given type. */
    public abstract void skip(DataType type) throws EOFException;

    /** A reader has a capability only where it says so. */
    public boolean hasCapability(ProtocolCapability capability) {
        return false;
    }
}
