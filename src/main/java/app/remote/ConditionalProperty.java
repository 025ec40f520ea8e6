package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

// a user property that is set when its condition, an event, happens
public final class ConditionalProperty implements Parcelable {
    public final String name;
    public final String value;
    public final String condition;

    public ConditionalProperty(String name, String value, String condition) {
        this.name = name;
        this.value = value;
        this.condition = condition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(value);
        parcel.writeString(condition);
    }

    public static final Creator<ConditionalProperty> CREATOR = new Creator<ConditionalProperty>() {
        @Override
        public ConditionalProperty createFromParcel(Parcel parcel) {
            return new ConditionalProperty(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public ConditionalProperty[] newArray(int size) {
            return new ConditionalProperty[size];
        }
    };
}
