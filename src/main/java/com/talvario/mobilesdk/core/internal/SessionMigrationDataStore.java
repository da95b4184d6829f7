/*
 * Exposes an event Flow and a suspending emit that takes an int.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface SessionMigrationDataStore {
    kotlinx.coroutines.flow.Flow getEvents();

    Object emit(int value, Continuation<? super kotlin.Unit> continuation);
}
