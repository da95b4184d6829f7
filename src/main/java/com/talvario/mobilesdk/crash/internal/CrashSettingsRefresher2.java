package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;

public interface CrashSettingsRefresher2 {
    Object syncSettings(Continuation<? super kotlin.Unit> continuation);
}
