/*
 * Hosts a web chat page in a WebView and lets the user switch its language from a spinner.
 * onCreate loads the page in Arabic when the current language code is "ar" and in English
 * otherwise. It fills the spinner with the titles from getAllLanguages and selects the current
 * one, and each later selection reloads the page in the chosen language. While a page loads,
 * AppWebViewClients shows a progress bar and injects a script that relays window "message" events
 * to JsObject.receiveMessage under the name "Android". A chat-ended message received that way
 * opens LoginActivity.
 */
package com.zenvero.canvas.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;

import java.util.ArrayList;
import java.util.Objects;

public class ChartBoardActivity extends BaseActivity {
    WebView webView;
    BaseActivity activity;
    /**
     * Holds the language code last used to load the chat page.
     */
    private String selectedLanguage = "en";
    private LanguageContent languageContent;
    /**
     * Spinner titles in the key order of getAllLanguages, so spinner position i corresponds to
     * langs.get(i).
     */
    ArrayList<String> langs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chart_board);
        // The window pans instead of resizing when the soft keyboard opens over the chat input.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        webView = findViewById(R.id.chartWebview);
        activity = new BaseActivity();
        languageContent = activity.getLanguageContent();
        // Only "ar", in any letter case, is passed through; every other code loads the page with
        // "en".
        if (languageContent.getLanguageCode().equalsIgnoreCase("ar")) {
            LoadChatIntegration(languageContent.getLanguageCode());
        } else {
            LoadChatIntegration("en");
        }
        ImageView btnBack = findViewById(R.id.iv_back_tran_response);
        Spinner spnrLanguage = findViewById(R.id.sp_lang_change);
        spnrLanguage.setVisibility(View.VISIBLE);
        langs = null;
        // Any exception while reading the language map leaves langs null.
        try {
            if (getAllLanguages().keySet() != null) {
                langs = new ArrayList<>(getAllLanguages().keySet());
            }
        } catch (Exception ignored) {
        }
        ArrayAdapter<String> langAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, langs);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // indexOf returns -1 when the current title is not among the spinner entries.
        @SuppressWarnings("ConstantConditions") int selectedIndex = langs.indexOf(getLanguageContent().getLangTitle());
        spnrLanguage.setAdapter(langAdapter);
        System.out.println("LOG:: Title:: " + getLanguageContent().getLangTitle());
        spnrLanguage.setSelection(selectedIndex);

        btnBack.setOnClickListener(v -> finish());

        spnrLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the entry equal to this label is mapped to its code through
                // getAllLanguages; every other title reloads the page with "en". Each selection
                // triggers a full reload.
                if (langs.get(i).toString().equalsIgnoreCase("عربى")) {
                    selectedLanguage = activity.getAllLanguages().get(langs.get(i).toString());
                    LoadChatIntegration(selectedLanguage);
                } else {
                    selectedLanguage = "en";
                    LoadChatIntegration(selectedLanguage);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Runs on every load and reload: it reapplies the WebView settings, wipes the cache and loads
     * the chat page with lang as a query parameter.
     */
    private void LoadChatIntegration(String lang) {
        ProgressBar progressBar = findViewById(R.id.pb_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Passing true also clears the disk cache, so every language switch refetches the page.
        webView.clearCache(true);
        webView.getSettings().setDomStorageEnabled(true);
        String webUrl = "https://chat.remit-portal.example/webchat/mobile.html?channelsrc=ANDROID&ChatPluginState=max&lang=" + lang;
        webView.setWebViewClient(new AppWebViewClients(progressBar));
        webView.loadUrl(Objects.requireNonNull(webUrl.trim()));
        // Registers JsObject under the name "Android", which is the object the injected listener
        // calls.
        webView.addJavascriptInterface(new JsObject(), "Android");
    }

    /**
     * JavaScript bridge methods: showHTML prints the given markup, and nextScreen opens
     * LoginActivity and shows a toast.
     */
    class MyJavaScriptInterface {
        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHTML(String html) {
            System.out.println(html);
        }
        @JavascriptInterface
        public void nextScreen(String button) {
            startActivity(new Intent(ChartBoardActivity.this, LoginActivity.class));
            Toast.makeText(ChartBoardActivity.this.getApplicationContext(), "back button pressed", Toast.LENGTH_LONG).show();

        }
    }

    public class AppWebViewClients extends WebViewClient {
        private ProgressBar progressBar;

        public AppWebViewClients(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            // The window.androidMessageListener flag is checked first, so when this injection has
            // already run in the page, the one in onPageFinished returns early and each message is
            // forwarded only once.
            webView.loadUrl("javascript:(function() {" +
                    "if (window.androidMessageListener) return; window.androidMessageListener = true;" +
                    "function receiveMessage(event) {\n" +
                    "Android.receiveMessage(JSON.stringify(event.data));\n" +
                    "}" +
                    "window.addEventListener(\"message\", receiveMessage, false);" +
                    "})()");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this WebView, and returning true tells the WebView that
            // the navigation has already been handled.
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            // Registers the message listener once the page has finished loading, unless one is already present.
            view.loadUrl("javascript:(function() {" +
                    "if (window.androidMessageListener) return; window.androidMessageListener = true;" +
                    "window.addEventListener (\'message\', function(event) { Android.receiveMessage(JSON.stringify(event.data));});" +
                    "})()");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with certificate errors are never loaded
            handler.cancel();
        }


    }

    /**
     * Receives the page messages relayed by the injected listener. Methods annotated with
     * JavascriptInterface run on a WebView background thread rather than the UI thread.
     */
    public class JsObject {
        @JavascriptInterface
        public void receiveMessage(String postMessageData) {
            // postMessageData contains the JSON object data received from
            // the message that was sent to the host.
            Log.i("JsObject", "postMessage data=" + postMessageData);
            // Only this string, bare or quoted as JSON.stringify passes it, opens LoginActivity; any
            // other message is just logged.
            if ("UNFYDCHATENDED".equals(postMessageData) || "\"UNFYDCHATENDED\"".equals(postMessageData)) {
                startActivity(new Intent(ChartBoardActivity.this, LoginActivity.class));
            }
        }
    }


}
