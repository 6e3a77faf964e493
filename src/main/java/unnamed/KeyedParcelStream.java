package unnamed;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A stream of values in keyed blocks: a writer opens a block per key and closes it, a reader seeks a key and reads
 * the values that follow. Child streams share the caches of reflective read and write methods and classes.
 */
public abstract class KeyedParcelStream {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> classCache;

    public KeyedParcelStream(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
            ArrayMap<String, Class> classCache) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.classCache = classCache;
    }

    /** Closes the open block, if any, and opens one for key. */
    public abstract void beginKeyedBlock(int key);

    /** Closes the open block. */
    public abstract void finishSizedBlock();

    /** A stream for a nested object, reading and writing in the same place. */
    public abstract KeyedParcelStream createChild();

    /** Moves to the values of key; false when the stream has no such block. */
    public abstract boolean seekToKey(int key);

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] bytes);

    public abstract void writeCharSequence(CharSequence charSequence);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable parcelable);

    public abstract void writeString(String string);

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();
}
