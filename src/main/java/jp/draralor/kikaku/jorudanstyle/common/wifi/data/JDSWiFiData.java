/*
 * Holds one Wi-Fi access point record (BSSID, SSID, password, auth type and signal level), built
 * either from an Android scan result or from JSON. JSONString and JSONStringSet let the loader and
 * manager turn records into JSON text and back, with auth type converted to and from a string
 * through JDSWiFiCommonUtil. equals matches by BSSID when both records have one and by SSID
 * otherwise, and compareTo orders by signal level.
 */
package jp.draralor.kikaku.jorudanstyle.common.wifi.data;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import jp.draralor.kikaku.jorudanstyle.common.JDSApplicationManager;
import jp.draralor.kikaku.jorudanstyle.common.JSONUtil;
import jp.draralor.kikaku.jorudanstyle.common.StringUtil;
import jp.draralor.kikaku.jorudanstyle.common.wifi.JDSWiFiCommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JDSWiFiData implements Comparable{

    public String      mBSSID;
    public String      mSSID;
    public String      mPW;

    public int         mSignalLevel;
    public JDSWiFiCommonUtil.AuthType mAuthType;

    private static final String JSON_KEY_BSSID    = "BSSID";
    private static final String JSON_KEY_SSID     = "SSID";
    private static final String JSON_KEY_PW       = "PW";
    private static final String JSON_KEY_AUTHTYPE = "AUTH_TYPE";


    /**
     * Fields start as empty strings, None auth and level 0, so they are non-null before
     * JSONStringSet fills them.
     */
    public JDSWiFiData(){
        mBSSID       = "";
        mSSID        = "";
        mPW          = "";
        mAuthType    = JDSWiFiCommonUtil.AuthType.None;
        mSignalLevel  = 0 ;
    }

    /**
     * A scan result supplies only identity and signal strength, so the password stays empty and
     * auth stays None.
     */
    public JDSWiFiData (ScanResult scanData){

        mBSSID  = scanData.BSSID;
        mSSID   = scanData.SSID;
        mPW     = "";
        mAuthType    = JDSWiFiCommonUtil.AuthType.None;

        final WifiManager manager = (WifiManager) JDSApplicationManager.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 信号レベルは 0 ～ SIGNAL_LEVEL_MAX の範囲で算出
        int SIGNAL_LEVEL_MAX = 2;
        // Passing SIGNAL_LEVEL_MAX + 1 = 3 levels makes the result fall in 0..2, so a strong
        // signal gives 2 and a weak one 0.
        mSignalLevel = manager.calculateSignalLevel(scanData.level, SIGNAL_LEVEL_MAX + 1);
    }

    @Override
    public String toString(){
        return String.format("BSSID[%s] SSID[%s]" , mBSSID , mSSID);
    }

    @Override
    public boolean equals (Object other) {

        // This also returns false for null, because instanceof fails on null.
        if( !( other instanceof JDSWiFiData ) ){
            return false;
        }
        // 空文字列でない場合
        if( !StringUtil.isEmpty(this.mBSSID) ){
            // 両方共長さが 0でない場合
            String bssid = ( (JDSWiFiData) other ).mBSSID;
            // BSSID decides only when both sides have one; if either is empty, the check falls
            // through to SSID, so a JSON record with no BSSID can still match a scanned one.
            if (StringUtil.isEmpty(bssid) == false) {
                return StringUtil.isEqual(this.mBSSID, bssid);
            }
        }
        // BSSIDが空の時はSSIDで比較します
        return JDSWiFiCommonUtil.SSIDIsEqual(mSSID , ((JDSWiFiData) other).mSSID);
    }

    @Override
    public int compareTo(Object data){

        // Subtraction stays small because levels lie in 0..2; for example, 2 against 0 gives 2, so
        // an ascending sort puts the weakest signal first.
        return mSignalLevel - ((JDSWiFiData) data).mSignalLevel;
    }

    public String JSONString(){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JSON_KEY_BSSID    , mBSSID);
            jsonObject.put(JSON_KEY_SSID     , mSSID);
            jsonObject.put(JSON_KEY_PW       , mPW);

            // Strに型変換して保存
            String authTypeType = JDSWiFiCommonUtil.AuthTypeType2String(mAuthType);
            jsonObject.put(JSON_KEY_AUTHTYPE , authTypeType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void JSONStringSet(String jsonString) {
        // Empty input leaves every field unchanged.
        if( StringUtil.isEmpty(jsonString) ){
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            mBSSID           = JSONUtil.getString(jsonObject , JSON_KEY_BSSID);
            mSSID            = JSONUtil.getString(jsonObject , JSON_KEY_SSID);
            mPW              = JSONUtil.getString(jsonObject , JSON_KEY_PW);

            // Str->型変換して設定
            String authTypeStr = JSONUtil.getString(jsonObject , JSON_KEY_AUTHTYPE);
            mAuthType = JDSWiFiCommonUtil.AuthTypeString2Type(authTypeStr);
        } catch (JSONException e) {
            // A parse failure leaves the fields assigned before the error with their new values
            // and the rest as they were.
            e.printStackTrace();
        }
    }
}
