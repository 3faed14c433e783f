package com.ixsator.hgkandroid.viewlayer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;

/**
 * Shows a web page under the "title" extra: the "url" extra (banner ads, about, agreement,
 * disclaimer), or the HTML of the "urlData" extra (an activity's picture-text details).
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(getIntent().getStringExtra("title"));

        mWebView = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled for both the loaded URL and the inline HTML.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen instead of handing off to a browser.
        mWebView.setWebViewClient(new WebViewClient());

        String urlData = getIntent().getStringExtra("urlData");
        // When urlData is present and not empty, it takes precedence over "url".
        if (!TextUtils.isEmpty(urlData)) {
            // With no base URL, relative links and image paths in the HTML have nothing to resolve
            // against, so they must be absolute.
            mWebView.loadDataWithBaseURL(null, urlData, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity itself finishes tearing down.
        mWebView.destroy();
        super.onDestroy();
    }
}
