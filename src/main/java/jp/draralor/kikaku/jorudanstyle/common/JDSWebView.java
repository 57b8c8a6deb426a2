/*
 * A WebView that reloads when its linked pull-to-refresh layout is pulled, and lets its owner stop
 * that layout's spinner.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.WebView;

public class JDSWebView extends WebView {
    private SwipeRefreshLayout mSwipe = null;

    public JDSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 引っ張って再読込み
    public void SwipeInit(SwipeRefreshLayout swipe) {
        // Until this is called, SwipeSetRefreshing does nothing because no layout is linked.
        mSwipe = swipe;
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    public void SwipeSetRefreshing(boolean refreshing) {
        if (mSwipe != null) {
            mSwipe.setRefreshing(refreshing);
        }
    }
}
