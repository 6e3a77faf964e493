/*
 * Rebuilds a StringParcel by walking the safe-parcel object's fields. Field 1 becomes the string
 * and any other field is skipped, so a parcel without field 1 yields a StringParcel holding null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Makes a StringParcel back from the parcel its writeToParcel wrote: the string is field 1.
 */
public final class StringParcelCreator implements Parcelable.Creator<StringParcel> {
    @Override
    public StringParcel createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the position where this object's data ends, and the loop
        // reads field headers until it gets there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                value = SafeParcelReader.createString(parcel, header);
            } else {
                // Skipping lets parcels carrying other field ids still be read.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at that end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringParcel(value);
    }

    @Override
    public StringParcel[] newArray(int size) {
        return new StringParcel[size];
    }
}
