package app.fcm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import callback.JsResultCallback;

import com.renrirex.wasabikoku.AppTestSupport;
import com.renrirex.wasabikoku.MainActivity;
import com.renrirex.wasabikoku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KokuWebViewClientTest {

    static final class Handler extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    private static String answerSslError(KokuWebViewClient client, WebView view, int button) {
        Handler handler = new Handler();
        client.onReceivedSslError(view, handler, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(view.getContext().getString(R.string.dialog_message_sslerror), shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return handler.answer;
    }

    @Test
    public void sslErrorAlwaysCancelsTheLoad() {
        MainActivity activity = AppTestSupport.start();
        for (KokuWebViewClient client : new KokuWebViewClient[]{
                new KokuWebViewClient(2, activity), new KokuWebViewClient(0, activity.registrar), new KokuWebViewClient(1, activity.registrar)}) {
            assertEquals("cancel", answerSslError(client, activity.webView, DialogInterface.BUTTON_POSITIVE));
            assertEquals("cancel", answerSslError(client, activity.webView, DialogInterface.BUTTON_NEGATIVE));
        }

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        activity.finish();
        Handler handler = new Handler();
        new KokuWebViewClient(2, activity).onReceivedSslError(activity.webView, handler, null);
        assertEquals("cancel", handler.answer);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pageLoadRefreshesAgentHidesLogoAndReadsHtml() {
        MainActivity activity = AppTestSupport.start();
        WebView view = activity.webView;
        KokuWebViewClient client = (KokuWebViewClient) shadowOf(view).getWebViewClient();
        activity.loadFailed = true;
        FcmRegistrar.fcmToken = "token-2";
        client.onPageStarted(view, "https://service.example/", null);
        assertFalse(activity.loadFailed);
        assertTrue(view.getSettings().getUserAgentString().contains(" /koku-fcm/token-2/koku-devid/"));

        client.onPageCommitVisible(view, "https://service.example/");
        assertEquals(View.GONE, activity.logoView.getVisibility());
        assertNull(activity.logoView.getAnimation());
        assertEquals(Color.WHITE, shadowOf(view).getBackgroundColor());

        client.onPageFinished(view, "https://service.example/");
        ShadowWebView shadow = shadowOf(view);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("document.getElementsByTagName('html')"));
        assertTrue(shadow.getLastEvaluatedJavascriptCallback() instanceof JsResultCallback);
    }

    @Test
    public void loadErrorsShowTheOfflinePageThreeTimesThenGoHome() throws Exception {
        MainActivity activity = AppTestSupport.start();
        WebView view = activity.webView;
        KokuWebViewClient client = (KokuWebViewClient) shadowOf(view).getWebViewClient();
        activity.getAssets().open("index.html").close();
        // a failed image, script or frame of the page leaves the page where it is
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        client.onReceivedError(view, image, null);
        assertFalse(activity.loadFailed);
        for (int i = 0; i < 3; i++) {
            client.onReceivedError(view, -2, "offline", "https://service.example/");
            assertTrue(activity.loadFailed);
            assertTrue(shadowOf(view).getLastLoadedUrl().matches(
                    "file:///android_asset/index\\.html\\Q" + activity.queryString + "\\E&rid=[0-9a-v]+"));
        }
        client.onReceivedError(view, -2, "offline", "https://service.example/");
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(0, activity.retryCount);
    }

    @Test
    public void linksLeaveForTheirAppsOrStay() {
        MainActivity activity = AppTestSupport.start();
        WebView view = activity.webView;
        KokuWebViewClient client = (KokuWebViewClient) shadowOf(view).getWebViewClient();
        shadowOf(activity).clearNextStartedActivities();

        assertTrue(client.shouldOverrideUrlLoading(view, "androidurl://portal.example/x"));
        assertEquals("https://portal.example/x", shadowOf(view).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(view, "https://play.google.com/store/apps/details?id=com.renrirex.wasabineo"));
        assertEquals("market://details?id=com.renrirex.wasabineo", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://play.google.com/store/apps"));
        assertEquals("https://play.google.com/store/apps", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        String[][] leaving = {
                {"mailto:a@example.com", Intent.ACTION_VIEW}, {"tel:123", Intent.ACTION_DIAL},
                {"https://portal.example/r.docx", Intent.ACTION_VIEW}, {"https://wa.me/123", Intent.ACTION_VIEW},
                {"whatsapp://send?text=hi", Intent.ACTION_VIEW}};
        for (String[] link : leaving) {
            assertTrue(client.shouldOverrideUrlLoading(view, link[0]));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], intent.getAction());
            assertEquals(link[0], intent.getDataString());
        }
        assertTrue(client.shouldOverrideUrlLoading(view, "exit://"));
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        assertFalse(client.shouldOverrideUrlLoading(view, "https://portal.example/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // with no app for the link, it stays and nothing starts
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String link : new String[]{"mailto:a@example.com", "tel:123", "whatsapp://send?text=hi"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, link));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
