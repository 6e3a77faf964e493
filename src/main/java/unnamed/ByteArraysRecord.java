/*
 * Holds three byte arrays and a string array and writes them to a Parcel as safe-parcel fields 2,
 * 3, 4 and 5, for CREATOR to read back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Three byte arrays and a string array, parcelled as fields 2 to 5 that ParcelCreator reads back.
 */
public final class ByteArraysRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ByteArraysRecord> CREATOR = new ParcelCreator();

    public final byte[] first;
    public final byte[] second;
    public final byte[] third;
    public final String[] strings;

    public ByteArraysRecord(byte[] first, byte[] second, byte[] third, String[] strings) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.strings = strings;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The header reserves room for the object's size, which finishObjectHeader fills in after
        // the fields; the reading side matches fields by these ids.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means a null array writes no field at all.
        SafeParcelWriter.writeByteArray(parcel, 2, first, false);
        SafeParcelWriter.writeByteArray(parcel, 3, second, false);
        SafeParcelWriter.writeByteArray(parcel, 4, third, false);
        SafeParcelWriter.writeStringArray(parcel, 5, strings, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
