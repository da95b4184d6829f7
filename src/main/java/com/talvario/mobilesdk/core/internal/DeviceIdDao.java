/*
 * Suspend-style access to stored device ids: wipe the whole table, or fetch the newest entry,
 * which the Room implementation returns as null when none exists.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity;

import kotlin.coroutines.Continuation;

public interface DeviceIdDao {
    Object deleteAll(Continuation<? super kotlin.Unit> continuation);
    Object getLatestDeviceId(Continuation<? super DeviceIdEntity> continuation);
}
