/*
 * Builds a CarConnection from the held context on the main dispatcher and returns it to the
 * suspended caller.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.car

import android.content.Context

import androidx.car.app.connection.CarConnection

import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers

import kotlinx.coroutines.withContext

internal class CarConnectionFactoryImpl(
    private val context: Context,
    private val dispatchers: Dispatchers
) : CarConnectionFactory {
    override suspend fun create(): CarConnection = withContext(dispatchers.main) {
        CarConnection(context)
    }
}
