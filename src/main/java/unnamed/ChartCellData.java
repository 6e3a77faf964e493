/*
 * Carries one chart data-sheet cell across a Parcel. writeToParcel writes the row, the column and
 * then the text, and CREATOR reads them back in that same order, so the two must always change
 * together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One cell of a chart's data sheet: its row and column (from 0) and its text. */
public class ChartCellData implements Parcelable {
    public final int mRow;
    public final int mColumn;
    public final String mData;

    public ChartCellData(int row, int column, String data) {
        mRow = row;
        mColumn = column;
        mData = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRow);
        dest.writeInt(mColumn);
        dest.writeString(mData);
    }

    public static final Creator<ChartCellData> CREATOR = new Creator<ChartCellData>() {
        @Override
        public ChartCellData createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readInt gives the row and the
            // second gives the column, matching writeToParcel.
            return new ChartCellData(in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public ChartCellData[] newArray(int size) {
            return new ChartCellData[size];
        }
    };
}
