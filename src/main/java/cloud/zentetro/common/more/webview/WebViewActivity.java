/*
 * Shows one web page under a toolbar. onCreate sets the layout, then reads the address from the
 * launching intent's extras under URL_BUNDLE_KEY, then finds the web view and loads the page.
 * onDestroy destroys the web view again.
 */
package cloud.zentetro.common.more.webview;

import android.os.Bundle;
import android.text.TextUtils;

import cloud.zentetro.common.R;
import cloud.zentetro.common.activity.ToolbarBaseActivity;

/**
 * 通用 webview webview
 *
 */
public class WebViewActivity extends ToolbarBaseActivity {

    /**
     * Callers pass the page address as a String extra under this key; if it is missing or empty,
     * no page is loaded and the view stays blank.
     */
    public static final String URL_BUNDLE_KEY = "key_url_bundle";

    private String url;

    private CustomWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The address must be read before loadPage runs, because loadPage returns early while url
        // is still null or empty.
        readUrlFromIntent();
        initViews();
        loadPage();
    }

    private void initViews() {
        // The title is the same fixed string whatever address is loaded.
        setTitle(R.string.privacy_policy_str);
        webView = findViewById(R.id.wv_common_webview_webview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the web view releases its resources, and clearing the field drops the
        // activity's last reference to it.
        webView.destroy();
        webView = null;
    }

    private void readUrlFromIntent() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        Bundle extras = getIntent().getExtras();
        try {
            url = extras.getString(URL_BUNDLE_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPage() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
