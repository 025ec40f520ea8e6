package app.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.barcode.ScanConstants;

import com.renrirex.wasabikoku.MainActivity;

public final class JsBridge {
    public final MainActivity activity;

    public JsBridge(final Context aContext, final MainActivity anActivity) {
        this.activity = anActivity;
    }

    // the page asks for a barcode; its answer goes to the JavaScript function named aCallback
    @JavascriptInterface
    public void scanBarcode(final String aCallback) {
        activity.scanType = "barcode";
        activity.scanCallback = aCallback;
        activity.isScanning = true;
        activity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), ScanConstants.REQUEST_CODE);
    }
}
