/*
 * Supplies a CarConnection asynchronously: create either returns it directly or suspends and
 * delivers it through the continuation.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car;

import kotlin.coroutines.Continuation;

import androidx.car.app.connection.CarConnection;

public interface CarConnectionFactory {
    Object create(Continuation<? super CarConnection> continuation);
}
