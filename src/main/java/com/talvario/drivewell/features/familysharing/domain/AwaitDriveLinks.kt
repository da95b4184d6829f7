/*
 * Suspends until the given deferred receives its drive links, then returns them.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.DriveLinks
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitDriveLinks(driveLink: CompletableDeferred<DriveLinks>): DriveLinks = driveLink.await()
