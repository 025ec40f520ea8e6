package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

// an event the service has recorded
public final class EventRecord implements Parcelable {
    public final String name;
    public final long timestamp;

    public EventRecord(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeLong(timestamp);
    }

    public static final Creator<EventRecord> CREATOR = new Creator<EventRecord>() {
        @Override
        public EventRecord createFromParcel(Parcel parcel) {
            return new EventRecord(parcel.readString(), parcel.readLong());
        }

        @Override
        public EventRecord[] newArray(int size) {
            return new EventRecord[size];
        }
    };
}
