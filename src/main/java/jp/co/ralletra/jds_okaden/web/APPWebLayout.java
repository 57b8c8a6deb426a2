/*
 * Overlay panel that shows a web page inside the current screen: it inflates a rounded card with a
 * header, a back button and a WebView, and stays hidden until open is called. open makes it
 * visible, styles the header, configures the WebView, loads the URL and then starts cookie
 * syncing. close, also reached from the back button, hides the panel, flushes and stops cookie
 * syncing, and blanks the page. Link handling goes first to an optional client that a subclass
 * sets through WebViewClientSet, then to WebViewUtil.openExternalApp. Page-finish and error
 * callbacks both end the swipe-to-refresh spinner through protected hooks that subclasses may
 * extend.
 */
package jp.co.ralletra.jds_okaden.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import jp.co.ralletra.jds_okaden.R;
import jp.draralor.kikaku.jorudanstyle.common.JDSWebView;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;
import jp.draralor.kikaku.jorudanstyle.common.StringUtil;
import jp.draralor.kikaku.jorudanstyle.common.UI.JDSTextView;
import jp.draralor.kikaku.jorudanstyle.common.UIUtil;
import jp.draralor.kikaku.jorudanstyle.common.WebViewUtil;

public class APPWebLayout extends FrameLayout {
    /**
     * Activity from the latest open call, handed to WebViewUtil.openExternalApp when a link is not
     * consumed by mWebViewClient; null until open runs.
     */
    private Activity mActivity = null;
    /**
     * Optional delegate consulted first in shouldOverrideUrlLoading; while it is null every link
     * goes to WebViewUtil.openExternalApp.
     */
    private WebViewClient mWebViewClient = null;

    public APPWebLayout(Context context) {
        super(context);
        init(context);
    }

    public APPWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public APPWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls here and in later methods find them.
        inflater.inflate(R.layout.app_layout_webview, this, true);

        // Starts hidden; only open makes the panel visible.
        this.setVisibility(View.GONE);


        //--------------------------------------------Layout
        // 角丸
        UIUtil.ViewSetBackgroundDrawableCornerRadius(
                findViewById(R.id.layout_main),
                getResources().getColor(R.color.color_white),
                getResources().getColor(R.color.color_white),
                12,
                UIUtil.CournerRadiusLarge(),
                0,
                0
        );


        // Back
        findViewById(R.id.layout_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button performs the same teardown as an external close call.
                close();
            }
        });


    }


    /**
     * Visibility and mActivity are set before the WebView is configured, so the client installed
     * in WebViewInit can read mActivity; cookie syncing starts last. An empty url leaves the panel
     * visible with its header styled but nothing loaded.
     */
    public void open(Activity activity, int headerColor, String title, String url) {
        setVisibility(View.VISIBLE);
        mActivity = activity;
        UIInit(headerColor, title);
        WebViewInit(url);
        CookieOnResume();
    }
    public void close() {
        // Cookies are flushed and syncing is stopped before the page is blanked; loading
        // about:blank replaces the previous page in the WebView, which stays attached for the next
        // open.
        setVisibility(View.GONE);
        CookieOnPause();
        WebView w = findViewById(R.id.webView);
        w.loadUrl("about:blank");
    }

    //--------------------------------------------UI
    private void UIInit(int headerColor, String title) {
        // 角丸
        UIUtil.ViewSetBackgroundDrawableCornerRadius(
                findViewById(R.id.layout_header),
                headerColor,
                headerColor,
                3,
                UIUtil.CournerRadiusLarge(),
                0,
                0
        );

        // Title
        JDSTextView t = findViewById(R.id.textview_title);
        t.setText(title);

    }


    //--------------------------------------------Cookie
    // Cookieの初期化
    private void CookieInit() {
        // createInstance must come before the CookieSyncManager.getInstance calls in
        // CookieOnResume and CookieOnPause; here it runs on every open with a non-empty URL.
        CookieSyncManager.createInstance(getContext());
        CookieManager c = CookieManager.getInstance();
        c.setAcceptCookie(true);
        c.removeExpiredCookie();
    }

    // Cookie 同期開始
    private void CookieOnResume() {
        CookieSyncManager.getInstance().startSync();
    }

    // Cookie 同期して停止
    private void CookieOnPause() {
        CookieSyncManager.getInstance().sync();
        CookieSyncManager.getInstance().stopSync();
    }

    protected void WebViewClientSet(WebViewClient webViewClient) {
        mWebViewClient = webViewClient;
    }
    protected WebViewClient WebViewClient() {
        return mWebViewClient;
    }

    //--------------------------------------------WebView
    private void WebViewInit(String url) {

        // A null or empty url only logs and returns, so no cookie setup, client installation or
        // load happens.
        if (StringUtil.isEmpty(url)) {
            LogManager.d("URL is empty");
            return;
        }

        CookieInit();

        WebView webView = findViewById(R.id.webView);
        // The cache is cleared on every open, so each page is fetched again rather than served
        // from cache.
        webView.clearCache(true);

        // Settings and both clients are installed before loadUrl, so the first load already uses
        // them.
        WebViewInitSetting(webView);
        WebViewInitClient(webView);
        // Next the WebView is cast to JDSWebView and tied to layout_swipe, so the layout's webView
        // must be that class; the error and finish hooks rely on the same cast.
        WebViewInitChromeClient(webView);

        ((JDSWebView)webView).SwipeInit(findViewById(R.id.layout_swipe));
        
        webView.loadUrl(url);
    }

    // WebView Setting
    private void WebViewInitSetting(WebView webView) {
        WebViewUtil.setSettings(webView);
    }
    // WebView Client
    private void WebViewInitClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A delegate returning true consumes the link; false falls through to the
                // external-app check, whose result decides whether the WebView loads the URL
                // itself.
                if (WebViewClient() != null) {
                    if (WebViewClient().shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                }

                return WebViewUtil.openExternalApp(mActivity, url);


            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished and onReceivedError only forward to the protected hooks below, so
                // subclasses change behaviour there.
                WebViewOnLoadFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogManager.e("");
                WebViewOnReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }
    // WebView Chrome Client
    private void WebViewInitChromeClient(WebView webView) {
        ProgressBar progressBar = findViewById(R.id.progressbar);
        WebViewUtil.setChromeClient(webView, getContext(), true, false, progressBar);
    }

    /**
     * Overridable hook; the base version only stops the swipe refresh indicator, so a failed
     * pull-to-refresh does not keep spinning.
     */
    protected void WebViewOnReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        JDSWebView w = (JDSWebView)webView;
        w.SwipeSetRefreshing(false);
    }
    protected void WebViewOnLoadFinished(WebView webView, String url) {
        JDSWebView w = (JDSWebView)webView;
        w.SwipeSetRefreshing(false);
    }

}
