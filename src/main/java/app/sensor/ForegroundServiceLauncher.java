package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.DelayedThrowRunner;

import java.util.concurrent.atomic.AtomicReference;

public final class ForegroundServiceLauncher implements TimedTask {
    public final InitialValue scheduler;
    public final AtomicReference pendingJob;

    public ForegroundServiceLauncher(InitialValue scheduler) {
        this.scheduler = scheduler;
        this.pendingJob = new AtomicReference<>(null);
    }

    @Override
    public final void start() {
        // getAndSet takes the old job and empties the slot in one step, so a concurrent schedule
        // is neither lost nor handled twice.
        kotlinx.coroutines.f1_2 previousJob = (kotlinx.coroutines.f1_2) this.pendingJob.getAndSet(null);
        if (previousJob != null) {
            previousJob.a(null);
        }
    }

    @Override
    public final void schedule(long delay, int attempt) {
        // Each call replaces the pending job, and any previous job is passed to a(null). At most
        // one job stays referenced.
        DelayedThrowRunner delayedThrowRunner = new DelayedThrowRunner(delay, this, attempt, null);
        kotlinx.coroutines.Job job = kotlinx.coroutines.c0_2.z(kotlinx.coroutines.x0_2.a, null, null, delayedThrowRunner, 3);
        kotlinx.coroutines.f1_2 previousJob = (kotlinx.coroutines.f1_2) this.pendingJob.getAndSet(job);
        if (previousJob != null) {
            previousJob.a(null);
        }
    }
}
