/*
 * Shows the page from the URL extra with a title, optional close button, progress bar and
 * pull-to-refresh. onCreate wires settings and clients before the first load; onNewIntent loads
 * the new intent's URL in the same screen. A subclass may register a WebViewClient that is asked
 * first about each link; other non-http(s) links go to external apps.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.draralor.kikaku.jorudanstyle.R;
import jp.draralor.kikaku.jorudanstyle.common.bundle.JDSBundleUtil;

// URL の Web ページを表示する画面
// extras: URL, TITLE, ENABLE_CLOSE "1", ENABLE_GPS "1", ENABLE_PROGRESS_HORIZON_BAR "1"
public class WebViewActivity extends CommonActivity {
    private WebViewClient mWebViewClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A subclass with its own layout calls the two-argument form, and that layout must contain
        // every view ID looked up below.
        onCreate(savedInstanceState, R.layout.activity_webview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, int layout) {
        super.onCreate(savedInstanceState, layout);

        // getExtras may be null; JDSBundleUtil then gives null for every key.
        Bundle bundle = getIntent().getExtras();
        ((TextView)findViewById(R.id.textview_title)).setText(JDSBundleUtil.getString(bundle, "TITLE"));

        View close = findViewById(R.id.button_close);
        // Only the exact string "1" turns a flag on; a missing extra or any other value leaves it
        // off.
        close.setVisibility("1".equals(JDSBundleUtil.getString(bundle, "ENABLE_CLOSE")) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CookieManager.getInstance().setAcceptCookie(true);

        JDSWebView webView = findViewById(R.id.webView);
        WebViewUtil.setSettings(webView);
        WebViewInitClient(webView);

        boolean horizon = "1".equals(JDSBundleUtil.getString(bundle, "ENABLE_PROGRESS_HORIZON_BAR"));
        // The chrome client drives only the bar chosen here.
        ProgressBar progressBar = findViewById(horizon ? R.id.progressbar_horizontal : R.id.progressbar);
        WebViewUtil.setChromeClient(webView, this, "1".equals(JDSBundleUtil.getString(bundle, "ENABLE_GPS")), horizon, progressBar);

        webView.SwipeInit(findViewById(R.id.layout_swipe));
        WebViewLoad(JDSBundleUtil.getString(bundle, "URL"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        WebViewLoad(JDSBundleUtil.getString(intent.getExtras(), "URL"));
    }

    protected void WebViewClientSet(WebViewClient webViewClient) {
        // Consulted on each link before the default external-app handling.
        mWebViewClient = webViewClient;
    }

    private void WebViewLoad(String url) {
        // An empty or missing URL is logged and the current page stays.
        if (StringUtil.isEmpty(url)) {
            LogManager.d("URL is empty");
            return;
        }
        ((WebView)findViewById(R.id.webView)).loadUrl(url);
    }

    //--------------------------------------------WebView
    private void WebViewInitClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from loading the URL itself.
                if (mWebViewClient != null && mWebViewClient.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }

                // true for non-http(s) links handed to another app; false lets the WebView load
                // http and https.
                return WebViewUtil.openExternalApp(WebViewActivity.this, url);
            }

            // Stops the pull-to-refresh spinner when a page finishes loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                ((JDSWebView)view).SwipeSetRefreshing(false);
            }
        });
    }
}
