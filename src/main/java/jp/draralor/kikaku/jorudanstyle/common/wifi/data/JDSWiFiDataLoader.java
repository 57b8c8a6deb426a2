/*
 * Downloads the Wi-Fi spot list from the url_wifi_spots resource URL and turns each element of the
 * JSON array into a JDSWiFiData through JSONStringSet. It returns null when the download yields
 * nothing or the body is not a JSON array, and JDSWiFiDataManager.update then keeps its stored
 * list.
 */
package jp.draralor.kikaku.jorudanstyle.common.wifi.data;

import java.util.ArrayList;

import jp.draralor.kikaku.jorudanstyle.R;
import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;
import jp.draralor.kikaku.jorudanstyle.common.JDSApplicationManager;
import jp.draralor.kikaku.jorudanstyle.common.JDSBuildConfig;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;
import jp.draralor.kikaku.jorudanstyle.common.network.JDSNetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JDSWiFiDataLoader {


    public ArrayList<JDSWiFiData> load(){
        final String BASE_URL = JDSApplicationManager.getInstance().getApplicationContext().getString(R.string.url_wifi_spots);

        // appid is appended straight after BASE_URL with no separator, so the resource string must
        // already end where a query parameter can follow.
        String url = BASE_URL + String.format("appid=%s" , JDSBuildConfig.getBuildTargetName(JDSApplicationManager.getInstance().getApplicationContext()));
        String languageId = CommonUtil.getRequestLanguageId();
        // language_id is added only for languages other than LANGID_JP, so Japanese requests omit
        // it.
        if( !CommonUtil.LANGID_JP.equals(languageId) ){
            url += String.format("&language_id=%s" , languageId);
        }

        LogManager.d("load URL[" + url + "]");

        String results = JDSNetworkUtil.getStringFromURL(url);

        LogManager.d("load end");

        if( results == null ){
            LogManager.e("results is null.");
            return null;
        }

        try {
            JSONArray jsonArray = new JSONArray(results);
            int size = jsonArray.length();
            ArrayList<JDSWiFiData> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                JDSWiFiData wiFiData = new JDSWiFiData();
                // Each element is turned back into text because JSONStringSet takes only a string.
                wiFiData.JSONStringSet(jsonObject.toString());

                list.add(wiFiData);
            }

            LogManager.d("num[" + list.size() + "]");

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
