/*
 * Periodic job entry point that starts the Wi-Fi state broadcast receive manager when it is not
 * already running.
 */
package jp.draralor.kikaku.jorudanstyle.common.wifi.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import jp.draralor.kikaku.jorudanstyle.common.LogManager;
import jp.draralor.kikaku.jorudanstyle.common.wifi.state.JDSWiFiStateChangeBroadcastReceiveManager;

@TargetApi(21)
public class JDSWiFiJobService  extends JobService {

    @Override
    public boolean onStartJob( JobParameters params ){

        if( JDSWiFiStateChangeBroadcastReceiveManager.getInstance().isStarted() == true ){

            LogManager.i("already broadcast receive manager start.");
            // Returning false tells JobScheduler that no work continues in the background, so the
            // job is done for this run.
            return false;
        }

        LogManager.i("");
        JDSWiFiStateChangeBroadcastReceiveManager.getInstance().start();
        return false;
    }

    @Override
    public boolean onStopJob( JobParameters params ){
        LogManager.i("");
        // Returning true asks JobScheduler to reschedule the job if the system stops it early.
        return true;
    }
}
