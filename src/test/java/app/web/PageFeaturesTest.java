package app.web;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import app.fcm.FcmRegistrar;

import com.renrirex.wasabikoku.AppTestSupport;
import com.renrirex.wasabikoku.MainActivity;
import com.renrirex.wasabikoku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageFeaturesTest {

    @Test
    public void scanHandsTheEscapedTextToThePageOrSaysCanceled() {
        MainActivity activity = AppTestSupport.start();
        JsBridge bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
        bridge.scanBarcode("onScan");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals(49374, scan.requestCode);

        activity.onActivityResult(49374, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "it's \"7\"\\x\n50%27").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertEquals("onScan(\"it's \\\"7\\\"\\\\x\\n50%27\",\"QR_CODE\",'" + FcmRegistrar.uniqueId + "');",
                shadowOf(activity.webView).getLastEvaluatedJavascript());

        bridge.scanBarcode("onScan");
        activity.onActivityResult(49374, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.qr_scan_canceled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileChooserHandsThePickedFileThePhotoOrNothing() {
        MainActivity activity = AppTestSupport.start();
        List<String> answers = new ArrayList<>();
        ValueCallback<Uri[]> page = uris -> answers.add(Arrays.toString(uris));
        FileChooserChromeClient chrome = (FileChooserChromeClient) shadowOf(activity.webView).getWebChromeClient();

        assertTrue(chrome.onShowFileChooser(activity.webView, page, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("*/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(activity.cameraPhotoPath, camera.getParcelableExtra("output").toString());
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/7")));

        chrome.onShowFileChooser(activity.webView, page, null);
        String photo = activity.cameraPhotoPath;
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        chrome.onShowFileChooser(activity.webView, page, null);
        chrome.onShowFileChooser(activity.webView, page, null);
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("[content://files/7]", "[" + photo + "]", "null", "null"), answers);
        assertNull(activity.filePathCallback);
    }

    @Test
    public void downloadGoesToTheDownloadManager() {
        MainActivity activity = AppTestSupport.start();
        String url = "https://service.example/a/report.pdf";
        CookieManager.getInstance().setCookie(url, "sid=1");
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "agent/1", null, "application/pdf", 10);

        ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(url, request.getUri().toString());
        assertTrue(request.getDestination().toString().endsWith(Environment.DIRECTORY_DOWNLOADS + "/report.pdf"));
        assertTrue(request.getRequestHeaders().contains(Pair.create("cookie", "sid=1")));
        assertTrue(request.getRequestHeaders().contains(Pair.create("User-Agent", "agent/1")));
    }
}
