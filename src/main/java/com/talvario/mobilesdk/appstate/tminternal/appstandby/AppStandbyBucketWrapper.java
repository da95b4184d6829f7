package com.talvario.mobilesdk.appstate.tminternal.appstandby;

/* Current app standby bucket. */
public interface AppStandbyBucketWrapper {
    AppStandbyBucket getCurrentBucket();
}
