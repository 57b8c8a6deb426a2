/*
 * Builds an APPWebLayout over the launched top screen and checks the whole cycle: the layout
 * starts GONE, open makes it visible with the given header color, title and URL and turns cookies
 * on, a non-http link is handed to another app, and the back control hides the layout and blanks
 * the page.
 */
package jp.co.ralletra.jds_okaden.web;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.ralletra.jds_okaden.R;
import jp.co.ralletra.jds_okaden.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The in-screen web overlay
@RunWith(RobolectricTestRunner.class)
public class APPWebLayoutTest {

    @Test
    public void opensThePageAndBackClosesIt() throws Exception {
        Activity activity = Start.launch();
        APPWebLayout layout = new APPWebLayout(activity);
        assertEquals(View.GONE, layout.getVisibility());

        // 0xFF1565C0 is an opaque ARGB color; the header background is a GradientDrawable whose
        // fill color is compared with it.
        layout.open(activity, 0xFF1565C0, "Route", "http://localhost:18080/kanko");
        WebView webView = layout.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(0xFF1565C0, ((GradientDrawable) layout.findViewById(R.id.layout_header).getBackground()).getColor().getDefaultColor());
        assertEquals("Route", ((TextView) layout.findViewById(R.id.textview_title)).getText().toString());
        assertEquals("http://localhost:18080/kanko", shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().acceptCookie());

        // Returning true keeps the WebView from loading the mailto link, and an intent carrying it
        // as data is started instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:info@example.com"));
        assertEquals("mailto:info@example.com", shadowOf(activity).getNextStartedActivity().getDataString());

        // Besides hiding the layout, back loads about:blank into the WebView.
        layout.findViewById(R.id.layout_back).performClick();
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }
}
