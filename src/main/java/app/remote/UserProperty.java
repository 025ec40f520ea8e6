package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

// a property of the app's user
public final class UserProperty implements Parcelable {
    public final String name;
    public final String value;

    public UserProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(value);
    }

    public static final Creator<UserProperty> CREATOR = new Creator<UserProperty>() {
        @Override
        public UserProperty createFromParcel(Parcel parcel) {
            return new UserProperty(parcel.readString(), parcel.readString());
        }

        @Override
        public UserProperty[] newArray(int size) {
            return new UserProperty[size];
        }
    };
}
