/*
 * Shared WebView setup: page settings, routing of non-web links to other apps, and a chrome client
 * that drives a progress bar and answers location prompts.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebViewUtil {

    // WebView の共通設定
    public static void setSettings(WebView webView) {
        // JavaScript and DOM storage are enabled so scripted pages and their local storage work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // Wide viewport plus overview mode fits a page to the screen width when it loads.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays, but the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setDomStorageEnabled(true);
    }

    // http/https 以外は外部アプリに渡す。渡したときは true
    public static boolean openExternalApp(Context context, String url) {
        // The prefix test is case-sensitive, so "HTTPS:" is treated as a non-web link.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // true even when no app can open the link, so the WebView never loads it.
            return true;
        } else {
            return false;
        }
    }

    // enableGPS: ページからの位置情報の要求を許可する / horizonBar: 進捗を横棒で表示する
    public static void setChromeClient(WebView webView, Context context, final boolean enableGPS,
                                       final boolean horizonBar, final ProgressBar progressBar) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                // A spinner has no progress value, so only the horizontal bar gets the number.
                if (horizonBar) {
                    progressBar.setProgress(newProgress);
                }
                // Visible while loading, hidden once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants or denies the page's location request as enableGPS says, without
                // remembering the choice.
                callback.invoke(origin, enableGPS, false);
            }
        });
    }
}
