/*
 * Applies one fixed set of WebSettings to a new WebView and attaches the manager's shared clients.
 * Pages get JavaScript, DOM storage, zoom gestures without on-screen buttons, and popups that open
 * new tabs. API level branches pick the layer type and layout algorithm.
 */
package com.telsavio.telsavio.ui.browser;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfigurator {
	public static void configureWebView(Context context, WebView webView) {
		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setNeedInitialFocus(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		// Together with the next line, a page's window.open reaches onCreateWindow, which opens a
		// new tab.
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 100 percent means page text is not scaled further by the WebView.
		settings.setTextZoom(100);
		settings.setDefaultFontSize(16);
		settings.setMinimumFontSize(12);

		settings.setDatabaseEnabled(true);

		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheMaxSize(Long.MAX_VALUE);

		settings.setSavePassword(false);
		settings.setGeolocationEnabled(false);

		// Mixed content mode exists only from API 21; lower levels keep their default handling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Hardware layers from API 19, software layers on anything older.
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		settings.setLoadsImagesAutomatically(true);
		settings.setBlockNetworkImage(false);
		settings.setAllowFileAccess(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Separate setter from API 16; both file-URL access flags stay off.
			settings.setAllowFileAccessFromFileURLs(false);
		}

		settings.setAllowUniversalAccessFromFileURLs(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		} else {
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}

		// The clients come from the singleton, so each view is told apart only by its tag, which
		// the activity sets before calling this.
		webView.setWebViewClient(WebTabManager.getInstance(context).getWebViewClient());
		webView.setWebChromeClient(WebTabManager.getInstance(context).getWebChromeClient());
	}
}
