/*
 * Keeps a process-wide registry of open tabs keyed by generated tags, and starts one browser
 * activity per new tab. A tab enters the map in launchTab before its activity starts and leaves it
 * through closeTab from the activity's onDestroy. It also owns the two client holders that every
 * configured WebView shares.
 */
package com.telsavio.telsavio.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.telsavio.telsavio.ui.browser.state.PageInfo;
import com.telsavio.telsavio.ui.browser.state.PageState;

import java.util.HashMap;
import java.util.Map;

public class WebTabManager {
	private static WebTabManager instance = null;

	private Context appContext = null;
	private WebViewClientHolder webViewClientHolder = null;
	private WebChromeClientHolder chromeClientHolder = null;

	private long tabCounter = 0;
	private Map<String, PageState> tabs = new HashMap<>();

	private WebTabManager(Context context) {
		// Holding only the application context keeps the singleton from pinning an activity.
		this.appContext = context.getApplicationContext();
		this.webViewClientHolder = new WebViewClientHolder(this);
		this.chromeClientHolder = new WebChromeClientHolder(this);
	}

	public static synchronized WebTabManager getInstance(Context context) {
		if (instance == null) {
			instance = new WebTabManager(context);
		}

		return instance;
	}

	/**
	 * Post-increment gives "TAG_0", then "TAG_1", and so on; the counter is never reset, so tags
	 * never repeat.
	 */
	private String nextTabTag() {
		return "TAG_" + tabCounter ++;
	}

	private PageState launchTab(PageState tab, Class activity) {
		if (tab == null) {
			return null;
		}

		// Registered before startActivity so getTab in the new activity's onCreate finds it.
		tabs.put(tab.getTag(), tab);

		try {
			// A null class, as openUrl and openWindow pass, launches BrowserActivity.
			Intent intent = new Intent(appContext, activity == null ? BrowserActivity.class : activity);
			// Needed because this starts an activity from the application context rather than from
			// an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// JumpGPBrowserActivity defines the same key string, so this extra works for both
			// activity classes.
			intent.putExtra(BrowserActivity.EXTRA_BROWSER_TAB_TAG, tab.getTag());
			appContext.startActivity(intent);
		} catch (Exception e) {
			// A failed start is only printed; the tab is still returned and stays in the map.
			e.printStackTrace();
		}

		return tab;
	}

	public PageState openUrl(String url) {
		return openTab(url, null, null);
	}

	public PageState openTab(String url, PageInfo pageInfo, Class<JumpGPBrowserActivity> activityClass) {
		// A null or empty url returns null without using up a tag.
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		String tag = nextTabTag();
		PageState tab = new PageState();
		// Activities load getUrl() and close tabs by getTag().
		tab.setTag(tag);
		tab.setUrl(url);
		tab.setPageInfo(pageInfo);
		return launchTab(tab, activityClass);
	}

	public PageState openWindow(Message transportMsg) {
		if (transportMsg == null) {
			return null;
		}

		String tag = nextTabTag();
		PageState tab = new PageState();
		tab.setTag(tag);
		// No url is set, so the activity takes the transport path instead of loading one.
		tab.setMessage(transportMsg);

		return launchTab(tab, null);
	}

	public void closeTab(String tag) {
		// Unknown tags are ignored, so closing twice is harmless.
		if (tabs.containsKey(tag)) {
			tabs.remove(tag);
		}
	}

	public PageState getTab(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return null;
		}

		if (tabs.containsKey(tag)) {
			return tabs.get(tag);
		}
		return null;
	}

	public boolean openExternal(String url) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(i);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// False when parsing or starting the view intent threw, for example when no app handles
		// the url.
		return false;
	}

	public WebViewClient getWebViewClient() {
		return webViewClientHolder.getWebViewClient();
	}

	public WebChromeClient getWebChromeClient() {
		return chromeClientHolder.getChromeClient();
	}
}
