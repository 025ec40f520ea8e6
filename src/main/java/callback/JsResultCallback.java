package callback;

import android.webkit.ValueCallback;

import app.fcm.FcmRegistrar;

// gets the page's HTML after each good load
public final class JsResultCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(final String html) {
        FcmRegistrar.log(html);
    }
}
