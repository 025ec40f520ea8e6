package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

// the app that a call to the service is made for
public final class RequestInfo implements Parcelable {
    public final String appId;

    public RequestInfo(String appId) {
        this.appId = appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(appId);
    }

    public static final Creator<RequestInfo> CREATOR = new Creator<RequestInfo>() {
        @Override
        public RequestInfo createFromParcel(Parcel parcel) {
            return new RequestInfo(parcel.readString());
        }

        @Override
        public RequestInfo[] newArray(int size) {
            return new RequestInfo[size];
        }
    };
}
