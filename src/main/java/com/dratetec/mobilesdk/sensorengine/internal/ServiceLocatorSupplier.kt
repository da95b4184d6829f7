/*
 * Supplies the notification configuration by asking ApiComponentHolder for its API component on
 * every call, with no caching here.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.NotificationConfiguration
import app.sensor.ApiComponentHolder

object ServiceLocatorSupplier : Function0<NotificationConfiguration> {

    override operator fun invoke(): NotificationConfiguration =
        ApiComponentHolder.getApiComponent().getNotificationConfiguration()
}
