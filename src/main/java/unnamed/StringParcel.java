package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StringParcel extends AbstractSafeParcelable {
    public StringParcel(String string) {
        // Only the value returned by Preconditions.checkNotEmpty is stored, and equals and hashCode use it.
        this.value = Preconditions.checkNotEmpty(string);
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
        return Objects.hashCode(this.value);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the position that finishObjectHeader needs, so these two calls must
        // surround every field write. The string is written as field 1.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.value, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public static final Parcelable.Creator<StringParcel> CREATOR = new StringParcelCreator();
    public final String value;
}
