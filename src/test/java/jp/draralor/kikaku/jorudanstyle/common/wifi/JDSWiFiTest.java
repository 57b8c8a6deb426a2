/*
 * Checks under Robolectric the spot list kept by JDSWiFiDataManager, how JDSWiFiData spots compare
 * and sort, and the repeating job that answers scan-result broadcasts by configuring a listed
 * network. The stub server is started once before the tests. downloaded() blocks until the
 * manager's list is filled, so tests that need the list call it first. The job test drives the
 * service and the WifiManager shadow by hand and idles the main looper after each broadcast before
 * asserting.
 */
package jp.draralor.kikaku.jorudanstyle.common.wifi;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.ralletra.jds_okaden.StubServer;
import jp.draralor.kikaku.jorudanstyle.common.AppSetting;
import jp.draralor.kikaku.jorudanstyle.common.wifi.data.JDSWiFiData;
import jp.draralor.kikaku.jorudanstyle.common.wifi.data.JDSWiFiDataManager;
import jp.draralor.kikaku.jorudanstyle.common.wifi.job.JDSWiFiJobService;
import jp.draralor.kikaku.jorudanstyle.common.wifi.job.JDSWiFiJobServiceManager;
import jp.draralor.kikaku.jorudanstyle.common.wifi.state.JDSWiFiStateChangeBroadcastReceiveManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The free-WiFi spot list and the WiFi job, from the app's start
@RunWith(RobolectricTestRunner.class)
public class JDSWiFiTest {

    /**
     * Runs once before any test, so the server is already up when the app's start asks for the
     * spot list.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    // the list the app's start downloads on its background thread
    private static ArrayList<JDSWiFiData> downloaded() throws InterruptedException {
        // Polls every 50 ms for at most 200 rounds, about 10 seconds, and stops as soon as the
        // list is not empty; on timeout it returns the empty list, so the caller's size check
        // fails instead of hanging.
        for (int i = 0; i < 200 && JDSWiFiDataManager.getInstance().array().isEmpty(); i++) {
            Thread.sleep(50);
        }
        return JDSWiFiDataManager.getInstance().array();
    }

    /**
     * Sets only BSSID, SSID and signal level; every other field keeps whatever the JDSWiFiData
     * constructor gives it.
     */
    private static JDSWiFiData data(String bssid, String ssid, int level) {
        JDSWiFiData data = new JDSWiFiData();
        data.mBSSID = bssid;
        data.mSSID = ssid;
        data.mSignalLevel = level;
        return data;
    }

    @Test
    public void appStartDownloadsTheSpots() throws Exception {
        ArrayList<JDSWiFiData> spots = downloaded();
        // The checks below go by position, so they hold only while the list keeps the three spots
        // in the order asserted here.
        assertEquals(3, spots.size());
        assertEquals("OKADEN_TRAM", spots.get(1).mSSID);
        assertEquals("tram2026", spots.get(1).mPW);
        assertEquals(JDSWiFiCommonUtil.AuthType.WPA, spots.get(1).mAuthType);
        assertEquals(JDSWiFiCommonUtil.AuthType.WEP, spots.get(2).mAuthType);
        assertTrue(JDSWiFiDataManager.getInstance().isContainsSSID("OKADEN_FREE"));
        assertFalse(JDSWiFiDataManager.getInstance().isContainsSSID("OTHER_FREE"));

        // a failed download keeps the stored list
        StubServer.stop();
        // update() runs while the server is down, and the server is restarted before the
        // assertion, so a failing check does not leave it stopped for the other tests.
        JDSWiFiDataManager.getInstance().update();
        StubServer.start();
        assertEquals(3, JDSWiFiDataManager.getInstance().array().size());

        // The assertion expects array() to read the stored "WiFiData" setting again and to give an
        // empty list when that text is not JSON.
        new AppSetting(RuntimeEnvironment.getApplication()).SetString("WiFiData", "not json");
        assertTrue(JDSWiFiDataManager.getInstance().array().isEmpty());
    }

    @Test
    public void spotsCompareByBSSIDElseSSIDAndSortWeakestFirst() {
        assertEquals(data("b1", "x", 0), data("b1", "y", 0));
        assertNotEquals(data("b1", "x", 0), data("b2", "x", 0));
        // With an empty BSSID the SSIDs are compared and the quotes around "x" don't count, so
        // this spot equals one whose BSSID is b2 and SSID x.
        assertEquals(data("", "\"x\"", 0), data("b2", "x", 0));
        List<JDSWiFiData> list = Arrays.asList(data("b1", "", 2), data("b2", "", 0), data("b3", "", 1));
        // The sort is by signal level, ascending: levels 2, 0 and 1 for b1, b2 and b3 give b2 (0),
        // b3 (1), b1 (2).
        Collections.sort(list);
        assertEquals("b2 b3 b1", list.get(0).mBSSID + " " + list.get(1).mBSSID + " " + list.get(2).mBSSID);
    }

    @Test
    public void jobJoinsASpotInRange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertEquals(1, scheduler.getAllPendingJobs().size());    // scheduled at the app's start
        JDSWiFiJobServiceManager.getInstance().schedule();    // again: still one job
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        // 30 * 60 * 1000 is 1,800,000 ms, a 30-minute period; the id, period and service class
        // must survive the second schedule call.
        assertEquals(3000, jobs.get(0).getId());
        assertEquals(30 * 60 * 1000, jobs.get(0).getIntervalMillis());
        assertEquals(JDSWiFiJobService.class.getName(), jobs.get(0).getService().getClassName());
        // Waits for the spot list, because the join checked below needs the OKADEN_TRAM entry and
        // its password from it.
        downloaded();

        JDSWiFiJobService service = Robolectric.setupService(JDSWiFiJobService.class);
        // Starting the job twice must still leave one receiver for scan results, as the count
        // below requires.
        service.onStartJob(null);
        service.onStartJob(null);
        assertTrue(JDSWiFiStateChangeBroadcastReceiveManager.getInstance().isStarted());
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).size());

        WifiManager wifi = app.getSystemService(WifiManager.class);
        // The neighbour network has the stronger signal, -30 against -50, yet the tram network is
        // the one expected to be configured.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("NEIGHBOUR", "66:77:88:99:aa:bb", "", -30, 2462),
                ShadowScanResult.newInstance("OKADEN_TRAM", "00:11:22:33:44:02", "[WPA2-PSK]", -50, 2437)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // The broadcast is delivered on the main looper, so it is drained before the last enabled
        // network is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getLastEnabledNetwork().first is the network id that was enabled; its configuration
        // holds the SSID and key wrapped in double quotes, as WifiConfiguration expects for plain
        // text.
        WifiConfiguration config = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals("\"OKADEN_TRAM\"", config.SSID);
        assertEquals("\"tram2026\"", config.preSharedKey);

        // already on a spot: nothing more is joined
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("OKADEN_TRAM");
        shadowOf(wifi).setConnectionInfo(info);
        // The count is taken before the second scan, so an unchanged count shows that no network
        // was added while already connected to a listed SSID.
        int networks = wifi.getConfiguredNetworks().size();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(networks, wifi.getConfiguredNetworks().size());
    }
}
