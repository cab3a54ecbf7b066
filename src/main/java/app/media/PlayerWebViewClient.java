/*
 * Drives a YouWebPlayer's WebView. After the page loads it injects script assets and schedules a
 * delayed UI action. It reports state 4 whenever a sub-request of the player URL is seen, and
 * blocks navigation to anything but the player URL.
 */
package app.media;

import android.app.Activity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.listeners.DelayedActionRunnable;
import app.listeners.UiActionRunnable;

public final class PlayerWebViewClient extends WebViewClient {
	public final YouWebPlayer view;

	public PlayerWebViewClient(YouWebPlayer view) {
		this.view = view;
	}

	@Override
	public void onPageFinished(WebView view, String urls) {
		YouWebPlayer webView = this.view;
		webView.evaluateJavascript(YouWebPlayer.readAsset(webView, "event_listener.js"), null);
		webView.loadUrl(YouWebPlayer.readAsset(webView, "body.js"));
		webView.postDelayed(new UiActionRunnable(4, this),
				webView.loadDelay);
	}

	// A request below the player url (but not the page itself) reports a state change
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url){
		YouWebPlayer webView = this.view;
		if (url.contains(webView.playerUrl)) {
			if (!url.equals(webView.playerUrl)) {
				// This callback runs off the UI thread, so the follow-up action is posted with
				// runOnUiThread. activity must be an Activity or the cast throws.
				webView.listener.onStateChanged(4);
				((Activity)webView.activity).runOnUiThread(new DelayedActionRunnable(3, this));
			}
		}
		
		return super.shouldInterceptRequest(view, url);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true cancels the navigation; only the exact player URL is allowed to load.
		if (!url.equals(this.view.playerUrl))
			return true;
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public void onLoadResource(WebView view, String url) {}
	
}
