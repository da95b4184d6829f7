/*
 * Suspends until the deferred passed in is completed, then returns the app user or null it holds.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj

import kotlinx.coroutines.CompletableDeferred

internal class GetAppUsersAwaiter(private val appUsers: CompletableDeferred<AppUsersObj?>) {
    suspend fun run(): AppUsersObj? {
        return appUsers.await()
    }
}
