package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent;

import fc.r_2;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

public interface PersistentSdkConfigurationRepository {
    h_2 getConfig();

    /**
     * Suspending call. It returns the result or the suspension marker and resumes through the
     * continuation.
     */
    Object update(Map<String, ? extends Object> map, Continuation<? super r_2> continuation);
}
