package com.talvario.sdk

/**
 * Holds the app's provider of the foreground notification that SVR uploads show when they run as
 * expedited work. Uploads are expedited only once the app has set a provider.
 */
object SvrNotification {

    @Volatile
    private var provider: SvrNotificationProvider? = null

    fun set(notificationProvider: SvrNotificationProvider) {
        provider = notificationProvider
    }

    @JvmStatic
    fun get(): SvrNotificationProvider? = provider

    @JvmStatic
    fun shouldExpedite(): Boolean = provider != null
}
