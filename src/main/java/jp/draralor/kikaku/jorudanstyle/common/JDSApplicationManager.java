/*
 * At process start it saves itself as the static instance, schedules the WiFi job, and refreshes
 * the WiFi spot list on a new thread.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.app.Application;

import jp.draralor.kikaku.jorudanstyle.common.wifi.data.JDSWiFiDataManager;
import jp.draralor.kikaku.jorudanstyle.common.wifi.job.JDSWiFiJobServiceManager;

public class JDSApplicationManager extends Application {
    private static JDSApplicationManager sInstance;

    public static JDSApplicationManager getInstance() {
        // Null until onCreate has run.
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so the code started below can already reach the application
        // through getInstance.
        sInstance = this;

        JDSWiFiJobServiceManager.getInstance().schedule();

        // WiFiスポット一覧をバックグラウンドで更新する
        new Thread(new Runnable() {
            @Override
            public void run() {
                JDSWiFiDataManager.getInstance().update();
            }
        }).start();
    }
}
