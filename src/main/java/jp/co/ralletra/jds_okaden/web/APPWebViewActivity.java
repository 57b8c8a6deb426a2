package jp.co.ralletra.jds_okaden.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.ralletra.jds_okaden.R;
import jp.draralor.kikaku.jorudanstyle.activity.Web.APPWebViewQRCameraActivity;
import jp.draralor.kikaku.jorudanstyle.activity.event.EventDetailActivity;
import jp.draralor.kikaku.jorudanstyle.activity.landmark.LandmarkDetailActivity;
import jp.draralor.kikaku.jorudanstyle.activity.landmarkmap.JDSLandmarkMapActivity;
import jp.draralor.kikaku.jorudanstyle.activity.special.SpecialDetailActivity;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;
import jp.draralor.kikaku.jorudanstyle.common.StringUtil;
import jp.draralor.kikaku.jorudanstyle.common.WebViewActivity;
import jp.draralor.kikaku.jorudanstyle.common.bundle.JDSBundleUtil;

public class APPWebViewActivity extends WebViewActivity {
    /**
     * Intent extra holding the current page's URL up to and including '?', the prefix that
     * WebUtils.URL appends its query parameters to.
     */
    public static final String KEY_URL_BASE = "URL_BASE";
    /**
     * Request code for the QR camera activity, matched in onActivityResult; it is distinct from
     * the permission request codes 1000 and 1001.
     */
    private static final int REQUEST_CODE_QR_CAMERA = 100;

    //--------------------------------------------Activity life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is passed to the base class first, because the camera check may finish the
        // activity right away.
        super.onCreate(savedInstanceState, R.layout.activity_webview);

        // On a device without a camera, CameraInit has already set an error result and called
        // finish, so no client is installed.
        if (!CameraInit()) {
            return;
        }

        // The client is installed once a camera exists, whether or not the permission dialogs have
        // been answered yet.
        WebViewClientSet(WebViewClientApp());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //--------------------------------------------Permission--------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1001 is the camera request and 1000 the location request, matching the codes passed to
        // requestPermissions below.
        if (requestCode == 1001) {
            CameraOnRequestPermissionsResult(permissions, grantResults);
        } else if (requestCode == 1000) {
            LocationOnRequestPermissionsResult(permissions, grantResults);
        }
    }

    //--------------------------------------------Camera--------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_QR_CAMERA) {
            onActivityResultQRCamera(requestCode, resultCode, data);
        }
    }

    private void onActivityResultQRCamera(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed scan leaves the page unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // The scanner's extras carry the scanned text under "DATA" and a status number under
        // "NUM", the same keys ActivitySetResult writes.
        Bundle b = data.getExtras();
        String code = JDSBundleUtil.getString(b, "DATA");
        Integer result = JDSBundleUtil.getInteger(b, "NUM");

        String urlBase = getIntent().getStringExtra(KEY_URL_BASE);
        String url = WebUtils.URL(urlBase, WebUtils.ActionType.QRCameraResult, result, code, null, null);


        // The activity's own intent is updated in place and passed to onNewIntent, so the result
        // is shown in this screen and no new activity is started.
        Intent intent = getIntent();
        intent.putExtra(KEY_URL_BASE, urlBase);
        intent.putExtra("URL", url);
        intent.putExtra("ENABLE_GPS", "1");

        onNewIntent(intent);

    }

    private String BundleGetURLBase() {
        String baseUrl = null;

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        baseUrl = JDSBundleUtil.getString(bundle, "KEY_URL_BASE");

        return baseUrl;
    }

    private String QueryParam(String url, String key) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }

        return uri.getQueryParameter(key);
    }

    private boolean CameraInit() {
        // This check runs before any permission request; without a camera the activity ends at
        // once with QR_CAMERA_ERROR_CODE_DEVICE.
        if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            ActivitySetResult(WebUtils.QR_CAMERA_ERROR_CODE_DEVICE, "");
            return false;
        }

        CameraRequestPermission();

        // true only means a camera exists; the permission answer arrives later in
        // onRequestPermissionsResult.
        return true;
    }

    private void CameraRequestPermission() {
        LogManager.d("");

//    Permission Check
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
        ) {
            // A permission that is already granted skips the dialog and moves straight to the
            // location step.
            CameraOnRequestPermissionsResultGranted();
        } else {

//    Permission Request
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CAMERA},
                    1001
            );
        }

    }
    private void CameraOnRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // An empty grantResults, which is what an interrupted request delivers, counts as denied.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CameraOnRequestPermissionsResultGranted();
        } else {
            CameraOnRequestPermissionsResultDenied();
        }
    }
    private void CameraOnRequestPermissionsResultDenied() {
        LogManager.d("");
        // A refused camera permission ends the activity with RESULT_OK and error code 102 in the
        // extras.
        ActivitySetResult(WebUtils.QR_CAMERA_ERROR_CODE_DENIED, "");
    }
    private void CameraOnRequestPermissionsResultGranted() {
        LogManager.d("");
        // Location is only requested after camera access is settled, so the two dialogs never
        // overlap.
        LocationRequestPermission();
    }


    //--------------------------------------------Location--------------------------------------------
    private void LocationRequestPermission() {
        LogManager.d("");

//    Permission Check
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
        ) {
            LocationOnRequestPermissionsResultGranted();
        } else {

//    Permission Request
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1000
            );
        }

    }
    private void LocationOnRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationOnRequestPermissionsResultGranted();
        } else {
            LocationOnRequestPermissionsResultDenied();
        }
    }
    private void LocationOnRequestPermissionsResultDenied() {
        LogManager.d("");
        // A refused location permission finishes without setResult, so the caller receives
        // RESULT_CANCELED.
        finish();
    }
    private void LocationOnRequestPermissionsResultGranted() {
        // Last step of the permission chain; nothing further is done here.
        LogManager.d("");

    }



    /**
     * Errors are reported with RESULT_OK, so the caller must read "NUM" to tell success from
     * failure; putInt unboxes errorcode, so it must be non-null. The activity always finishes
     * afterwards.
     */
    private void ActivitySetResult(Integer errorcode, String data) {
        Intent i = new Intent();
        Bundle b = new Bundle();

        b.putInt("NUM", errorcode);
        b.putSerializable("DATA", data);

        i.putExtras(b);
        setResult(RESULT_OK, i);

        finish();
    }

    //--------------------------------------------WebViewClient--------------------------------------------
    protected WebViewClient WebViewClientApp() {
        return new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Exact case-insensitive match; closes with RESULT_OK and no data.
                if (StringUtil.isEqualIgnoreCase(url, "jstyle://WebViewClose")) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                } else if (StringUtil.hasPrefixIgnoreCase(url,"jstyle://LandmarkDetail")) {
                    String landmarkId = QueryParam(url, "id");
                    if (StringUtil.isEmpty(landmarkId)) {
                        return false;
                    }

                    Intent intent = new Intent(APPWebViewActivity.this, LandmarkDetailActivity.class);
                    intent.putExtra("ITEM_ID", landmarkId);
                    startIntent(intent, true);

                    return true;

                } else if (StringUtil.hasPrefixIgnoreCase(url,"jstyle://LandmarkMap")) {
                    String landmarkId = QueryParam(url, "id");
                    if (StringUtil.isEmpty(landmarkId)) {
                        return false;
                    }

                    startActivity(
                            JDSLandmarkMapActivity.Intent(
                                    APPWebViewActivity.this,
                                    JDSLandmarkMapActivity.RunMode.SelectItem,
                                    null, null,
                                    landmarkId
                            )
                    );

                    return true;

                } else if (StringUtil.hasPrefixIgnoreCase(url,"jstyle://EventDetail")) {
                    String eventId = QueryParam(url, "id");
                    if (StringUtil.isEmpty(eventId)) {
                        return false;
                    }

                    Intent intent = new Intent(APPWebViewActivity.this, EventDetailActivity.class);
                    intent.putExtra("ITEM_ID", eventId);
                    startIntent(intent, true);

                    return true;

                } else if (StringUtil.hasPrefix(url,"jstyle://NextWeb")) {  // こっちは小文字大文字を区別する
                    String nextUrl = QueryParam(url, "url");
                    if (StringUtil.isEmpty(nextUrl)) {
                        return false;
                    }

                    // 現在のURLのクエリを次のURLに引き継ぐ
                    WebView webView = findViewById(R.id.webView);
                    String query = Uri.parse(webView.getUrl()).getEncodedQuery();

                    String url2 = String.format("%s%s", nextUrl, StringUtil.isEmpty(query) ? "" : query);

                    Intent intent = new Intent(APPWebViewActivity.this, APPWebViewActivity.class);
                    // The new activity's base URL is nextUrl without the carried query.
                    intent.putExtra(APPWebViewActivity.KEY_URL_BASE, nextUrl);
                    intent.putExtra("URL", url2);
                    intent.putExtra("ENABLE_GPS", "1");
                    intent.putExtra("ENABLE_PROGRESS_HORIZON_BAR", "1");

                    startIntent2(intent, true);

                    return true;

                } else if (StringUtil.hasPrefixIgnoreCase(url,"jstyle://SpecialDetail")) {
                    String itemId = QueryParam(url, "id");
                    if (StringUtil.isEmpty(itemId)) {
                        return false;
                    }

                    Intent intent = new Intent(APPWebViewActivity.this, SpecialDetailActivity.class);
                    intent.putExtra("ITEM_ID", itemId);
                    startIntent(intent, true);

                    return true;

                } else if (StringUtil.hasPrefixIgnoreCase(url, "jstyle://QRCamera")) {
                    // The scan result comes back in onActivityResult under REQUEST_CODE_QR_CAMERA.
                    startActivityForResult(new Intent(APPWebViewActivity.this, APPWebViewQRCameraActivity.class), REQUEST_CODE_QR_CAMERA);
                    return true;

                } else if (StringUtil.hasPrefixIgnoreCase(url, "jstyle://")) {
                    return true;

                } else {
                    getIntent().putExtra(APPWebViewActivity.KEY_URL_BASE, url.contains("?") ? url.substring(0, url.indexOf("?") + 1) : url + "?");

                    return false;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            }
        };
    }

}
