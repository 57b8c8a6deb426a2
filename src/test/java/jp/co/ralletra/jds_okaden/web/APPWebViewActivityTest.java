package jp.co.ralletra.jds_okaden.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import jp.co.ralletra.jds_okaden.R;
import jp.co.ralletra.jds_okaden.Start;
import jp.draralor.kikaku.jorudanstyle.activity.Web.APPWebViewQRCameraActivity;
import jp.draralor.kikaku.jorudanstyle.activity.event.EventDetailActivity;
import jp.draralor.kikaku.jorudanstyle.activity.landmark.LandmarkDetailActivity;
import jp.draralor.kikaku.jorudanstyle.activity.landmarkmap.JDSLandmarkMapActivity;
import jp.draralor.kikaku.jorudanstyle.activity.special.SpecialDetailActivity;
import jp.draralor.kikaku.jorudanstyle.common.AppSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The stamp-rally page's jstyle:// commands and its QR scan
@RunWith(RobolectricTestRunner.class)
public class APPWebViewActivityTest {
    /**
     * Both are set in openStampRally before each test; webView is the stamp page's WebView, whose
     * client the tests drive.
     */
    private Activity activity;
    private WebView webView;

    @Before
    public void openStampRally() throws Exception {
        // Declaring a camera makes the stamp screen ask for camera permission when it starts; the
        // no-camera case in scannerReturnsErrorCodes turns the feature off again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Activity main = Start.launch();
        main.findViewById(R.id.top_stamp_button).performClick();
        // Builds the stamp screen from the intent the top screen queued, so it gets the same URL
        // and extras.
        activity = Robolectric.buildActivity(APPWebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    /**
     * Asserts whether the client takes the URL over (true) or leaves it to the WebView (false),
     * then returns the next queued intent, or null if there is none.
     */
    private Intent navigate(String url, boolean handled) {
        assertEquals(handled, shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void commandsOpenTheirScreens() {
        // camera, then location permission are asked
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Granting request 1001 makes the screen issue its next request, which is checked by
        // request code 1000.
        activity.onRequestPermissionsResult(1001, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops anything queued during setup so that each navigate below reads only its own
        // intent.
        shadowOf(activity).clearNextStartedActivities();

        Intent intent = navigate("jstyle://LandmarkDetail?id=L01", true);
        assertEquals(LandmarkDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("L01", intent.getStringExtra("ITEM_ID"));
        intent = navigate("jstyle://landmarkmap?id=L02", true);
        assertEquals(JDSLandmarkMapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("L02", intent.getStringExtra("ITEM_ID"));
        // Besides the id, the map command passes RUN_MODE SelectItem.
        assertEquals(JDSLandmarkMapActivity.RunMode.SelectItem, intent.getSerializableExtra("RUN_MODE"));
        intent = navigate("jstyle://EventDetail?id=E001", true);
        assertEquals(EventDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("E001", intent.getStringExtra("ITEM_ID"));
        intent = navigate("jstyle://SpecialDetail?id=S9", true);
        assertEquals(SpecialDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("S9", intent.getStringExtra("ITEM_ID"));

        // NextWeb carries the current page's query over
        intent = navigate("jstyle://NextWeb?url=http%3A%2F%2Flocalhost%3A18080%2Fnext%3F", true);
        String uuid = new AppSetting(activity).UUID();
        assertEquals(APPWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost:18080/next?lang=en&uuid=" + uuid, intent.getStringExtra("URL"));
        // KEY_URL_BASE carries the decoded url as it was, without the appended query.
        assertEquals("http://localhost:18080/next?", intent.getStringExtra(APPWebViewActivity.KEY_URL_BASE));
        assertEquals("1", intent.getStringExtra("ENABLE_PROGRESS_HORIZON_BAR"));

        // an empty id falls through to the WebView's own handling; other commands are swallowed
        assertEquals("jstyle://EventDetail?id=", navigate("jstyle://EventDetail?id=", true).getDataString());
        // The empty-id case above still returns true but queues an intent whose data is the jstyle
        // URL itself; an unknown command queues nothing at all.
        assertNull(navigate("jstyle://Unknown?id=1", true));

        // http navigation records the base URL
        assertNull(navigate("http://localhost:18080/stamp/page?p=1", false));
        // The base is the URL up to and including '?' with the query dropped, so
        // .../stamp/page?p=1 gives .../stamp/page?.
        assertEquals("http://localhost:18080/stamp/page?", activity.getIntent().getStringExtra(APPWebViewActivity.KEY_URL_BASE));
        // A URL without a query still gets a trailing '?', and the new base replaces the previous
        // one.
        navigate("http://localhost:18080/stamp/top", false);
        assertEquals("http://localhost:18080/stamp/top?", activity.getIntent().getStringExtra(APPWebViewActivity.KEY_URL_BASE));

        // Closing reports RESULT_OK to whatever started this screen.
        navigate("jstyle://WebViewClose", true);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void qrScanReloadsThePageWithTheCode() {
        // Visiting the page first records the base URL that the reload after the QR result is
        // built on.
        navigate("http://localhost:18080/stamp/page?p=1", false);
        // QRCamera starts the scanner with startActivityForResult, so the request is read from the
        // for-result queue.
        navigate("jstyle://QRCamera", true);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(APPWebViewQRCameraActivity.class.getName(), request.intent.getComponent().getClassName());

        // the scanner screen decodes one text
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera permission is granted first so that the scanner sets up its decoder instead of
        // returning an error code.
        Activity scanner = Robolectric.buildActivity(APPWebViewQRCameraActivity.class, request.intent).setup().get();
        // Reads the private callback field of the barcode surface view so a decode can be
        // simulated without a camera.
        BarcodeCallback callback = ReflectionHelpers.getField(scanner.findViewById(R.id.zxing_barcode_surface), "callback");
        // The result carries only the text and the QR format, with no raw bytes or points.
        callback.barcodeResult(new BarcodeResult(new Result("STAMP 01", null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        // NUM 0 marks success; the error cases in the next test return 101 and 102.
        assertEquals(0, result.getIntExtra("NUM", -1));

        // Delivers the scanner's result intent back to the stamp screen as if the scanner had
        // returned.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The reload URL is the recorded base .../stamp/page? followed by timestamp, lang, os,
        // version, uuid, action=qrcameraresult, errorcode=0 and the form-encoded text, in which
        // the space of STAMP 01 becomes '+'; the timestamp is only checked to be digits.
        assertTrue(url, url.matches("http://localhost:18080/stamp/page\\?timestamp=\\d+&lang=en&os=Android&version=1\\.0\\.10&uuid="
                + new AppSetting(activity).UUID() + "&action=qrcameraresult&errorcode=0&data=STAMP\\+01"));
    }

    @Test
    public void scannerReturnsErrorCodes() {
        // Built without an intent, so these error paths do not depend on any URL.
        Activity denied = Robolectric.buildActivity(APPWebViewQRCameraActivity.class).setup().get();
        // Denying the camera request 1001 makes the scanner return NUM 102.
        denied.onRequestPermissionsResult(1001, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals(102, shadowOf(denied).getResultIntent().getIntExtra("NUM", -1));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        Activity noCamera = Robolectric.buildActivity(APPWebViewQRCameraActivity.class).setup().get();
        // With the camera feature turned off, setup alone makes the scanner return NUM 101 and
        // finish.
        assertEquals(101, shadowOf(noCamera).getResultIntent().getIntExtra("NUM", -1));
        assertTrue(noCamera.isFinishing());
    }
}
