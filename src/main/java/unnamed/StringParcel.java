package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcel extends SafeParcelBase {
    public StringParcel(String string) {
        // Only the value returned by Checks.checkString is stored, and equals and hashCode use it.
        this.value = Checks.checkString(string);
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof StringParcel)) {
                return false;
            }
        StringParcel representation = (StringParcel)object;
        return this.value.equals(representation.value);
    }

    @Override
    public final int hashCode() {
        return HashUtil.hash(this.value);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the position that finishHeader needs, so these two calls must
        // surround every field write. The string is written as field 1.
        int headerPosition = SafeParcelOut.beginHeader(parcel);
        SafeParcelOut.writeString(parcel, 1, this.value, false);
        SafeParcelOut.finishHeader(parcel, headerPosition);
    }

    public static final Parcelable.Creator<StringParcel> CREATOR = new StringParcelCreator();
    public final String value;
}
