/*
 * Turns a periodic heartbeat job on and off through WorkManager. activate enqueues
 * DailyHeartbeatWorker as unique periodic work named DailyHeartbeat. deactivate cancels work under
 * that same unique name. Each method then logs one info line, tagged with this class's simple name
 * and an empty attribute map.
 */
package app.sensor;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.heartbeat.DailyHeartbeatWorker;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HeartbeatScheduler implements Controller {
    public final androidx.work.WorkManager workManager;

    public HeartbeatScheduler(androidx.work.WorkManager workManager) {
        this.workManager = workManager;
    }

    @Override
    public final void deactivate() {
        // Cancelling by the unique name finds the work that activate enqueued only because both
        // methods use the same DailyHeartbeat string. Renaming it in just one place would leave
        // the job scheduled.
        this.workManager.cancelUniqueWork("DailyHeartbeat");
        Map attributes = kotlin.collections.MapsKt.emptyMap();
        SharedLogger logger = SharedLogger.INSTANCE;
        String simpleName =  HeartbeatScheduler.class.getSimpleName();
        logger.delegate.i(simpleName,  "Scheduled daily heartbeats cancelled", attributes, null);



    }

    @Override
    public final void activate() {
        // Periodic work every 4 hours with exponential backoff starting at 1 minute
        Class workerClass = DailyHeartbeatWorker.class;
        androidx.work.PeriodicWorkRequest.Builder requestBuilder = (androidx.work.PeriodicWorkRequest.Builder) new androidx.work.PeriodicWorkRequest.Builder(workerClass, 4L, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES);
        androidx.work.PeriodicWorkRequest workRequest = (androidx.work.PeriodicWorkRequest) requestBuilder.build();
        // KEEP leaves an existing DailyHeartbeat job as it is. Calling activate again therefore
        // neither duplicates the job nor restarts its 4-hour period.
        this.workManager.enqueueUniquePeriodicWork("DailyHeartbeat", ExistingPeriodicWorkPolicy.KEEP, workRequest);

        Map attributes = kotlin.collections.MapsKt.emptyMap();
        SharedLogger logger = SharedLogger.INSTANCE;
        String simpleName =  HeartbeatScheduler.class.getSimpleName();
        logger.delegate.i(simpleName,  "Daily heartbeats scheduled", attributes, null);

    }

}
