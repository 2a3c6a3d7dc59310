/*
 * Shows one web page: the toolbar title comes from the "title" extra and the page address from the
 * "url" extra.
 */
package io.talvilia.client.module.Util.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * Shows the web page "url" under its "title".
 */
public class WebActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Turns JavaScript on before loading, so scripts on the page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links the page follows open in this WebView instead of
        // leaving the app.
        webView.setWebViewClient(new WebViewClient());
        // The page is loaded last, after its settings and client are in place.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
