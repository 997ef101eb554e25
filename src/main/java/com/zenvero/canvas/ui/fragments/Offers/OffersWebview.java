/*
 * Opens the offer link that either offers adapter passes under the intent extra "url" in a WebView
 * with JavaScript, DOM storage, zoom controls and fit-to-width layout. Links followed inside the
 * page load in the same WebView, and the back text view hands off to the activity's back handling.
 */
package com.zenvero.canvas.ui.fragments.Offers;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.utils.Constants;

public class OffersWebview extends BaseActivity {

    String URL;
    WebView offerWebView;
    TextView tvBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate and setContentView, so it runs before any layout is
        // inflated.
        Constants.setLocale(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.offer_webview);

        offerWebView = findViewById(R.id.offerWebView);
        tvBackPressed = findViewById(R.id.tvBackPressed);

        // Null if the launching intent carries no "url" extra.
        URL = getIntent().getStringExtra("url");

        offerWebView.getSettings().setJavaScriptEnabled(true);
        offerWebView.setVerticalScrollBarEnabled(true);
        offerWebView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport with overview mode lays the page out at full width and zooms out to fit
        // the screen.
        offerWebView.getSettings().setUseWideViewPort(true);
        offerWebView.getSettings().setLoadWithOverviewMode(true);
        offerWebView.getSettings().setDomStorageEnabled(true);

        offerWebView.setWebViewClient(new OfferWebViewClient());

        offerWebView.loadUrl(URL);

        tvBackPressed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private class OfferWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
