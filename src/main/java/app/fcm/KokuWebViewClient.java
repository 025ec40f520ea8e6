/*
 * Routes WebView callbacks to one of two owners chosen at construction: an FcmRegistrar for kinds
 * 0 and 1, or the main activity otherwise. For the activity kind (2), it keeps loadFailed in step
 * with page start, error and finish, so a failed load is handed to loadPageOrGoHome, and it
 * refreshes the user agent as pages and resources load. Links with special schemes or targets are
 * handed to other apps through intents. Every kind holds SSL errors behind a continue/cancel
 * dialog whose listener codes depend on the kind, and registrar kinds let the WebView follow every
 * link itself.
 */
package app.fcm;

import callback.DialogClickListener;
import callback.JsResultCallback;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrirex.wasabikoku.MainActivity;
import com.renrirex.wasabikoku.R;

public final class KokuWebViewClient extends WebViewClient {

    /**
     * The kind passed by FcmRegistrar. Kind 1 also expects an FcmRegistrar target, and any other
     * value is cast to MainActivity in the SSL and link handlers.
     */
    public static final int KIND_REGISTRAR = 0;

    // 0 and 1: target is an FcmRegistrar; 2 and above: target is the MainActivity
    public final int kind;
    public final Object target;

    public KokuWebViewClient(final int aKind, final Object aTarget) {
        this.kind   = aKind;
        this.target = aTarget;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only kind 2 reacts. loadFailed stays true until the next onPageStarted, so
        // onPageFinished also sees the failure.
        switch (kind) {
            case 2:
                final MainActivity activity = (MainActivity) target;
                activity.loadFailed = true;
                activity.loadPageOrGoHome(view);
                break;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                break;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            case 2:
                // as WebViewClient does itself: only the page's own failure shows the offline page
                if (request.isForMainFrame()) {
                    // Newer callers route through the older overload so both API levels share one
                    // failure path. The description is a CharSequence and is turned into a String
                    // for it.
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
                break;
            default:
                super.onReceivedError(view, request, error);
                break;
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        switch (kind) {
            case 2:
                super.onLoadResource(view, url);
                final MainActivity activity = (MainActivity) target;
                // The user agent is rebuilt on every resource load as well as on page start, so
                // each request carries the activity's current value.
                activity.webView.getSettings().setUserAgentString(activity.buildUserAgent());
                break;
            default:
                super.onLoadResource(view, url);
                break;
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        switch (kind) {
            case 2:
                super.onPageCommitVisible(view, url);
                final MainActivity activity = (MainActivity) target;
                // Once the new page is first drawn, the splash logo and its animation are removed
                // and the WebView gets a white background behind the content.
                activity.logoView.setVisibility(View.GONE);
                activity.logoView.clearAnimation();
                activity.webView.setBackgroundColor(Color.WHITE);
                break;
            default:
                super.onPageCommitVisible(view, url);
                break;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 2:
                super.onPageFinished(view, url);
                final MainActivity activity = (MainActivity) target;
                // onPageStarted clears the flag and onReceivedError sets it, so with the usual
                // order start, error, finish it tells whether this load failed.
                if (!activity.loadFailed) {
                    // Reads the whole document as one html string and passes it to
                    // JsResultCallback.
                    activity.webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", new JsResultCallback());
                    CookieManager.getInstance().setAcceptCookie(true);
                    CookieManager.getInstance().acceptCookie();
                    // Cookies are accepted and then flushed so those set by the finished page
                    // reach persistent storage.
                    CookieManager.getInstance().flush();
                }else {
                    activity.loadPageOrGoHome(activity.webView);
                }
                break;
            default:
                super.onPageFinished(view, url);
                break;
        }
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        switch (kind) {
            // The dialog is built on the registrar's context. Its buttons get DialogClickListener
            // codes 2 and 3, while kind 1 uses 4 and 5 and the activity uses 0 and 1, and the
            // handler is decided only when a button is pressed.
            case KIND_REGISTRAR: {
                final FcmRegistrar registrar = ((FcmRegistrar)target);
                AlertDialog.Builder sslDialog = new AlertDialog.Builder(registrar.context);
                sslDialog.setMessage(R.string.dialog_message_sslerror);
                sslDialog.setPositiveButton(R.string.action_continue, new DialogClickListener(2, handler));
                sslDialog.setNegativeButton(R.string.action_cancel, new DialogClickListener(3, handler));
                AlertDialog dialog = sslDialog.create();
                dialog.show();
                break;
            }
            case 1: {
                final FcmRegistrar registrar = ((FcmRegistrar)target);
                AlertDialog.Builder sslDialog = new AlertDialog.Builder(registrar.context);
                sslDialog.setMessage(R.string.dialog_message_sslerror);
                sslDialog.setPositiveButton(R.string.action_continue, new DialogClickListener(4, handler));
                sslDialog.setNegativeButton(R.string.action_cancel, new DialogClickListener(5, handler));
                AlertDialog dialog = sslDialog.create();
                dialog.show();
                break;
            }
            default: {
                AlertDialog.Builder builder;
                final MainActivity activity = (MainActivity)target;
                // A dialog cannot be shown on a finishing or destroyed activity, so the error is
                // cancelled at once and the load does not stay pending.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.dialog_message_sslerror);
                    builder.setPositiveButton(R.string.action_continue,
                            new DialogClickListener(0, handler));
                    builder.setNegativeButton(R.string.action_cancel,
                            new DialogClickListener(1, handler));
                    builder.create().show();
                }
                else {
                    handler.cancel();
                }
                break;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (kind) {
            case 2:
                super.onPageStarted(view, url, favicon);
                final MainActivity activity = (MainActivity) target;
                activity.webView.getSettings().setUserAgentString(activity.buildUserAgent());
                activity.loadFailed = false;
                break;
            default:
                super.onPageStarted(view, url, favicon);
                break;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
        switch (kind) {
            // Registrar kinds return false, so their WebView loads every link itself.
            case KIND_REGISTRAR:
            case 1: {
                break;
            }
            default: {
                final boolean isAndroidUrl = url.startsWith("androidurl://");
                if(isAndroidUrl){
                    url = url.replaceAll("androidurl://", "https://");
                }
                final MainActivity activity = (MainActivity) target;
                if (url.toLowerCase().contains("play.google.com") || url.toLowerCase().contains("com.renrirex.wasabikoku") || url.toLowerCase().contains("com.renrirex.wasabineo")) {
                    final String marketAppId = Uri.parse(url).getQueryParameter("id");
                    // a store link that names no app opens as it is
                    final String marketUrl = marketAppId != null ? "market://details?id=" + marketAppId : url;

                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                        activity.startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        // Google Play app is not installed, open the store page instead
                        String invite_url = "https://play.google.com/store/apps/details?id=" + marketAppId;
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(invite_url));
                        activity.startActivity(i);
                    }

                    Log.d("debug-acme", url);
                    return true;
                }

                // The check is a substring test, so "mailto:" anywhere in the URL sends it to a
                // mail app.
                if (url.contains("mailto:")) {
                    Intent email_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        view.getContext().startActivity(email_intent);
                    } catch (ActivityNotFoundException ex) {
                        // no mail app is installed: the link stays where it is
                    }
                    return true;
                }

                //for phone call
                if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        activity.startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        // no dialer, as on a tablet: the link stays where it is
                    }
                    return true;
                }

                // Only URLs that end in these extensions match. "a.pdf?x=1" does not, so it is
                // left to the WebView.
                if (url.toLowerCase().endsWith(".pdf")
                        || url.toLowerCase().endsWith(".xls") || url.toLowerCase().endsWith(".xlsx")
                        || url.toLowerCase().endsWith(".doc") || url.toLowerCase().endsWith(".docx")
                        || url.toLowerCase().endsWith(".csv")
                        || url.toLowerCase().endsWith(".ppt") || url.toLowerCase().endsWith(".pptx")
                        || url.toLowerCase().startsWith("https://wa.me/")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(i);

                    Log.d("debug-acme", url);
                    return true;
                }

                if (url.startsWith("whatsapp://")) {

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        view.getContext().startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        // WhatsApp is not installed: the link stays where it is
                    }
                    return true;
                }

                // Goes to the home screen rather than finishing the activity. NEW_TASK is set
                // because the registrar's context may not be an activity.
                if (url.startsWith("exit://")) {
                    final FcmRegistrar registrar = activity.registrar;
                    final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    registrar.context.startActivity(homeIntent);
                    return true;
                }

                // an androidurl:// link loads in the WebView as https://
                if (isAndroidUrl) {
                    // The rewritten https URL is loaded in the same view. Returning true keeps the
                    // WebView from trying the original scheme.
                    view.loadUrl(url);
                    return true;
                }
                break;
            }
        }
        // False lets the WebView load the URL itself, which is what happens to every ordinary
        // link.
        return false;
    }
}
