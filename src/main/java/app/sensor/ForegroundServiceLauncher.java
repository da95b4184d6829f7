/*
 * Keeps at most one pending delayed job. schedule launches a DelayedThrowRunner on GlobalScope and
 * cancels whichever job it replaces, and start cancels and clears the pending job. The
 * AtomicReference swap makes each replaced job get cancelled exactly once, even when calls race.
 */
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
        // getAndSet(null) takes ownership of the old job, so a concurrent schedule cannot also
        // cancel it.
        kotlinx.coroutines.Job previousJob = (kotlinx.coroutines.Job) this.pendingJob.getAndSet(null);
        if (previousJob != null) {
            previousJob.cancel(null);
        }
    }

    @Override
    public final void schedule(long delay, int attempt) {
        DelayedThrowRunner delayedThrowRunner = new DelayedThrowRunner(delay, this, attempt);
        // GlobalScope ties the job to no lifecycle, so cancelling through pendingJob is the only
        // way this class stops it.
        kotlinx.coroutines.Job job = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, delayedThrowRunner);
        kotlinx.coroutines.Job previousJob = (kotlinx.coroutines.Job) this.pendingJob.getAndSet(job);
        if (previousJob != null) {
            previousJob.cancel(null);
        }
    }
}
