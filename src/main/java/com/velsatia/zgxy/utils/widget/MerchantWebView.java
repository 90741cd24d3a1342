/*
 * A WebView that loads HTML given as a string.
 */
package com.velsatia.zgxy.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示题目等 HTML 内容的 WebView
 */
public class MerchantWebView extends WebView {

    public MerchantWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示一段 HTML
     */
    public void loadHtml(String html) {
        // A null html loads an empty page. With a null base URL, relative links in the HTML have
        // no site to resolve against.
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
