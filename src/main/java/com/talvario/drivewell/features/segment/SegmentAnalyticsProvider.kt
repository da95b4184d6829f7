/*
 * Declares the analytics contract the app programs against: setup from SegmentAnalyticsSetupInfo,
 * registering Segment integration factories, changing user attributes, logging events, flushing
 * queued events and resetting. Three mutable IntegrationOptionsSetup properties hold the
 * integration options for setup, user info and events, and only the setup one may be null.
 */
package com.talvario.drivewell.features.segment

import com.talvario.drivewell.features.segment.model.AnalyticsEvent
import com.talvario.drivewell.features.segment.model.Integration
import com.talvario.drivewell.features.segment.model.IntegrationOptionsSetup
import com.talvario.drivewell.features.segment.model.SegmentAnalyticsSetupInfo
import com.talvario.drivewell.features.segment.model.UserInfo
import com.segment.analytics.integrations.Integration.Factory as IntegrationFactory

interface SegmentAnalyticsProvider {
    fun initialize(info: SegmentAnalyticsSetupInfo, enableOnMainProcess: Boolean = true)
    fun addIntegrationFactory(integrationFactory: IntegrationFactory)
    var initializeIntegrationsSetup: IntegrationOptionsSetup?
    var userInfoIntegrationsSetup: IntegrationOptionsSetup
    var analyticsEventIntegrationsSetup: IntegrationOptionsSetup
    fun <T> setOnIntegrationReadyListener(integration: Integration<T>)
    fun setUserAttributes(user: UserInfo, performTracking: Boolean = false)
    fun clearUserAttributes()
    fun logAnalyticsEvent(event: AnalyticsEvent)
    fun sendQueuedAnalyticsToServer()
    fun reset()
}
