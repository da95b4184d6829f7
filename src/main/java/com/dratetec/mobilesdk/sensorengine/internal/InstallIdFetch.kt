/*
 * Suspends to fetch the install id from the holder's identity provider and returns it.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SessionIdentityProvider

internal suspend fun InstallIdFetch(idProviderHolder: SessionIdentityProvider) =
    idProviderHolder.idProvider.installId()
