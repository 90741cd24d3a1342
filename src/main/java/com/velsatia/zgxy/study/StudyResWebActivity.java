package com.velsatia.zgxy.study;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.utils.AppConstants;

/**
 * An article or a web file of a course in a WebView: "urlType" HTML shows "url" as the page's
 * text, URL loads the address.
 */
public class StudyResWebActivity extends BaseActivityWithTop {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.study_act_web;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.viewer_title);
        mWebView = findViewById(R.id.study_res_wv);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        if (AppConstants.STUDY_WEBTYPE_HTML.equals(getIntent().getStringExtra("urlType"))) {
            // relative pictures of an article are on the server
            mWebView.loadDataWithBaseURL(ApiConstants.API_URL, url, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onWidgetClick(View v) {
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }
}
