package com.talvario.drivewell.features.segment.util

import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.talvario.drivewell.features.segment.model.AnalyticsEventProperties
import com.talvario.drivewell.features.segment.model.IntegrationOptionsSetup

/**
 * Turns the app's analytics models into the Segment client's types.
 */
object SegmentUtils {
    /**
     * All integrations are enabled or disabled by enableIntegrations; each listed integration then
     * gets its own options (an integration with no options map is just switched on).
     */
    @JvmStatic
    fun toSegmentOptions(setup: IntegrationOptionsSetup?): Options? {
        if (setup == null) return null
        val options = Options().setIntegration(Options.ALL_INTEGRATIONS_KEY, setup.enableIntegrations)
        setup.integrations?.forEach { integration ->
            val integrationOptions = integration.options
            if (integrationOptions == null) {
                options.setIntegration(integration.integrationKey.key, true)
            } else {
                options.setIntegrationOptions(integration.integrationKey.key, integrationOptions)
            }
        }
        return options
    }

    /**
     * The event's category, action, label and value; the session id is transient and not sent.
     */
    @JvmStatic
    fun toSegmentProperties(properties: AnalyticsEventProperties): Properties =
        Properties()
            .putValue("category", properties.category)
            .putValue("action", properties.action)
            .putValue("label", properties.label)
            .putValue("value", properties.value)
}
