/*
 * Reads a safe-parcel encoded object field by field and builds a ByteArraysRecord from three byte
 * arrays and a string array. validateObjectHeader gives the object's end position. Fields 2, 3 and
 * 4 fill the byte arrays in that order, field 5 fills the string array, and other ids are skipped.
 * Fields may therefore come in any order, and an absent one stays null. ensureAtEnd then checks
 * that reading stopped exactly at that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] firstBytes = null;
        byte[] secondBytes = null;
        byte[] thirdBytes = null;
        String[] strings = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    firstBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    secondBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    thirdBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    strings = SafeParcelReader.createStringArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ByteArraysRecord(firstBytes, secondBytes, thirdBytes, strings);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ByteArraysRecord[size];
    }

}
