package com.renrirex.wasabikoku;

import app.web.MainCallback;

import app.fcm.FcmRegistrar;

import app.functional.Transform;

import app.barcode.ScanConstants;

import app.callbacks.ResultCallback;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.EdgeToEdgeApi26;
import androidx.activity.EdgeToEdgeApi29;
import androidx.activity.EdgeToEdgeImpl;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import app.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

import app.scanner.ScanResult;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    public boolean isScanning;
    public String cameraPhotoPath;
    public ValueCallback filePathCallback;
    public FcmRegistrar registrar;
    public WebView webView;
    public String baseUrl = "";

    public ImageView logoView;
    public RotateAnimation rotateAnimation;
    public final String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_PHONE_NUMBERS",
            "android.permission.SEND_SMS"
    };
    public final int permissionRequestCode = 2;
    public int retryCount = 0;
    public String queryString = "";
    public String payload = "";
    public boolean loadFailed = false;
    public String appName = "Acme Mobile";
    public String appId = "";
    public String scanType = "";
    public String scanCallback = "";
    public final String logUrl = "https://portal.example/mobile/log.php";

    public MainActivity() {
        registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ResultCallback(10, this)
        );
        registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new MainCallback(this)
        );
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ScanResult scanResult = null;
        super.onActivityResult(requestCode, resultCode, data);
        if (isScanning) {
            if (requestCode == ScanConstants.REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    String contents = data.getStringExtra("SCAN_RESULT");
                    String formatName = data.getStringExtra("SCAN_RESULT_FORMAT");
                    byte[] rawBytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");
                    int orientationExtra = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                    Integer orientation = orientationExtra != Integer.MIN_VALUE ? Integer.valueOf(orientationExtra) : null;
                    String errorCorrectionLevel = data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
                    String imagePath = data.getStringExtra("SCAN_RESULT_IMAGE_PATH");
                    scanResult = new ScanResult(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath, data);
                } else {
                    scanResult = new ScanResult(null, null, null, null, null, null,  data);
                }
            }

            if (scanResult != null && scanResult.contents != null) {
                String text = scanResult.contents;
                if (text != null && scanType.equals("barcode")) {
                    // quoted as a JavaScript string literal
                    final String escaped = JSONObject.quote(text);
                    scanType = "";
                    this.webView.evaluateJavascript(this.scanCallback+"("+escaped+","+JSONObject.quote(scanResult.formatName)+",'"+this.registrar.getUniqueId()+"');", null);
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.qr_scan_canceled, Toast.LENGTH_SHORT).show();
            }
            isScanning = false;
        } else if (requestCode != 1 || this.filePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    if (this.cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(this.cameraPhotoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            this.filePathCallback.onReceiveValue(results);
            this.filePathCallback = null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Transform isDark = SystemBarStyle.detectDarkMode;
        SystemBarStyle statusBarStyle = new SystemBarStyle(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            isDark);
        SystemBarStyle navigationBarStyle = new SystemBarStyle(
            EdgeToEdge.DefaultLightScrim,
            EdgeToEdge.DefaultDarkScrim,
            isDark);
        View view = getWindow().getDecorView();
        Resources resources = view.getResources();
        // both bars share isDark, so one check serves both
        boolean darkMode = ((Boolean)isDark.apply(resources)).booleanValue();
        EdgeToEdgeImpl impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new EdgeToEdgeApi29() : new EdgeToEdgeApi26();
        impl.setUp(statusBarStyle, navigationBarStyle, getWindow(), view, darkMode, darkMode);

        setContentView(R.layout.activity_main);

        this.appName = getResources().getString(R.string.app_name);
        this.appId = getResources().getString(R.string.app_id);
        this.registrar = new FcmRegistrar(this);

        // Create channel to show notifications.
        String channelId  = "Default";
        String channelName = "AcmeMobile";
        String channelDescription = getString(R.string.msg_channel_name);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        this.registrar.clientId = this.appId;
        this.baseUrl = this.registrar.getPref("base-url",getResources().getString(R.string.base_url_on));

        // permissions:
        if (this.permissions != null) {
            for (String permission : this.permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, this.permissions, this.permissionRequestCode);
                    break;
                }
            }
        }

        // get webview:
        webView = findViewById(R.id.myWebView);

        logoView = findViewById(R.id.logo);

        if (this.appId.isEmpty()) {
            logoView.setScaleX((float) 0.5);
            logoView.setScaleY((float) 0.5);
        } else {
            // loading logo...
            try {
                InputStream istr = getAssets().open("logo500.png");
                Drawable drawable = Drawable.createFromStream(istr, null);
                istr.close();
                logoView.setImageDrawable(drawable);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        // rotating animation
        float pivotValue = 0.5f;
        this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, pivotValue, Animation.RELATIVE_TO_SELF, pivotValue);
        this.rotateAnimation.setDuration(1500L);
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.logoView.startAnimation(this.rotateAnimation);

        FirebaseMessaging.getInstance().getToken()
            .addOnSuccessListener(new MainCallback(this));

        webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setUserAgentString(buildUserAgent());
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        final String userAgentString = this.webView.getSettings().getUserAgentString();
        FcmRegistrar.log(userAgentString);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        boolean isDevelopment = (this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDevelopment) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        this.webView.setWebChromeClient(new app.web.FileChooserChromeClient(this));
        this.webView.setDownloadListener(new app.web.DownloadHandler(this));
        this.webView.setWebViewClient(new app.fcm.KokuWebViewClient(2, this));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        webView.addJavascriptInterface(new app.web.JsBridge(this,this),"Android");
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            FcmRegistrar.log("back pressed");
            this.webView.evaluateJavascript("AndroidBackButtonPressed();", null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.logoView.setVisibility(View.VISIBLE);
        this.webView.setBackgroundColor(Color.TRANSPARENT);

        this.payload = this.getIntent().getStringExtra("payload");
        final int airplaneMode = Settings.System.getInt(this.registrar.context.getContentResolver(), "airplane_mode_on", 0);
        boolean isWifi = false;
        boolean isMobile = false;
        if (airplaneMode != 0) {
            Toast.makeText(this, this.appName + " - Turn off airplane mode", Toast.LENGTH_LONG).show();
            this.finish();
        } else {
            final NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
            notificationManager.cancelAll();
            if (this.payload != null) {
                if (!this.payload.isEmpty()) {
                    this.payload = Uri.encode(this.payload);
                }
            } else {
                this.payload = "";
            }
            this.registrar.setPref("paypload", "");
            final ConnectivityManager connectivityManager = (ConnectivityManager)this.registrar.context.getSystemService("connectivity");
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                switch (activeNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI: {
                        isWifi = true;
                        break;
                    }
                    case ConnectivityManager.TYPE_MOBILE: {
                        isMobile = true;
                        break;
                    }
                }
            }
            if (isWifi || isMobile) {
                final String deviceId = this.registrar.getUniqueId();
                final StringBuilder sb = new StringBuilder();
                sb.append("?cid=");
                sb.append(this.appId);
                sb.append("&DevID=");
                sb.append(deviceId);
                sb.append("&FCM_TOKEN=");
                sb.append(FcmRegistrar.fcmToken);
                sb.append("&APP_VERSION=");
                sb.append("1.5.44" + "www");
                sb.append("&PAYLOAD=");
                sb.append(this.payload);
                this.queryString = sb.toString();
                FcmRegistrar.log(this.queryString);
                try {
                    this.webView.postUrl(this.baseUrl + this.queryString, this.registrar.buildDeviceQuery().getBytes("UTF-8"));
                    FcmRegistrar.log("POST METHOD");
                } catch (UnsupportedEncodingException ex) {
                    this.webView.loadUrl(this.baseUrl + this.queryString);
                    FcmRegistrar.log("GET METHOD");
                }
                FcmRegistrar.log(this.queryString);
            }
        }
    }

    public final String buildUserAgent() {
        String userAgent = " /koku-fcm/" + FcmRegistrar.fcmToken + "/koku-devid/" + this.registrar.getUniqueId();
        String currentUserAgent = this.webView.getSettings().getUserAgentString();
        if (!currentUserAgent.contains(userAgent)) {
            currentUserAgent += userAgent;
        }
        return currentUserAgent;
    }

    public final void loadPageOrGoHome(final WebView webView) {
        if (webView == null) {
            return;
        }
        String url1 = "file:///android_asset/index" + this.appId + ".html" + this.queryString;
        if (this.retryCount > 2) {
            this.retryCount = 0;
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } else {
            ++this.retryCount;
            if (url1.contains("?")) {
                url1 += "&";
            } else {
                url1 += "?";
            }
            String randomNumber = new BigInteger(130, FcmRegistrar.random).toString(32);
            url1 = url1 + "rid=" + randomNumber;
            webView.loadUrl(url1);
        }
    }
}
