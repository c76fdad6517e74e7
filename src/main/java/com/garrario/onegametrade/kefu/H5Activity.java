/*
 * ToActivity packs url, title and the withUser flag as extras, and the screen reads them back when
 * it loads. loadData, onBackPressed and onDestroy all use mWebView, so they rely on initView
 * having run first.
 */
package com.garrario.onegametrade.kefu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.garrario.onegametrade.utils.MMkvUtils;

/**
 * A web page in a WebView under the title bar. With withUser, the signed-in user's uid and token
 * are added to the address, for the pages that act for the user (invite, questionnaire, service).
 * Back goes back in the page's history first.
 */
public class H5Activity extends BaseTitleActivity<BasePresenter> {
    private WebView mWebView;

    public static void ToActivity(Context context, String url, String title) {
        ToActivity(context, url, title, false);
    }

    public static void ToActivity(Context context, String url, String title, boolean withUser) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("withUser", withUser);
        context.startActivity(intent);
    }

    @Override
    public String getTitleName() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_h5;
    }

    @Override
    public BasePresenter getPersenter() {
        // No presenter is needed because the screen only loads a page.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so script-driven pages can run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        String url = getIntent().getStringExtra("url");
        UserInfo user = MMkvUtils.getUserInfo();
        // The address is loaded unchanged when withUser is false or no user is signed in.
        if (url != null && getIntent().getBooleanExtra("withUser", false) && user != null) {
            // An address that already has a query keeps it and gets uid and token appended after
            // it, with the values percent-encoded.
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("uid", user.getUid())
                    .appendQueryParameter("token", user.getToken())
                    .build().toString();
        }
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The WebView's own history is unwound first, so the screen closes only once no earlier
        // page is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity finishes tearing down.
        mWebView.destroy();
        super.onDestroy();
    }
}
