/*
 * A single process-wide receiver, registered once by start, that handles each WiFi scan broadcast
 * in order. It skips the broadcast when the current network is a stored spot. Otherwise it matches
 * scan results against the spot list, copies the stored credentials onto each match, sorts the
 * matches and connects to the last one.
 */
package jp.draralor.kikaku.jorudanstyle.common.wifi.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Collections;

import jp.draralor.kikaku.jorudanstyle.common.JDSApplicationManager;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;
import jp.draralor.kikaku.jorudanstyle.common.wifi.JDSWiFiCommonUtil;
import jp.draralor.kikaku.jorudanstyle.common.wifi.data.JDSWiFiData;
import jp.draralor.kikaku.jorudanstyle.common.wifi.data.JDSWiFiDataManager;

/**
 * Listens for scan results and joins the strongest stored spot in range.
 */
public class JDSWiFiStateChangeBroadcastReceiveManager extends BroadcastReceiver {
    private static final JDSWiFiStateChangeBroadcastReceiveManager ourInstance = new JDSWiFiStateChangeBroadcastReceiveManager();

    /**
     * Stops start from registering twice; start is synchronized so concurrent calls still register
     * once.
     */
    private boolean mStarted = false;

    public static JDSWiFiStateChangeBroadcastReceiveManager getInstance() {
        return ourInstance;
    }

    private JDSWiFiStateChangeBroadcastReceiveManager() {
    }

    public boolean isStarted() {
        return mStarted;
    }

    public synchronized void start() {
        if (mStarted) {
            return;
        }
        // Registered on the application context so it outlives activities; getInstance must
        // already be set by the application's onCreate.
        JDSApplicationManager.getInstance().getApplicationContext()
                .registerReceiver(this, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        mStarted = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // 既にスポットに接続中なら何もしない
        WifiInfo info = manager.getConnectionInfo();
        // getSSID may return the name in quotes, so they are removed before the lookup.
        if (info != null && JDSWiFiDataManager.getInstance().isContainsSSID(JDSWiFiCommonUtil.removeQuotes(info.getSSID()))) {
            return;
        }

        ArrayList<JDSWiFiData> spots = JDSWiFiDataManager.getInstance().array();
        ArrayList<JDSWiFiData> inRange = new ArrayList<>();
        for (ScanResult result : manager.getScanResults()) {
            JDSWiFiData data = new JDSWiFiData(result);
            // indexOf relies on JDSWiFiData.equals to pair a scan result with a stored spot.
            int index = spots.indexOf(data);
            if (index >= 0) {
                // The stored spot's password and auth type replace what was built from the scan
                // result.
                data.mPW = spots.get(index).mPW;
                data.mAuthType = spots.get(index).mAuthType;
                inRange.add(data);
            }
        }
        if (inRange.isEmpty()) {
            return;
        }

        // 弱い順に並ぶので最後が最も強い
        Collections.sort(inRange);
        // Reached only with at least one match, so the index is at least 0.
        connect(manager, inRange.get(inRange.size() - 1));
    }

    private void connect(WifiManager manager, JDSWiFiData data) {
        LogManager.i("connect " + data);

        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a text SSID wrapped in double quotes.
        config.SSID = "\"" + data.mSSID + "\"";
        if (data.mAuthType == JDSWiFiCommonUtil.AuthType.WPA) {
            // A quoted preSharedKey is read as a passphrase rather than a hex key.
            config.preSharedKey = "\"" + data.mPW + "\"";
        } else {
            // Open and WEP networks both use key management NONE; WEP also gets a quoted key in
            // slot 0, which is used for sending.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            if (data.mAuthType == JDSWiFiCommonUtil.AuthType.WEP) {
                config.wepKeys[0] = "\"" + data.mPW + "\"";
                config.wepTxKeyIndex = 0;
            }
        }

        int networkId = manager.addNetwork(config);
        // Passing true disables the other configured networks so the device tries this one.
        manager.enableNetwork(networkId, true);
    }
}
