/*
 * Scans a single QR code with the camera and returns its text to the calling activity. onCreate
 * first checks that the device has a camera, then checks or requests the camera permission. Only
 * once permission is granted does CaptureInit attach a one-shot decode callback to the scanner
 * view. Every outcome (no camera, permission denied, decoded text) ends in ActivitySetResult,
 * which hands back a NUM code and a DATA string and finishes the activity, while onResume and
 * onPause start and stop the scanner view in step with the lifecycle.
 */
package jp.draralor.kikaku.jorudanstyle.activity.Web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

import jp.co.ralletra.jds_okaden.web.WebUtils;
import jp.draralor.kikaku.jorudanstyle.R;
import jp.draralor.kikaku.jorudanstyle.common.CommonActivity;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;
import jp.draralor.kikaku.jorudanstyle.common.StringUtil;

public class APPWebViewQRCameraActivity extends CommonActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other request code reaching that callback is ignored.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1001;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_qrcamera);
        // A false return means there is no camera, and CameraInit has already set the device error
        // result and called finish.
        if (CameraInit() == false) {
            return;
        }
    }

    // その他の処理
    // --------------------------------------------
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the scanner is resumed
        // whenever its view is found, whether or not the camera permission has been granted yet.
        CaptureOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera preview while the activity is not in front; paired with
        // CaptureOnResume.
        CaptureOnPause();
    }

    // Callback
    // --------------------------------------------
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
          case REQUEST_CAMERA_PERMISSION: {
              // This is the only route by which a permission request made in
              // CameraRequestPermission leads to scanning or to a denial result.
              CameraOnRequestPermissionsResult(permissions, grantResults);
              return;
          }
        }
    }

    // カメラ初期処理
    // --------------------------------------------
    private void ActivitySetResult(Integer iResult, String pData) {
        // The result code is RESULT_OK even for errors, so callers tell outcomes apart by the NUM
        // extra (one of the WebUtils QR_CAMERA codes) and read the scanned text from DATA, which
        // is empty in every non-success case.
        final Intent ret_data = new Intent();
        Bundle extra = new Bundle();
        extra.putInt("NUM", iResult);
        extra.putSerializable("DATA", pData);
        ret_data.putExtras(extra);
        setResult(RESULT_OK, ret_data);
        // Finishing right after setting the result means each outcome closes the scanner screen.
        finish();
        return;
    }

    private boolean CameraInit() {

        // カメラの有無判定
        final boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (hasCamera == false) {
            // カメラが存在しない
            ActivitySetResult(WebUtils.QR_CAMERA_ERROR_CODE_DEVICE, "");
            return false;
        }

        // カメラの使用権限あるかチェック
        CameraRequestPermission();

        return true;
    }

    private void CameraRequestPermission() {
        LogManager.d("");
        // If the permission is already held, scanning starts at once; otherwise the system dialog
        // is shown and the flow continues in onRequestPermissionsResult with
        // REQUEST_CAMERA_PERMISSION.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            CameraOnRequestPermissionsResultGranted();
        } else {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
        }
    }

    private void CameraOnRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // 権限リクエストの結果を取得する
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CameraOnRequestPermissionsResultGranted();
        } else {
            CameraOnRequestPermissionsResultDenied();

        }
    }

    private void CameraOnRequestPermissionsResultDenied() {
        LogManager.d("");
        ActivitySetResult(WebUtils.QR_CAMERA_ERROR_CODE_DENIED, "" ); // 失敗
        // とりあえず取りうる動作はActivityを抜ける
    }

    private void CameraOnRequestPermissionsResultGranted() {
        LogManager.d("");
        CaptureInit();
    }

    // 読み取りカメラ
    // --------------------------------------------
    private void CaptureInit() {

        CompoundBarcodeView compoundBarCodeView = findViewById(R.id.barcodeView);
        // If either view is missing from the layout, scanning is not set up and the activity stays
        // open without setting a result.
        if (compoundBarCodeView == null) return;

        BarcodeView barcodeView = findViewById(R.id.zxing_barcode_surface );
        if (barcodeView == null) return;
        barcodeView.setUseTextureView(true);

        // Hides the compound view's built-in status text overlay.
        compoundBarCodeView.getStatusView().setVisibility(View.GONE);

        BarcodeCallback callback = new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                String pInqURL = result.getText();
                Integer Ret = WebUtils.QR_CAMERA_ERROR_CODE_UNKNOWN;
                // Null or empty text yields the UNKNOWN code with an empty DATA string; any
                // non-empty text, for example a URL, is returned unchanged with the success code.
                if (false == StringUtil.isEmpty(pInqURL)) {
                    Ret = WebUtils.QR_CAMERA_ERROR_CODE_SUCCUESS;
                } else {
                    pInqURL = "";
                }
                ActivitySetResult(Ret, pInqURL);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {}
        };

        // decodeSingle delivers only the first decoded barcode to the callback, which then
        // finishes the activity.
        compoundBarCodeView.decodeSingle(callback);
    }

    private void CaptureOnResume(){
        CompoundBarcodeView compoundBarCodeView = findViewById(R.id.barcodeView);
        if (compoundBarCodeView == null) return;

        compoundBarCodeView.resume();
    }

    private void CaptureOnPause(){
        CompoundBarcodeView compoundBarCodeView = findViewById(R.id.barcodeView);
        if (compoundBarCodeView == null) return;

        compoundBarCodeView.pause();
    }
}
