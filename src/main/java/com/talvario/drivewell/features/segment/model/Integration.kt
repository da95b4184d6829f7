/*
 * Ties a ready listener to the integration app it waits on.
 */
package com.talvario.drivewell.features.segment.model

data class Integration<T>(
    val integrationKey: IntegrationApp,
    val listener: OnIntegrationReadyListener<T>
)
