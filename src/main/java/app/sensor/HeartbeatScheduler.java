package app.sensor;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingPeriodicWorkPolicy;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.heartbeat.DailyHeartbeatWorker;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * schedule and cancel act on the unique work name "DailyHeartbeat". Both must use the same string,
 * or cancel misses the scheduled work.
 */
public final class HeartbeatScheduler implements Controller {
    public final androidx.work.WorkManager workManager;

    public HeartbeatScheduler(androidx.work.WorkManager workManager) {
        this.workManager = workManager;
    }

    @Override
    public final void cancel() {
        // Cancels by name, then logs under this class's simple name.
        this.workManager.a("DailyHeartbeat");
        Map attributes = kotlin.collections.b0_2.I();
        SharedLogger logger = SharedLogger.INSTANCE;
        String simpleName =  HeartbeatScheduler.class.getSimpleName();
        logger.delegate.i(simpleName,  "Scheduled daily heartbeats cancelled", attributes, null);



    }

    @Override
    public final void schedule() {
        // Periodic work every 4 hours with exponential backoff starting at 1 minute
        Class workerClass = DailyHeartbeatWorker.class;
        androidx.work.v_2 requestBuilder = (androidx.work.v_2) new androidx.work.v_2(workerClass, 4L, TimeUnit.HOURS)
                .j(BackoffPolicy.EXPONENTIAL, 1L, TimeUnit.MINUTES);
        androidx.work.w workRequest = (androidx.work.w) requestBuilder.d();
        // Under KEEP, existing work with this name is left in place. A changed interval or backoff
        // takes effect only after cancel.
        this.workManager.c("DailyHeartbeat", ExistingPeriodicWorkPolicy.KEEP, workRequest);

        Map attributes = kotlin.collections.b0_2.I();
        SharedLogger logger = SharedLogger.INSTANCE;
        String simpleName =  HeartbeatScheduler.class.getSimpleName();
        logger.delegate.i(simpleName,  "Daily heartbeats scheduled", attributes, null);

    }

}
