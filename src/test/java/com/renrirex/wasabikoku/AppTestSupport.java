package com.renrirex.wasabikoku;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity as the host does and records the WebViews' POSTs, which Robolectric drops. */
public final class AppTestSupport {

    public static final class Post {
        public final String url;
        public final String body;
        public final WebView view;
        public final WebViewClient client;

        Post(String url, String body, WebView view, WebViewClient client) {
            this.url = url;
            this.body = body;
            this.view = view;
            this.client = client;
        }
    }

    public static final List<Post> posts = new ArrayList<>();

    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            posts.add(new Post(url, new String(postData, StandardCharsets.UTF_8), (WebView) realView, getWebViewClient()));
        }
    }

    public static MainActivity start(Intent intent) {
        posts.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }
}
