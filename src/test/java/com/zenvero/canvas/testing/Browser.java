package com.zenvero.canvas.testing;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser's part of a run: under Robolectric a WebView loads nothing, so this loads the page that the app's
 * WebView was last asked to show and, where the page leads on (its meta refresh), hands the app's WebViewClient that
 * address as a WebView would: the navigation, then the page's start and finish.
 */
public final class Browser {
    private static final Pattern NEXT = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;url=([^\"]+)\"");

    private Browser() {}

    /** The page that webView was last asked to show. */
    public static String page(WebView webView) throws IOException {
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Follows the page shown in webView on to the address it leads to and gives that address (null: it leads nowhere). */
    public static String follow(WebView webView) throws IOException {
        Matcher next = NEXT.matcher(page(webView));
        if (!next.find()) {
            return null;
        }
        String url = next.group(1);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(webView, url)) {
            webView.loadUrl(url);
        }
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        return url;
    }
}
