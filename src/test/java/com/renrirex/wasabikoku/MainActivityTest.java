package com.renrirex.wasabikoku;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;

import app.fcm.FcmRegistrar;
import app.fcm.KokuWebViewClient;
import app.web.DownloadHandler;
import app.web.FileChooserChromeClient;
import app.web.JsBridge;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static com.renrirex.wasabikoku.AppTestSupport.posts;
import static com.renrirex.wasabikoku.AppTestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.PostRecordingWebView.class)
public class MainActivityTest {

    @Before
    public void clearLogAndToken() {
        ShadowLog.clear();
        FcmRegistrar.fcmToken = "";
    }

    private static List<String> appLog() {
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ACME-KOKU")) {
            log.add(item.msg);
        }
        return log;
    }

    @Test
    public void startSetsUpWindowChannelPermissionsWebViewAndPost() {
        MainActivity activity = start(new Intent().putExtra("payload", "a b"));

        Window window = activity.getWindow();
        assertEquals(0, window.getStatusBarColor());
        assertEquals(EdgeToEdge.DefaultLightScrim, window.getNavigationBarColor());
        assertEquals(activity.getString(R.string.msg_channel_name),
                activity.getSystemService(NotificationManager.class).getNotificationChannel("Default").getDescription());

        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(activity.permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        WebView webView = activity.findViewById(R.id.myWebView);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        assertTrue(webView.getSettings().getUserAgentString().contains("/koku-devid/" + FcmRegistrar.uniqueId));
        assertTrue(FcmRegistrar.uniqueId.startsWith("KOKU-"));
        assertTrue(shadow.getJavascriptInterface("Android") instanceof JsBridge);
        assertEquals(2, ((KokuWebViewClient) shadow.getWebViewClient()).kind);
        assertTrue(shadow.getWebChromeClient() instanceof FileChooserChromeClient);
        assertTrue(shadow.getDownloadListener() instanceof DownloadHandler);

        AppTestSupport.Post page = posts.get(0);
        assertEquals("https://service.example/?cid=&DevID=" + FcmRegistrar.uniqueId + "&FCM_TOKEN=&APP_VERSION=1.5.44www&PAYLOAD=a%20b", page.url);
        assertTrue(page.body.startsWith("&cid=&DevID=" + FcmRegistrar.uniqueId + "&FCM_TOKEN="));
        assertTrue(appLog().contains("POST METHOD"));
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeGivesTheDarkNavigationScrim() {
        assertEquals(EdgeToEdge.DefaultDarkScrim, start().getWindow().getNavigationBarColor());
    }

    @Test
    public void permissionAnswerReachesBothCallbacksAndGrantedAskNothing() {
        MainActivity activity = start();
        activity.onRequestPermissionsResult(2, new String[]{"android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE"}, new int[]{0, -1});
        String map = "{android.permission.SEND_SMS=true, android.permission.READ_PHONE_STATE=false}";
        assertTrue(appLog().contains("result 10: " + map));
        assertTrue(appLog().contains("permissions: " + map));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(activity.permissions);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void airplaneModeFinishesAndNoNetworkPostsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        assertTrue(posts.stream().noneMatch(post -> post.url.contains("?cid=")));

        Settings.System.putInt(app.getContentResolver(), "airplane_mode_on", 1);
        MainActivity activity = start();
        assertEquals("Acme Mobile - Turn off airplane mode", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesToThePage() {
        MainActivity activity = start();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("AndroidBackButtonPressed();", shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pushTokenIsKeptStoredAndSent() {
        MainActivity activity = start();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, FcmRegistrar.fcmToken);
        assertEquals(token, activity.registrar.getPref("FCM-TOKEN", ""));

        AppTestSupport.Post update = posts.get(1);
        assertEquals("https://service.example/fcm_update.php?DevID=" + FcmRegistrar.uniqueId + "&FCM_TOKEN=" + token + "&APP_VERSION=1.5.44www", update.url);
        assertTrue(update.body.contains("&FCM_TOKEN=" + token + "&"));
        assertEquals(KokuWebViewClient.KIND_REGISTRAR, ((KokuWebViewClient) update.client).kind);
        assertTrue(update.view != activity.webView);

        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "https://service.example/", null);
        assertTrue(activity.webView.getSettings().getUserAgentString().contains(" /koku-fcm/" + token + "/koku-devid/"));
    }

    @Test
    public void rotateBitmapKeepsAnUnturnedBitmapUsable() {
        Bitmap photo = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        assertFalse(FcmRegistrar.rotateBitmap(photo, 0).isRecycled());
    }
}
