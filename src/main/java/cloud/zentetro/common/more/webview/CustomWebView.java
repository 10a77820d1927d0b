/*
 * A WebView configured once, in its XML constructor, to run scripts and keep DOM storage, and to
 * open clicked links in itself rather than in another app.
 */
package cloud.zentetro.common.more.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript and DOM storage on that keeps link navigation inside itself.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With no WebViewClient set, WebView passes link clicks to the system to open elsewhere; a
        // plain WebViewClient makes them load in this view.
        setWebViewClient(new WebViewClient());
    }
}
