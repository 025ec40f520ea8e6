package app.web;

import androidx.activity.result.ActivityResultCallback;

import app.fcm.FcmRegistrar;

import com.google.android.gms.tasks.OnSuccessListener;
import com.renrirex.wasabikoku.MainActivity;

public final class MainCallback implements ActivityResultCallback, OnSuccessListener<String> {
    public final MainActivity activity;

    public MainCallback(final MainActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void onActivityResult(final Object result) {
        FcmRegistrar.log("permissions: " + result);
    }

    // the push token: kept, stored for the device query and sent to the server
    @Override
    public void onSuccess(final String token) {
        FcmRegistrar.fcmToken = token;
        activity.registrar.setPref("FCM-TOKEN", token);
        activity.registrar.sendTokenToServer(token);
    }
}
