/*
 * Registers this device with a web service by posting its messaging token and a URL-encoded block
 * of device and build details through an off-screen WebView. Small string settings are kept in
 * SharedPreferences files named after each setting. The token and the generated device id live in
 * static fields, so every instance shares them, and the id is created once and then read back from
 * storage. sendTokenToServer drives the flow: it reads the base URL through getPref, puts the id
 * and token into the request URL and user agent, and uses buildDeviceQuery for the POST body,
 * while KokuWebViewClient answers the page's SSL errors.
 */
package app.fcm;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

public final class FcmRegistrar {

    public static final SecureRandom random            = new SecureRandom();
    /**
     * Cached device id shared by all instances. Null means getUniqueId has not yet loaded or
     * created it.
     */
    public static       String       uniqueId          = null;
    /**
     * Last known messaging token for the whole process. sendTokenToServer overwrites it, and so
     * does buildDeviceQuery, which copies in the stored FCM-TOKEN value.
     */
    public static String fcmToken = "";

    public final ContextWrapper context;

    /**
     * Suffix joined to every getPref/setPref name and also sent as cid. While it is empty, setting
     * names are used bare.
     */
    public String clientId = "";

    public FcmRegistrar(final ContextWrapper aContext) {
        this.context = aContext;
        this.fcmToken = this.getFcmToken();
    }

    public static void log(final String aText) {
        Log.d("ACME-KOKU", aText);
    }

    public static String getFcmToken(){
        return FcmRegistrar.fcmToken;
    }

    /**
     * The suffixed name is both the preferences file name and the key inside it, so each setting
     * gets its own file. For example, aName "base-url" with clientId "7" reads key "base-url7"
     * from file "base-url7", and aDefault comes back when that key is absent.
     */
    public final String getPref(final String aName, final String aDefault) {
        final String preferenceName = aName + clientId;
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getString(aName + clientId, aDefault);
    }

    public final void setPref(final String aName, final String aValue) {
        final String preferenceName = aName + clientId;
        final SharedPreferences.Editor editor = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        editor.putString(aName + clientId, aValue);
        // commit writes synchronously, so a getPref that follows in the same process sees the new
        // value.
        editor.commit();
    }

    /**
     * The id is looked up once and kept in the static field. Later calls return it without
     * touching storage, and the fixed PREF_UNIQUE_ID file ignores clientId.
     */
    public final synchronized String getUniqueId() {
        if (FcmRegistrar.uniqueId == null) {
            final SharedPreferences sharedPrefs = context.getSharedPreferences(
                    "PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            FcmRegistrar.uniqueId = sharedPrefs.getString("PREF_UNIQUE_ID",
                    null);
            if (FcmRegistrar.uniqueId == null) {
                // A new id is "KOKU-" plus a random UUID string. It is stored at once, so the same
                // value survives restarts.
                FcmRegistrar.uniqueId = "KOKU-" + UUID.randomUUID().toString();
                final SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", FcmRegistrar.uniqueId);
                editor.commit();
            }
        }
        return FcmRegistrar.uniqueId;
    }

    /**
     * Builds a form body of name=value pairs, each value URL-encoded as UTF-8, so a space becomes
     * "+". The string starts with "&", as in "&cid=&DevID=KOKU-...". The token, device id and
     * client id are followed by OS, screen, build and language details.
     */
    public final String buildDeviceQuery() throws UnsupportedEncodingException {
        // Replaces the shared token with the stored FCM-TOKEN value, or "" when none is stored.
        // Whatever a caller set just before is discarded here.
        this.fcmToken = this.getPref("FCM-TOKEN", "");
        StringBuilder str = new StringBuilder("&cid=");
        str.append(URLEncoder.encode(clientId, "UTF-8"));
        str.append("&DevID=");
        str = str.append(URLEncoder.encode(getUniqueId(), "UTF-8"));
        str = str.append("&FCM_TOKEN=");
        str = str.append(URLEncoder.encode(fcmToken, "UTF-8"));
        str = str.append("&APP_VERSION=");
        str = str.append(URLEncoder.encode("1.5.44www", "UTF-8"));

        str.append("&BUILD_VERSION_RELEASE=");
        str.append(URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8"));
        str.append("&BUILD_VERSION_INCREMENTAL=");
        str.append(URLEncoder.encode(Build.VERSION.INCREMENTAL, "UTF-8"));
        str.append("&BUILD_VERSION_SDK_NUMBER=");
        // The SDK level is sent twice, here and again as OSAPI_Level.
        final int osApiLevel = android.os.Build.VERSION.SDK_INT;
        str.append(URLEncoder.encode(String.valueOf(osApiLevel), "UTF-8"));

        str.append("&SCREEN_WIDTH=");
        // The width and height come from the system display metrics in pixels, not from any
        // activity window.
        str.append(URLEncoder.encode(String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels), "UTF-8"));
        str.append("&SCREEN_HEIGHT=");
        str.append(URLEncoder.encode(String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels), "UTF-8"));

        str.append("&BUILD_BOARD=");
        str.append(URLEncoder.encode(Build.BOARD, "UTF-8"));
        str.append("&BUILD_BOOTLOADER=");
        str.append(URLEncoder.encode(Build.BOOTLOADER, "UTF-8"));
        str.append("&BUILD_BRAND=");
        str.append(URLEncoder.encode(Build.BRAND, "UTF-8"));

        str.append("&BUILD_CPU_ABI=");
        str.append(URLEncoder.encode(Build.CPU_ABI, "UTF-8"));
        str.append("&BUILD_CPU_ABI2=");
        str.append(URLEncoder.encode(Build.CPU_ABI2, "UTF-8"));
        str.append("&BUILD_DISPLAY=");
        str.append(URLEncoder.encode(Build.DISPLAY, "UTF-8"));

        str.append("&BUILD_FINGERPRINT=");
        str.append(URLEncoder.encode(Build.FINGERPRINT, "UTF-8"));
        str.append("&BUILD_HARDWARE=");
        str.append(URLEncoder.encode(Build.HARDWARE, "UTF-8"));
        str.append("&BUILD_HOST=");
        str.append(URLEncoder.encode(Build.HOST, "UTF-8"));
        str.append("&BUILD_ID=");
        str.append(URLEncoder.encode(Build.ID, "UTF-8"));
        str.append("&BUILD_MANUFACTURER=");
        str.append(URLEncoder.encode(Build.MANUFACTURER, "UTF-8"));
        str.append("&BUILD_MODEL=");
        str.append(URLEncoder.encode(Build.MODEL, "UTF-8"));
        str.append("&BUILD_PRODUCT=");
        str.append(URLEncoder.encode(Build.PRODUCT, "UTF-8"));
        str.append("&BUILD_SERIAL=");
        str.append(URLEncoder.encode(Build.SERIAL, "UTF-8"));
        str.append("&BUILD_TAGS=");
        str.append(URLEncoder.encode(Build.TAGS, "UTF-8"));
        str.append("&BUILD_TIME=");
        str.append(URLEncoder.encode(String.valueOf(Build.TIME), "UTF-8"));
        str.append("&BUILD_TYPE=");
        str.append(URLEncoder.encode(Build.TYPE, "UTF-8"));
        str.append("&BUILD_UNKNOWN=");
        str.append(URLEncoder.encode("unknown", "UTF-8"));
        str.append("&BUILD_USER=");
        str.append(URLEncoder.encode(Build.USER, "UTF-8"));

        str.append("&OSAPI_Level=");
        str.append(URLEncoder.encode(String.valueOf(osApiLevel), "UTF-8"));
        str.append("&BUILD_Device=");
        str.append(URLEncoder.encode(Build.DEVICE, "UTF-8"));

        // The language tag comes from the default locale, for example "en-US".
        str.append("&LANGUAGE=" + URLEncoder.encode(Locale.getDefault().toLanguageTag(), "UTF-8"));

        return str.toString();
    }

    /**
     * Creates a WebView, so it has to run on the UI thread. aToken becomes the shared token before
     * the URL and user agent are built.
     */
    public final void sendTokenToServer(final String aToken) {
        this.fcmToken = aToken;
        Log.d("ACME-KOKU", "SEND TOKEN");
        try {
            final WebView clientWeb = new WebView(context);
            final WebViewClient fcmWebViewClient = new KokuWebViewClient(KokuWebViewClient.KIND_REGISTRAR, this);
            clientWeb.setWebViewClient(fcmWebViewClient);
            final String kokuDoc = "fcm_update.php";
            final String kokuBaseUrl = getPref("base-url", "https://service.example/");
            // The id and token go into the URL as they are. The stored base URL is expected to end
            // with "/" so that the page name joins it.
            final String postParm = kokuBaseUrl+kokuDoc+"?DevID="+getUniqueId()+"&FCM_TOKEN="+fcmToken+"&APP_VERSION="+"1.5.44www";
            String userAgent = clientWeb.getSettings()
                    .getUserAgentString();
            // The token and device id are also added to the end of the WebView's default user
            // agent.
            userAgent = userAgent + " - koku-fcm/" + fcmToken
                    + "/koku-devid/" + getUniqueId();
            clientWeb.getSettings().setUserAgentString(userAgent);
            // buildDeviceQuery is evaluated only after the URL and user agent have used aToken. It
            // then reloads the stored token, so the body's FCM_TOKEN is the stored value, and
            // postUrl sends the bytes as the POST body.
            clientWeb.postUrl(postParm, buildDeviceQuery()
                    .getBytes("UTF-8"));

        } catch (final UnsupportedEncodingException ue) {
            // UTF-8 is always supported on the platform, so this branch is not expected to run.
            ue.printStackTrace();
        }
    }

    /**
     * Rotates by angle degrees around the origin, with filtering, into a bitmap sized to fit. A 90
     * rotation of 200x100 yields 100x200. When a new bitmap is returned, source has been recycled
     * and must not be used again by the caller.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // an unturned immutable bitmap comes back as the source itself
        if (rotatedBitmap != source) {
            source.recycle();
        }
        return rotatedBitmap;
    }

}
