/*
 * Builds one WebViewClient shared by the configured views. It reports every link a page tries to
 * open into the matching tab's urlLive and lets the WebView load it itself.
 */
package com.telsavio.telsavio.ui.browser;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsavio.telsavio.ui.browser.state.PageState;

public class WebViewClientHolder {
	private WebViewClient webViewClient;
	private WebTabManager manager;

	public WebViewClient getWebViewClient() {
		return webViewClient;
	}

	public WebViewClientHolder(WebTabManager manager) {
		this.manager = manager;
		this.webViewClient = new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				updateTabUrl(view, url);
				// The url is published to the tab's urlLive for the activity's observer, and
				// returning false lets the WebView load the link itself.
				return false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// This request-based overload exists only on newer API levels.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					return true;
				}

				// Turned into a string so both overloads publish the same kind of value.
				String url = request.getUrl().toString();
				updateTabUrl(view, url);
				return false;
			}
		};
	}


	private void updateTabUrl(WebView view, String url) {
		// Views whose tag has no open tab publish nothing.
		PageState tab = manager.getTab((String) view.getTag());
		if (tab != null) {
			tab.getUrlLive().setValue(url);
		}
	}
}
