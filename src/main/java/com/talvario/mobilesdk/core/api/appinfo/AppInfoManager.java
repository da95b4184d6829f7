/*
 * Suspending lookups of install and device IDs, and install-ID regeneration, in Kotlin's
 * Continuation-passing form.
 */
package com.talvario.mobilesdk.core.api.appinfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface AppInfoManager {

    Object installId(Continuation<? super String> $completion);

    Object deviceId(Continuation<? super String> $completion);

    Object regenerateInstallId(Continuation<? super Unit> $completion);
}
