/*
 * Builds callback URLs that report the results of native actions, such as a QR scan, back to a web
 * page, and holds the action types and numeric error codes those URLs carry. URL appends fixed
 * device and app parameters to a base URL, followed by the optional action, error code and data
 * values.
 */
package jp.co.ralletra.jds_okaden.web;

import jp.draralor.kikaku.jorudanstyle.common.AppSetting;
import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;
import jp.draralor.kikaku.jorudanstyle.common.JDSApplicationManager;
import jp.draralor.kikaku.jorudanstyle.common.StringUtil;
import jp.draralor.kikaku.jorudanstyle.common.network.JDSNetworkUtil;

public class WebUtils {

    //--------------------------------------------For All--------------------------------------------
    public static final Integer ERROR_CODE_SUCCESS = new Integer(0);


    //--------------------------------------------QRCamera--------------------------------------------
    public enum ActionType {
        /**
         * None maps to an empty string, so no action parameter is added for it.
         */
        None,
        QRCameraResult,
        PhotoSelectResult,
        BLEScanResult,
    }
    /**
     * Codes sent as the errorcode parameter; APPWebViewActivity returns DEVICE when there is no
     * camera and DENIED when camera permission is refused.
     */
    public static final Integer QR_CAMERA_ERROR_CODE_SUCCUESS = new Integer(0);
    public static final Integer QR_CAMERA_ERROR_CODE_UNKNOWN = new Integer(100);
    public static final Integer QR_CAMERA_ERROR_CODE_DEVICE = new Integer(101);
    public static final Integer QR_CAMERA_ERROR_CODE_DENIED = new Integer(102);


    //--------------------------------------------PhotoSelect--------------------------------------------
    public static final Integer PHOTO_SELECT_ERROR_CODE_SUCCUESS = new Integer(0);
    public static final Integer PHOTO_SELECT_ERROR_CODE_UNKNOWN = new Integer(100);
    public static final Integer PHOTO_SELECT_ERROR_CODE_UPLOAD = new Integer(101);



    //--------------------------------------------URL--------------------------------------------
    public static String URL(String baseUrl, ActionType action, Integer errorcode, String data, String data2, String data3) {
        // baseUrl must already end in '?' or '&', since "timestamp=" is appended with no
        // separator.
        String url = baseUrl;

        url += "timestamp=" + CommonUtil.UnixTime();
        url += "&lang=" + CommonUtil.getRequestLanguageId();
        url += "&os=" + "Android";
        url += "&version=" + CommonUtil.getVersionName(JDSApplicationManager.getInstance().getApplicationContext());
        url += "&uuid=" + new AppSetting(JDSApplicationManager.getInstance().getApplicationContext()).UUID();


        String actionString = ActionType2String(action);
        // For QRCameraResult with errorcode 0 and data "a b", the tail becomes
        // "&action=qrcameraresult&errorcode=0&data=" followed by the encoded "a b"; null or empty
        // values are skipped one by one.
        if (!StringUtil.isEmpty(actionString)) {
            url += "&action=" + actionString;
        }
        if (errorcode != null) {
            url += "&errorcode=" + errorcode.intValue();
        }
        if (!StringUtil.isEmpty(data)) {
            // Only the data values go through encodeURL; the fixed parameters are added exactly as
            // their helpers return them.
            url += "&data=" + JDSNetworkUtil.encodeURL(data);
        }
        if (!StringUtil.isEmpty(data2)) {
            url += "&data2=" + JDSNetworkUtil.encodeURL(data2);
        }
        if (!StringUtil.isEmpty(data3)) {
            url += "&data3=" + JDSNetworkUtil.encodeURL(data3);
        }

        return url;
    }
    private static String ActionType2String(ActionType actionType) {
        if (actionType == ActionType.QRCameraResult) return "qrcameraresult";
        else if (actionType == ActionType.PhotoSelectResult) return "photoselectresult";
        else if (actionType == ActionType.BLEScanResult) return "bleresult";

        // Any unmatched type, including None and null, gives "", which URL treats as no action.
        return "";
    }

}
