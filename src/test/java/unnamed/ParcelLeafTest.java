/*
 * Checks three leaf pieces of the parcel layer under Robolectric: safe-parcelable classes read
 * back what they wrote, even past an unknown field id; a ParcelWriter reader jumps between keyed
 * blocks; and a failed Status becomes an ApiException carrying the same code.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import androidx.collection.ArrayMap;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParcelLeafTest {
    @Test
    public void safeParcelablesComeBackFromTheirParcels() {
        // All three records share one parcel back to back, so each read must consume exactly its
        // own bytes for the next to start in the right place.
        Parcel parcel = Parcel.obtain();
        StringParcel text = new StringParcel("hello");
        text.writeToParcel(parcel, 0);
        new ByteArraysRecord(new byte[] {1, 2}, null, new byte[0], new String[] {"a", "b"}).writeToParcel(parcel, 0);
        // This hand-built record holds field 9, which the record does not read and must skip by
        // its size, and field 3, which the asserts below show arrives as second.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 9, "not a field of the record", false);
        SafeParcelWriter.writeByteArray(parcel, 3, new byte[] {7}, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);

        parcel.setDataPosition(0);
        assertEquals(text, StringParcel.CREATOR.createFromParcel(parcel));
        ByteArraysRecord record = ByteArraysRecord.CREATOR.createFromParcel(parcel);
        assertArrayEquals(new byte[] {1, 2}, record.first);
        assertNull(record.second);
        // The null array read back as null, while an empty array stays a distinct zero-length
        // array.
        assertArrayEquals(new byte[0], record.third);
        assertArrayEquals(new String[] {"a", "b"}, record.strings);
        ByteArraysRecord withUnknownField = ByteArraysRecord.CREATOR.createFromParcel(parcel);
        assertArrayEquals(new byte[] {7}, withUnknownField.second);
        assertNull(withUnknownField.first);
        parcel.recycle();
        assertThrows(IllegalArgumentException.class, () -> new StringParcel(""));
    }

    @Test
    public void keyedBlocksAreFoundByKey() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter writer = new ParcelWriter(parcel);
        // The three keyed blocks are closed by one finishSizedBlock call after the last, yet the
        // reads below still find each key.
        writer.beginKeyedBlock(1);
        writer.writeInt(42);
        writer.beginKeyedBlock(2);
        writer.writeString("two");
        writer.writeBoolean(true);
        writer.beginKeyedBlock(3);
        writer.writeByteArray(null);
        writer.writeCharSequence("three");
        writer.finishSizedBlock();

        parcel.setDataPosition(0);
        ParcelWriter reader = new ParcelWriter(parcel, 0, parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(),
                new ArrayMap<>());
        // Seeking straight to key 2 skips block 1, whose int is never read.
        assertTrue(reader.seekToKey(2));
        assertEquals("two", reader.readString());
        assertTrue(reader.readBoolean());
        assertTrue(reader.seekToKey(3));
        assertNull(reader.readByteArray());
        assertEquals("three", reader.readCharSequence().toString());
        // A key that was never written gives false rather than an exception.
        assertFalse(reader.seekToKey(4));
        parcel.recycle();
    }

    @Test
    public void statusBecomesAnApiExceptionWithItsCode() {
        Exception e = new StatusExceptionConverter().getException(new Status(CommonStatusCodes.TIMEOUT, "late"));
        // The cast is part of the check: any other exception type fails here with a
        // ClassCastException.
        assertEquals(CommonStatusCodes.TIMEOUT, ((ApiException) e).getStatusCode());
    }
}
