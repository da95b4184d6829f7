/*
 * Suspends until the drive deferred passed in is completed, then returns the drive or null it
 * holds.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.DriveObj

import kotlinx.coroutines.CompletableDeferred

internal class GetDriveAwaiter(private val drive: CompletableDeferred<DriveObj?>) {
    suspend fun run(): DriveObj? {
        return drive.await()
    }

}
