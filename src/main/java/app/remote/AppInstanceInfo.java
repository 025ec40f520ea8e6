package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

// the id of this install of the app
public final class AppInstanceInfo implements Parcelable {
    public final String instanceId;

    public AppInstanceInfo(String instanceId) {
        this.instanceId = instanceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(instanceId);
    }

    public static final Creator<AppInstanceInfo> CREATOR = new Creator<AppInstanceInfo>() {
        @Override
        public AppInstanceInfo createFromParcel(Parcel parcel) {
            return new AppInstanceInfo(parcel.readString());
        }

        @Override
        public AppInstanceInfo[] newArray(int size) {
            return new AppInstanceInfo[size];
        }
    };
}
