/*
 * Keeps link navigation in the same WebView by loading each URL there and reporting it handled.
 */
package com.fendarex.heatchain;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class myWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //设置在当前的WebView里跳转到新的URL
        view.loadUrl(url);
        return true;
    }
}
