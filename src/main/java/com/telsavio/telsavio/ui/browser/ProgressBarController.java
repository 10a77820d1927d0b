/*
 * Wraps a ProgressBar that may be null; each method does nothing in that case.
 */
package com.telsavio.telsavio.ui.browser;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows a page's load progress in the browser's bar and hides the bar once the page is loaded.
 */
public class ProgressBarController {
	private ProgressBar progressBar;

	public ProgressBarController(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void show() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void setProgress(int progress) {
		if (progressBar == null) {
			return;
		}
		progressBar.setProgress(progress);
		// A value above 100 also hides the bar. Nothing here shows it again, so the next page
		// needs show() first.
		if (progress >= 100) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
