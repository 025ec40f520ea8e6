package app.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

// an event to log, with its parameters
public final class EventData implements Parcelable {
    public final String name;
    public final Bundle params;

    public EventData(String name, Bundle params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeBundle(params);
    }

    public static final Creator<EventData> CREATOR = new Creator<EventData>() {
        @Override
        public EventData createFromParcel(Parcel parcel) {
            return new EventData(parcel.readString(), parcel.readBundle(EventData.class.getClassLoader()));
        }

        @Override
        public EventData[] newArray(int size) {
            return new EventData[size];
        }
    };
}
