/*
 * Registers a periodic JobScheduler job that runs JDSWiFiJobService every 30 minutes. schedule
 * cancels first, so repeated calls leave a single job under JOB_ID_NUM, and cancel looks the job
 * up among pending jobs before cancelling it. Each operation branches on SDK 21, where
 * JobScheduler exists; below that, the scheduling and cancelling branches do nothing and
 * isScheduled returns false.
 */
package jp.draralor.kikaku.jorudanstyle.common.wifi.job;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

import jp.draralor.kikaku.jorudanstyle.common.CommonUtil;
import jp.draralor.kikaku.jorudanstyle.common.JDSApplicationManager;
import jp.draralor.kikaku.jorudanstyle.common.LogManager;

public class JDSWiFiJobServiceManager {

    private static final JDSWiFiJobServiceManager ourInstance = new JDSWiFiJobServiceManager();

    /**
     * Scheduling, cancelling and the pending-job lookup all use this id, so another job in the app
     * with the same id would be replaced or cancelled.
     */
    private static final int JOB_ID_NUM = 3000;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    public static final int PERIOD = ( 30 * 60 * 1000 );    // 30分毎.

    public static JDSWiFiJobServiceManager getInstance() {
        return ourInstance;
    }

    private JDSWiFiJobServiceManager() {
    }

    public void schedule(){

        //スケジュールのキャンセル.
        cancel();

        if( Build.VERSION.SDK_INT >= 21 ){
            scheduleGraterThanAPI21();
        }
        else{
            scheduleLessThanAPI21();
        }

    }

    private void scheduleLessThanAPI21(){
    }

    @TargetApi(21)
    private void scheduleGraterThanAPI21(){

        LogManager.d("");

        ComponentName serviceComponent = new ComponentName( JDSApplicationManager.getInstance().getApplicationContext(), JDSWiFiJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID_NUM, serviceComponent);
        // A periodic job runs once somewhere within each interval, not exactly on 30-minute marks.
        builder.setPeriodic(PERIOD);    // スケジュール. 指定した期間毎にコールされる

        // No network is required, because the job only starts the broadcast receive manager.
        builder.setRequiredNetworkType( JobInfo.NETWORK_TYPE_NONE );    // ネットワーク状態は問わない
        // setRequiresBatteryNotLow exists only from API 26, so older devices run the job whatever
        // the battery level.
        if( Build.VERSION.SDK_INT >= 26 ){
            // バッテリーが少ないときは動作しない
            builder.setRequiresBatteryNotLow(true);
        }


        JobInfo jobInfo = builder.build();
        JobScheduler scheduler = (JobScheduler)JDSApplicationManager.getInstance().getApplicationContext().getSystemService( Context.JOB_SCHEDULER_SERVICE );
        scheduler.schedule(jobInfo);
    }

    public void cancel(){

        if( Build.VERSION.SDK_INT >= 21 ){
            cancelGraterThanAPI21();
        }
        else{
            cancelLessThanAPI21();
        }
    }

    @TargetApi(21)
    private void cancelGraterThanAPI21() {

        // When nothing is pending, the cancel call and its log line are skipped.
        if( isScheduled() == false ){
            return;
        }

        LogManager.d("");

        JobScheduler scheduler = (JobScheduler)JDSApplicationManager.getInstance().getApplicationContext().getSystemService( Context.JOB_SCHEDULER_SERVICE );
        scheduler.cancel( JOB_ID_NUM );    // Job解除
    }

    private void cancelLessThanAPI21(){

    }

    private boolean isScheduled(){

        if( Build.VERSION.SDK_INT >= 21 ){
            return isScheduledGraterThanAPI21();
        }
        else{
            return isScheduledLessThanAPI21();
        }
    }

    private boolean isScheduledLessThanAPI21(){

        return false;
    }

    @TargetApi(21)
    private boolean isScheduledGraterThanAPI21(){

            JobScheduler scheduler = (JobScheduler)JDSApplicationManager.getInstance().getApplicationContext().getSystemService( Context.JOB_SCHEDULER_SERVICE );
            List<JobInfo> jiList = scheduler.getAllPendingJobs();    // スケジュールしたJobを取得

            // An empty pending list means no job with this id is scheduled.
            if( CommonUtil.isListEmpty(jiList) ){
                return false;
            }

            for( JobInfo jobInfo : jiList) {
                int id = jobInfo.getId();
                if (id == JOB_ID_NUM) {
                    return true;
                }
            }

            return false;
    }
}
