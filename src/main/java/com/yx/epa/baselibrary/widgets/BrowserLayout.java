/*
 * Vertical browser panel that stacks a thin progress bar, a WebView filling the remaining height
 * and a controller bar with back, forward, refresh and open-externally buttons. The
 * WebChromeClient drives the progress bar from load progress. The WebViewClient stores each
 * finished page's address in url, and both the refresh and the open-externally buttons act on that
 * stored value rather than on the address the WebView is currently loading.
 */
package com.yx.epa.baselibrary.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.yx.epa.baselibrary.R;
import com.yx.epa.baselibrary.utils.CommonUtils;

public class BrowserLayout extends LinearLayout {

	Context mContext = null;
	private WebView mWebView = null;
	private View controllerView = null;
	private ImageButton backButton = null;
	private ImageButton forwardButton = null;
	private ImageButton goButton = null;
	private ImageButton refreshButton = null;
	/**
	 * Progress bar height in pixels; COMPLEX_UNIT_PX makes applyDimension return it unchanged, so
	 * 5 stays 5 on every screen.
	 */
	private int progressHeight = 5;
	ProgressBar progressBar = null;
	
	/**
	 * Address of the last page that finished loading; it is null until the first onPageFinished
	 * call, and the refresh and open-externally buttons read it.
	 */
	String url;
	
	@SuppressLint("NewApi")
	public BrowserLayout(Context context) {
		super(context);
		init(context);
	}
		
	public BrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context) {
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		
		progressBar = (ProgressBar) LayoutInflater.from(context).inflate(
				R.layout.progress_horizontal, null);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
				progressHeight, getResources().getDisplayMetrics());
		// Added first, so it sits above the web view.
		addView(progressBar, LayoutParams.MATCH_PARENT, height);
		
		mWebView = new WebView(context);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8"); 
		// LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		//隐藏网页放大缩小控件
		mWebView.getSettings().setBuiltInZoomControls(false); 
		mWebView.getSettings().setSupportMultipleWindows(false);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true); 
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
        // Width MATCH_PARENT (-1) and height 0 with weight 1, so the web view fills whatever
        // height the progress bar and controller leave.
        LayoutParams mLayoutParams = new LayoutParams(-1, 0, 1.0f);
		addView(mWebView, mLayoutParams);
		
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The bar hides at 100 and reappears with the new value for any lower progress,
				// such as when the next page starts loading.
				if (newProgress == 100) {
					progressBar.setVisibility(GONE);
				} else {
					progressBar.setVisibility(VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				BrowserLayout.this.url = url;
			}
		});
		
		controllerView  = LayoutInflater.from(context).inflate(R.layout.browser_controller, null);
		backButton = (ImageButton) controllerView.findViewById(R.id.browser_controller_back);
		forwardButton = (ImageButton) controllerView.findViewById(R.id.browser_controller_forward);
		goButton = (ImageButton) controllerView.findViewById(R.id.browser_controller_go);
		refreshButton = (ImageButton) controllerView.findViewById(R.id.browser_controller_refresh);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canGoBack()) {
					goBack();
				}
			}
		});
		forwardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canGoForward()) {
					goForward();
				}
			}
		});
		refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the last finished address again through loadUrl instead of calling
				// WebView.reload.
				loadUrl(url);
			}
		});
		goButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipped when CommonUtils.isEmpty reports the address empty; otherwise the
				// address goes into an ACTION_VIEW intent started from the layout's context.
				if (!CommonUtils.isEmpty(url)) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					mContext.startActivity(intent);
				}
			}
		});
		// Added last, so the controller sits below the web view; hideController and showController
		// toggle its visibility.
		addView(controllerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}
	
	public boolean canGoBack() {
		// These null checks guard the web view reference, which init assigns during construction.
		return mWebView != null ? mWebView.canGoBack() : false;
	}
	
	public boolean canGoForward() {
		return mWebView != null ? mWebView.canGoForward() : false;
	}
	
	public void goBack() {
		if (mWebView != null) {
			mWebView.goBack();
		}
	}
	
	public void goForward() {
		if (mWebView != null) {
			mWebView.goForward();
		}
	}
	
	public WebView getWebView() {
		return mWebView != null ? mWebView : null;
	}
	
	public void hideController() {
		controllerView.setVisibility(GONE);
	}
	
	public void showController() {
		controllerView.setVisibility(VISIBLE);
	}
}
