/*
 * Counts failed foreground-service starts. enable resets the counter to 0, and each disable reads
 * and increments it. For counts 0, 1 and 2, disable logs a warning with the count and calls
 * setEnabled(false) on a ServiceControl fetched at that moment. From 3 on it only logs an error.
 * For example, after enable, four disable calls give warnings for "0", "1" and "2", then an error
 * for "3".
 */
package app.sensor;

import javax.inject.Provider;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ForegroundServiceRetryPolicy implements Toggle {
    public final Provider serviceControlProvider;
    public final AtomicInteger attemptCounter;

    public ForegroundServiceRetryPolicy(Provider serviceControlProvider) {
        this.serviceControlProvider = serviceControlProvider;
        this.attemptCounter = new AtomicInteger();
    }

    @Override
    public final void enable() {
        this.attemptCounter.set(0);
    }

    @Override
    public final void disable() {
        // getAndIncrement gives concurrent callers distinct counts, so no more than three retries
        // happen per enable.
        int attempt = this.attemptCounter.getAndIncrement();
        if (attempt < 3) {
            ServiceControl serviceControl = (ServiceControl) this.serviceControlProvider.get();
            Map attempts = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("attempts", String.valueOf(attempt)));
            SharedLogger.INSTANCE.delegate.w(ForegroundServiceRetryPolicy.class.getSimpleName(), "Failed to start foreground service, will retry.", attempts, null);
            serviceControl.setEnabled(false);
            return;
        }
        Map finalAttempts = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("attempts", String.valueOf(attempt)));
        SharedLogger.INSTANCE.delegate.e(ForegroundServiceRetryPolicy.class.getSimpleName(), "Failed to start foreground service at final attempt.", finalAttempts, null);
    }
}
