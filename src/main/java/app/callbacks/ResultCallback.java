package app.callbacks;

import androidx.activity.result.ActivityResultCallback;

import app.fcm.FcmRegistrar;

import com.renrirex.wasabikoku.MainActivity;

public final class ResultCallback implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ResultCallback(final int aKind, final MainActivity anActivity) {
        this.kind = aKind;
        this.activity = anActivity;
    }

    @Override
    public void onActivityResult(final Object result) {
        FcmRegistrar.log("result " + kind + ": " + result);
    }
}
