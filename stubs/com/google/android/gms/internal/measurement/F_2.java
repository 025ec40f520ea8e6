// Stand-in for Play services' parcel helper of the measurement service, which is not served apart from
// Play services: a Parcelable goes with a presence flag before it, and is read back as null when absent.
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class F_2 {
    public static final ClassLoader a = F_2.class.getClassLoader();

    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static Object a(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
