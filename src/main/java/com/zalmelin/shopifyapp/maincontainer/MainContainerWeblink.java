/*
 * Opens the intent's "link" in a WebView that fills the screen. Setting a plain WebViewClient
 * keeps followed links inside this view instead of handing them to a browser. Without a "name"
 * extra, the activity keeps its own title.
 */
package com.zalmelin.shopifyapp.maincontainer;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows "link" in a WebView, titled "name" when one is given.
 */
public class MainContainerWeblink extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("name") != null) {
            setTitle(getIntent().getStringExtra("name"));
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setScreen(webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
