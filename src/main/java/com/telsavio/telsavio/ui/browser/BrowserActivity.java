package com.telsavio.telsavio.ui.browser;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cloud.zentetro.common.activity.ToolbarBaseActivity;

import com.telsavio.telsavio.R;
import com.telsavio.telsavio.platform.telsavio.PushNavigator;
import com.telsavio.telsavio.ui.browser.state.PageState;

public class BrowserActivity extends ToolbarBaseActivity {
	public static final String EXTRA_BROWSER_TAB_TAG = "extra_key_browser_tab_tag";

	private WebView webView;
	private PageState tab;
	private ProgressBarController progressController;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_activity);

		// The progress controller must exist before observeTab, since the progress observer uses
		// it without a null check.
		loadTab();
		initProgressBar();

		// Observers are registered before loading so the first title and progress updates reach
		// them.
		observeTab();
		loadInitialUrl();
	}

	@Override
	protected void onDestroy() {
		releaseTab();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	protected void onResume() {
		if (webView != null) {
			webView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		if (webView != null) {
			finish();
		}
		super.onBackPressed();
	}

	/**
	 * Requires the tab tag extra in the intent. Without a tag, tab and webView stay null and every
	 * later step returns early.
	 */
	private void loadTab() {
		String tabTag = getIntent().getExtras().getString(EXTRA_BROWSER_TAB_TAG, null);
		if (TextUtils.isEmpty(tabTag)) {
			return;
		}

		tab = WebTabManager.getInstance(this).getTab(tabTag);

		// The tag must be on the view because the shared WebView and Chrome clients look up the
		// tab by view.getTag().
		webView = new WebView(this);
		webView.setTag(tabTag);
		WebViewConfigurator.configureWebView(this, webView);

		FrameLayout container = findViewById(R.id.web_view_wrapper);
		container.addView(webView);
	}

	private void releaseTab() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}

		// getTag() holds the tab tag, the map key. Once it is removed, late client callbacks from
		// this view find no tab and return.
		if (tab != null) {
			WebTabManager.getInstance(this).closeTab(tab.getTag());
		}
	}

	private void observeTab() {
		if (tab == null) {
			return;
		}

		// titleLive is fed by onReceivedTitle, so this shows the page title as the screen title.
		tab.getTitleLive().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object o) {
				showTitle((String) o);
			}

			private void showTitle(@Nullable String title) {
				if (TextUtils.isEmpty(title)) {
					return;
				}

				setTitle(title);
			}
		});

		tab.getProgressLive().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object o) {
				updateProgress((Integer) o);
			}

			private void updateProgress(@Nullable Integer progress) {
				if (progress == null) {
					return;
				}

				progressController.show();
				progressController.setProgress(progress);
			}
		});

		// urlLive is fed by shouldOverrideUrlLoading with each link the page tries to open.
		tab.getUrlLive().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object o) {
				handleUrl((String) o);
			}

			private void handleUrl(@Nullable String url) {
				// Reaching the page info's target url is handed to the navigator
				if (!TextUtils.isEmpty(url) && tab.getPageInfo() != null && !TextUtils.isEmpty(tab.getPageInfo().getTargetUrl())) {
					if (url.equals(tab.getPageInfo().getTargetUrl())) {
						PushNavigator.handleBrowserEvent(BrowserActivity.this, tab.getPageInfo());
					}
				}
			}
		});
	}

	private void loadInitialUrl() {
		if (tab == null || webView == null) {
			return;
		}

		// getUrl() holds the url passed to openTab. A tab made by openWindow has none and
		// carries a transport message instead.
		String url = tab.getUrl();
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			Message transportMsg = tab.getMessage();
			if (transportMsg != null) {
				// Sending the message hands this new WebView to the page that asked for a popup.
				WebView.WebViewTransport transport = (WebView.WebViewTransport) transportMsg.obj;
				transport.setWebView(webView);
				transportMsg.sendToTarget();
			}
		}
	}

	private void initProgressBar() {
		ProgressBar pb = findViewById(R.id.browser_progress_bar);
		progressController = new ProgressBarController(pb);
	}
}
