package com.talvario.sdk;

import com.talvario.sdk.internal.types.EnqueuedWorkRequest;

/**
 * Something that hands work to WorkManager; tells the last request it enqueued.
 */
public interface WorkEnqueuer {

    EnqueuedWorkRequest getLastWorkRequest();
}
