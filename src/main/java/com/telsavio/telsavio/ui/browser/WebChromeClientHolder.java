/*
 * Builds one WebChromeClient that WebViewConfigurator installs on each view it configures. Title
 * and progress go into the PageState found by the view's tag, and popup requests become new tabs.
 */
package com.telsavio.telsavio.ui.browser;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telsavio.telsavio.ui.browser.state.PageState;

public class WebChromeClientHolder {
	private WebChromeClient chromeClient = null;
	private WebTabManager manager = null;

	public WebChromeClient getChromeClient() {
		return chromeClient;
	}

	public WebChromeClientHolder(WebTabManager manager) {
		this.manager = manager;
		this.chromeClient = new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// An untagged view or a closed tab yields null, and the title is dropped.
				PageState tab = WebChromeClientHolder.this.manager.getTab((String) view.getTag());
				if (tab == null) {
					return;
				}

				// The page title is stored in titleLive, which the activities show as the screen
				// title.
				tab.getTitleLive().setValue(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				PageState tab = WebChromeClientHolder.this.manager.getTab((String) view.getTag());
				if (tab == null) {
					return;
				}

				// Progress runs from 0 to 100 and reaches the activity through progressLive.
				tab.getProgressLive().setValue(newProgress);
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// Returning true promises the popup; resultMsg is only sent later, once the new
				// BrowserActivity attaches its WebView.
				WebChromeClientHolder.this.manager.openWindow(resultMsg);
				return true;
			}
		};
	}
}
