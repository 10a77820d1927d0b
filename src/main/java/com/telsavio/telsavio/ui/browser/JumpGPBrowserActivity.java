/*
 * Shows one browser tab in a WebView built here, and closes itself once the page navigates to a
 * market link or a Google Play host. onCreate wires the steps in order: toolbar, then loadTab
 * finds the PageState by the intent's tag and adds the view, then the progress controller, then
 * the observers, then the first load. WebTabManager and the two client holders write the tab's
 * title, progress and url values, and this screen only reacts to them. onDestroy destroys the view
 * and removes the tab from the manager.
 */
package com.telsavio.telsavio.ui.browser;

import android.arch.lifecycle.Observer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cloud.zentetro.base.util.BrowserUtils;
import cloud.zentetro.common.init.ColorConfig;

import com.telsavio.telsavio.R;
import com.telsavio.telsavio.ui.browser.state.PageState;

public class JumpGPBrowserActivity extends AppCompatActivity {
	private static final String TAG = "JumpGPBrowserActivity";
	public static final String EXTRA_BROWSER_TAB_TAG = "extra_key_browser_tab_tag";

	private WebView webView;
	private PageState tab;
	private ProgressBarController progressController;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
		// color.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(getResources().getColor(ColorConfig.getBackgroundRes()));
		}
		setContentView(R.layout.browser_activity);

		initToolbar();

		// Must follow setContentView, because loadTab looks up the web_view_wrapper container in
		// the inflated layout.
		loadTab();
		initProgressController();

		// Both calls return at once when loadTab found no tab, so a missing or unknown tag leaves
		// an empty screen.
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
		// Back never walks the WebView history; both branches close the screen.
		if (webView != null) {
			finish();
		}
		super.onBackPressed();
	}

	private void initToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The toolbar's up arrow closes the screen like back does, rather than navigating to a
		// parent activity.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void loadTab() {
		// A missing or empty tag leaves both tab and webView null, which every later step checks.
		String tabTag = getIntent().getExtras().getString(EXTRA_BROWSER_TAB_TAG, null);
		if (TextUtils.isEmpty(tabTag)) {
			return;
		}

		// Returns null for a tag already closed or never opened; the view is still created, but
		// loadInitialUrl then does nothing.
		tab = WebTabManager.getInstance(this).getTab(tabTag);

		webView = new WebView(this);
		// The shared client holders map a view back to its tab through this tag, so it must be set
		// before any page loads.
		webView.setTag(tabTag);
		WebViewConfigurator.configureWebView(this, webView);

		FrameLayout container = findViewById(R.id.web_view_wrapper);
		container.addView(webView);
	}

	private void releaseTab() {
		if (webView != null) {
			// Destroying the view first stops further client callbacks before the tab is removed.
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

		// Empty titles are ignored, so the last non-empty title stays on screen.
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

				// Every non-null value, for example 35 then 100, shows the bar and sets it; hiding
				// is up to ProgressBarController.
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
				// Links in the form "market://details?id=..." or to Google Play are handed
				// over and this browser closes
				Uri uri = Uri.parse(url);
				if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
					Log.d(TAG, "url = " + url + ", uri = " + uri);
					return;
				}

				if (uri.getScheme().equals("market") || uri.getHost().startsWith("play.google.com")) {
					BrowserUtils.openUrl(JumpGPBrowserActivity.this, url);
					// Finishing right after handing the link to BrowserUtils leaves the store app
					// in front and destroys this tab.
					finish();
				} else {
					Log.d(TAG, "WebViewActivity loading url: " + url);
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
				// This message came from onCreateWindow; attaching this view and sending it makes
				// WebView load the popup's content here.
				WebView.WebViewTransport transport = (WebView.WebViewTransport) transportMsg.obj;
				transport.setWebView(webView);
				transportMsg.sendToTarget();
			}
		}
	}

	private void initProgressController() {
		ProgressBar pb = findViewById(R.id.browser_progress_bar);
		progressController = new ProgressBarController(pb);
	}
}
