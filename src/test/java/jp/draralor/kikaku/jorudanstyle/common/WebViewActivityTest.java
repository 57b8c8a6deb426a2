/*
 * Drives WebViewActivity through its intent extras. Opened from the DOCO button, it loads the URL,
 * shows the title, hides the close button, refuses geolocation and shows the round progress bar.
 * With ENABLE_CLOSE, ENABLE_GPS and ENABLE_PROGRESS_HORIZON_BAR set to "1", it grants geolocation,
 * uses a horizontal bar that follows progress and hides at 100, and its close button finishes the
 * screen. The WebView's clients are reached through Robolectric shadows and called directly.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.ralletra.jds_okaden.Start;
import jp.draralor.kikaku.jorudanstyle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The web page screen, opened from the top screen's DOCO button
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Calls the chrome client's prompt handler with a callback that records the allow flag; the
     * result stays false if the handler never invokes the callback.
     */
    private static boolean geolocationAllowed(WebView webView) {
        final boolean[] allowed = new boolean[1];
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                allowed[0] = allow;
            }
        });
        return allowed[0];
    }

    @Test
    public void loadsTheURLWithItsTitle() throws Exception {
        Activity main = Start.launch();
        main.findViewById(jp.co.ralletra.jds_okaden.R.id.top_hazard_button).performClick();
        // The controller is kept so that a new intent can later be delivered to this same
        // activity.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity activity = controller.get();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://localhost:18080/doco?device=SP&language_id=en", shadowOf(webView).getLastLoadedUrl());
        assertEquals("DOCO", ((TextView) activity.findViewById(R.id.textview_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.button_close).getVisibility());
        assertEquals(false, geolocationAllowed(webView));
        // At 40 percent without the horizontal flag, the round progressbar shows and the
        // horizontal one stays hidden.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_horizontal).getVisibility());

        // a non-http link goes to another app
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0860000000"));
        // A tel: link is taken over and handed on as an intent with the link as its data.
        assertEquals("tel:0860000000", shadowOf(activity).getNextStartedActivity().getDataString());

        // a new intent loads its URL
        controller.newIntent(new Intent().putExtra("URL", "http://localhost:18080/doco?page=2"));
        // The new intent's URL is loaded into the same WebView.
        assertEquals("http://localhost:18080/doco?page=2", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void flagsShowCloseAllowLocationAndTheHorizontalBar() {
        // Each flag is passed as the string "1", not as a boolean extra.
        Intent intent = new Intent().putExtra("URL", "http://localhost:18080/kanko")
                .putExtra("ENABLE_CLOSE", "1").putExtra("ENABLE_GPS", "1").putExtra("ENABLE_PROGRESS_HORIZON_BAR", "1");
        Activity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);

        assertTrue(geolocationAllowed(webView));
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        ProgressBar bar = activity.findViewById(R.id.progressbar_horizontal);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The horizontal bar's progress follows the value passed in, 40 here.
        assertEquals(40, bar.getProgress());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        // Reaching 100 hides the horizontal bar.
        assertEquals(View.GONE, bar.getVisibility());

        // The close button, shown here because of ENABLE_CLOSE, finishes the activity.
        activity.findViewById(R.id.button_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
