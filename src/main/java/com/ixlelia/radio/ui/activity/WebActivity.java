/*
 * Shows a web page inside the app. The title bar shows the "name" extra, and the WebView loads the
 * "url" extra with JavaScript enabled. The starting intent must carry an extras bundle that holds
 * both keys.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlelia.radio.R;
import com.ixlelia.radio.myview.TitleBar;
import com.ixlelia.radio.ui.BaseActivity;

/**
 * 网页：extras url、name
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        titlebar.setTitle_name(getIntent().getExtras().getString("name"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading in this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }
}
