/*
 * Keeps the downloaded Wi-Fi spot list stored in AppSetting as one JSON array string under
 * KEY_WIFI_DATA, so readers never go to the network. update fetches through JDSWiFiDataLoader and
 * overwrites the stored value only when the load succeeds. array parses the stored text into new
 * JDSWiFiData objects on every call, and isContainsSSID searches that result. mLockForData keeps
 * the AppSetting write and reads from overlapping.
 */
package jp.draralor.kikaku.jorudanstyle.common.wifi.data;

import java.util.ArrayList;

import jp.draralor.kikaku.jorudanstyle.common.AppSetting;
import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;
import jp.draralor.kikaku.jorudanstyle.common.JDSApplicationManager;
import jp.draralor.kikaku.jorudanstyle.common.JSONUtil;
import jp.draralor.kikaku.jorudanstyle.common.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JDSWiFiDataManager {
    private static final JDSWiFiDataManager ourInstance = new JDSWiFiDataManager();

    static final String KEY_WIFI_DATA = "WiFiData";

    /**
     * The lock covers only AppSetting access; JSON building and parsing run outside it.
     */
    private Object mLockForData = new Object();

    public static JDSWiFiDataManager getInstance() {
        return ourInstance;
    }

    private JDSWiFiDataManager() {
    }


    public void update(){

        JDSWiFiDataLoader loader = new JDSWiFiDataLoader();
        ArrayList<JDSWiFiData> tmp = loader.load();
        // A failed load keeps the previous stored list, but a valid empty list still overwrites
        // it.
        if( tmp == null ){
            return;
        }

        set(tmp);
    }

    private void set( ArrayList<JDSWiFiData> arrayList ){

        JSONArray list = new JSONArray();
        for( int i = 0 ; i < CommonUtil.getListSize(arrayList) ; i++ ){

            JDSWiFiData data = arrayList.get(i);
            String jsonStr = data.JSONString();

            try {
                // Each record's text is parsed back into a JSONObject, so the stored value is an
                // array of objects rather than an array of strings.
                JSONObject object = new JSONObject(jsonStr);
                list.put(object);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        synchronized (mLockForData) {
            AppSetting appSetting = new AppSetting(JDSApplicationManager.getInstance().getApplicationContext());
            appSetting.SetString( KEY_WIFI_DATA, list.toString());
        }
    }

    public ArrayList<JDSWiFiData> array(){

        String resource = "";
        synchronized (mLockForData) {
            AppSetting appSetting = new AppSetting(JDSApplicationManager.getInstance().getApplicationContext());
            String readData = appSetting.GetString(KEY_WIFI_DATA);
            if( StringUtil.isEmpty(readData) == false ){
                // The value is taken under the lock, and parsing below runs after the lock is
                // released.
                resource = new String(readData);
            }
        }

        ArrayList<JDSWiFiData> list = new ArrayList<>();
        if( StringUtil.isEmpty(resource) == true ){

            // When nothing is stored, the result is an empty list, not null.
            return list;
        }

        try {
            JSONArray jsonArray = new JSONArray(resource);

            for( int i = 0 ; i < JSONUtil.getArrayLength(jsonArray) ; i++ ) {

                JSONObject jsonObject = JSONUtil.getArrayElement(jsonArray , i);
                JDSWiFiData wiFiData = new JDSWiFiData();
                wiFiData.JSONStringSet(jsonObject.toString());
                list.add(wiFiData);
            }

        } catch (JSONException e) {
            // A parse error returns the records added before it.
            e.printStackTrace();
        }

        return list;
    }

    public boolean isContainsSSID( final String SSID ){

        ArrayList<JDSWiFiData> array = array();
        for( JDSWiFiData data : array ){

            // This is an exact match through StringUtil.isEqual, not JDSWiFiCommonUtil.SSIDIsEqual
            // as in JDSWiFiData.equals, and each call reads and parses the stored list again.
            if( StringUtil.isEqual(data.mSSID , SSID) ){
                return true;
            }
        }

        return false;
    }
}
