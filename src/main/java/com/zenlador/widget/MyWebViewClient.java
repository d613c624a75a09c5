/*
 * Keeps every link navigation inside the same WebView and logs page start, finish and load errors
 * through Log6.
 */
package com.zenlador.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selterio.tools.Log6;

public class MyWebViewClient extends WebViewClient {
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log6.d("shouldOverrideUrlLoading, url:" + url);
		// Loading the URL here and returning true means the client handles the navigation, so
		// links stay in this WebView.
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Log6.d("webview error:"+errorCode + " desc:" + description + " url:" + failingUrl);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log6.d("onPageStarted, url:" + url);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		Log6.d("onPageFinished, url:" + url);
	}
}
