/*
 * Immutable holder of three strings that writes them into a Parcel as one section.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.creator.ParcelCreator;
import app.currency3.AppSettings;
import app.parcelbase.ParcelableBase;

public final class StringTriple extends ParcelableBase {
    public static final Parcelable.Creator<StringTriple> CREATOR = new ParcelCreator(19);
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned here is passed to finishSection at the end, so every field write must
        // stay between these two calls.
        int start = AppSettings.writeHeader(out, 20293);
        // Fields are written under ids 1 to 3 in declaration order.
        AppSettings.writeString(out, 1, this.first);
        AppSettings.writeString(out, 2, this.second);
        AppSettings.writeString(out, 3, this.third);
        AppSettings.finishSection(out, start);
    }
}
