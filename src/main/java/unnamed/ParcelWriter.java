/*
 * Writes and reads a parcel as a series of keyed blocks, each starting with an int size and an int
 * key, followed by the block's values. Writing opens a block with beginKeyedBlock and back-fills
 * its size with finishSizedBlock. Reading uses seekToKey to walk block headers from
 * currentPosition up to endPosition, leaving the parcel just after the matching header.
 * createChild makes a nested stream over the same parcel that shares the method and class caches.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;

public class ParcelWriter extends KeyedParcelStream {

  /**
   * Maps each opened key to the parcel position of its size placeholder.
   */
  public final SparseIntArray positionsByKey = new SparseIntArray();
  public final Parcel parcel;
  public final int startPosition;
  public final int endPosition;
  public final String indent;
  public int currentKey = -1;
  public int currentPosition;
  public int nextKey = -1;

  /**
   * Creates a new top level writer configured with the given parcel.
   */
  public ParcelWriter( Parcel parcel ) {
      this( parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>() );
  }

  public ParcelWriter( Parcel parcel, int startPosition, int endPosition, String indent, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> classCache ) {
      super(readMethods, writeMethods, classCache);
      this.parcel = parcel;
      this.startPosition = startPosition;
      this.endPosition = endPosition;
      this.currentPosition = startPosition;
      this.indent = indent;
  }

  @Override
  public void beginKeyedBlock( int key ) {
    // Closes the block opened before, so its size is fixed before the next header is written.
    finishSizedBlock();
    currentKey = key;
    positionsByKey.put(key, parcel.dataPosition());
    // Placeholder size, overwritten later by finishSizedBlock.
    writeInt(0);
    writeInt(key);
  }

  @Override
  public void writeBoolean( boolean value ) {
    parcel.writeInt(value ? 1 : 0);
  }

  @Override
  public void writeByteArray( byte[] bytes ) {
    // A null array is written as length -1, which readByteArray reads back as null.
    if (bytes == null) {
      parcel.writeInt(- 1);
    } else {
      parcel.writeInt(bytes.length);
      parcel.writeByteArray(bytes);
    }
  }

  @Override
  public void writeCharSequence( CharSequence charSequence ) {
    TextUtils.writeToParcel(charSequence, parcel, 0);
  }

  @Override
  public void writeInt( int value ) {
    parcel.writeInt(value);
  }

  @Override
  public void writeParcelable( Parcelable parcelable ) {
    parcel.writeParcelable(parcelable, 0);
  }

  @Override
  public void writeString( String string ) {
    parcel.writeString(string);
  }

  @Override
  public void finishSizedBlock() {
    // Does nothing before the first block is opened, since currentKey starts at -1.
    if (currentKey >= 0) {
      int startPos = positionsByKey.get(currentKey);
      int endPos = parcel.dataPosition();
      parcel.setDataPosition(startPos);
      // The size counts from the placeholder, so it includes the 8 header bytes; a block at 100
      // with one int value ends at 112 and gets size 12.
      parcel.writeInt(endPos - startPos);
      parcel.setDataPosition(endPos);
    }
  }

  @Override
  public KeyedParcelStream createChild() {
    // A child covers the rest of the outer range until a block has been found; after that it is
    // bounded by the end of that block.
    return new ParcelWriter( parcel, parcel.dataPosition(), currentPosition == startPosition ? endPosition : currentPosition, indent + "  ", readMethods, writeMethods, classCache );
  }

  @Override
  public boolean readBoolean() {
    return parcel.readInt() != 0;
  }

  @Override
  public byte[] readByteArray() {
    int length = parcel.readInt();
    if (length < 0) {
      return null;
    }
    byte[] readBytes = new byte[length];
    parcel.readByteArray(readBytes);
    return readBytes;
  }

  @Override
  public CharSequence readCharSequence() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  @Override
  public boolean seekToKey( int targetKey ) {
    while (currentPosition < endPosition) {

      // nextKey holds the key of the last header read, so seeking that key again returns true
      // without moving.
      if (nextKey == targetKey) {
        return true;
      } else if (String.valueOf(nextKey).compareTo(String.valueOf(targetKey)) > 0) {
        return false;
      }

      parcel.setDataPosition(currentPosition);
      int size = parcel.readInt();
      nextKey = parcel.readInt();
      // currentPosition now points at the following block's header, while the parcel stays just
      // after this key.
      currentPosition += size;
    }

    // After the last block, the seek succeeds only when that final key matches.
    return nextKey == targetKey;
  }

  @Override
  public int readInt() {
    return parcel.readInt();
  }

  @Override
  public <T extends Parcelable> T readParcelable() {
    // Parcelables are loaded with this class's class loader.
    return parcel.readParcelable(this.getClass().getClassLoader());
  }

  @Override
  public String readString() {
    return parcel.readString();
  }
}
