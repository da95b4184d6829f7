package com.talvario.drivewell.features.cmtmessaging.push.data.service.api

import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsData

/**
 * Reports push-message analytics events to the backend; events that could not be sent for lack
 * of a connection are kept and sent with the next report.
 */
interface PushAnalyticsApiService {
    /** Sends pushData together with any cached events; returns at once. */
    fun trackPushAnalytics(pushData: List<PushMessageAnalyticsData>)

    /** Sends only the cached events. */
    fun flushPushes()
}
