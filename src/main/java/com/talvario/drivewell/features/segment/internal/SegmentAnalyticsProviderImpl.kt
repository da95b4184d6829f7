/*
 * Wraps the Segment analytics client behind SegmentAnalyticsProvider: initialize builds one
 * Analytics instance from the setup info, the collected integration factories and the
 * initialize-time default options, and every later call goes through that instance. Factories must
 * be added before initialize, since the list is read only while building. A boolean flag in the
 * app's preference DataStore records whether identify has been sent, so setUserAttributes sends it
 * once until clearUserAttributes resets the client and clears the flag. Each kind of call
 * (identify/alias, track) converts its own IntegrationOptionsSetup into Segment Options.
 */
package com.talvario.drivewell.features.segment.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.common.di.qualifier.SharingScope
import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider
import com.talvario.drivewell.features.segment.model.AnalyticsEvent
import com.talvario.drivewell.features.segment.model.Integration
import com.talvario.drivewell.features.segment.model.IntegrationOptionsSetup
import com.talvario.drivewell.features.segment.model.SegmentAnalyticsSetupInfo
import com.talvario.drivewell.features.segment.model.UserInfo
import com.talvario.drivewell.features.segment.util.SegmentUtils
import com.talvario.sdk.CLog
import com.segment.analytics.Analytics
import com.segment.analytics.Options
import com.segment.analytics.internal.Utils
import com.segment.analytics.integrations.Integration.Factory as IntegrationFactory
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * A custom [SegmentAnalyticsProvider] implementation
 */
internal class SegmentAnalyticsProviderImpl(
    private val context: Context,
    @AppUserPreferences private val preferences: DataStore<Preferences>,
    @SharingScope private val scope: CoroutineScope,
) : SegmentAnalyticsProvider {
    companion object {
        const val TAG = "SegmentAnalyticsProviderImpl"
        /**
         * Persisted in the DataStore, so the "already identified" state survives process restarts
         * until cleared.
         */
        private val USER_ATTRIBUTE_SET = booleanPreferencesKey("segment_user_attributes_set")

        /**
         * Passes null to onReady because the Segment callback's argument is not forwarded.
         */
        fun <T> signalIntegrationReady(integration: Integration<T>) {
            CLog.i(TAG, "${integration.integrationKey.key} Integration ready!")
            integration.listener.onReady(null)
        }
    }

    /**
     * Assigned only by initialize; most methods check isInitialized and quietly do nothing before
     * then.
     */
    private lateinit var analytics: Analytics

    /**
     * Read once in initialize, so factories added afterwards are not part of the already-built
     * client.
     */
    private val integrationFactories = mutableListOf<IntegrationFactory>()

    /**
     * Null means initialize sets no default options on the builder.
     */
    override var initializeIntegrationsSetup: IntegrationOptionsSetup? = null

    override var userInfoIntegrationsSetup: IntegrationOptionsSetup = IntegrationOptionsSetup()

    override var analyticsEventIntegrationsSetup: IntegrationOptionsSetup = IntegrationOptionsSetup()

    override fun addIntegrationFactory(integrationFactory: IntegrationFactory) {
        integrationFactories.add(integrationFactory)
    }

    /**
     * Reads only the first emitted snapshot; a missing key or a flow that emits nothing both give
     * false.
     */
    private suspend fun isUserAttributeSet(store: DataStore<Preferences>): Boolean =
        store.data.firstOrNull()?.get(USER_ATTRIBUTE_SET) == true

    @Suppress("ComplexMethod")
    private fun setAnalyticsSetupInfo(
        builder: Analytics.Builder,
        info: SegmentAnalyticsSetupInfo,
    ): Analytics.Builder =
        with(info) {
            // A null tag is skipped, but a present empty tag aborts the whole build with an
            // exception.
            tag?.also {
                if (Utils.isNullOrEmpty(it)) {
                    throw IllegalArgumentException("tag must not be null or empty.")
                }
                builder.tag(it)
            }
            collectDeviceId?.also {
                builder.collectDeviceId(it)
            }
            useNewLifecycleMethods?.also {
                builder.experimentalUseNewLifecycleMethods(it)
            }
            // Accepted values are 1 to 250, so 20 passes, while 0 or 300 throw before the builder
            // is touched.
            flushQueueSize?.also {
                val intValue = it.toInt()
                if (intValue <= 0) {
                    throw IllegalArgumentException("flushQueueSize must be greater than or equal to zero.")
                }
                if (intValue > 250) {
                    throw IllegalArgumentException("flushQueueSize must be less than or equal to 250.")
                }
                builder.flushQueueSize(intValue)
            }
            // The value is always taken as seconds, so 30 means a flush every 30 seconds; zero or
            // negative values throw.
            flushInterval?.also {
                val longValue = it.toLong()
                val unit = TimeUnit.SECONDS
                if (unit == null) {
                    throw IllegalArgumentException("timeUnit must not be null.")
                }
                if (longValue <= 0L) {
                    throw IllegalArgumentException("flushInterval must be greater than zero.")
                }
                builder.flushInterval(longValue, unit)
            }
            apiHost?.also {
                builder.defaultApiHost(it)
            }
            // Comparing with true makes both null and false skip these lifecycle, deep-link and
            // screen-view features.
            if (trackApplicationLifecycleEvents == true) {
                builder.trackApplicationLifecycleEvents()
            }
            if (trackDeepLinks == true) {
                builder.trackDeepLinks()
            }
            if (recordScreenViews == true) {
                builder.recordScreenViews()
            }
            return builder
        }

    private fun setDefaultOptions(
        builder: Analytics.Builder,
        setup: IntegrationOptionsSetup?,
    ): Analytics.Builder {
        // A null setup keeps the builder's own defaults; a non-null setup that converts to null is
        // treated as an error instead.
        if (setup == null) {
            return builder
        }
        val options = SegmentUtils.toSegmentOptions(setup)
        if (options != null) {
            builder.defaultOptions(options)
        } else {
            throw IllegalArgumentException("defaultOptions must not be null.")
        }
        return builder
    }

    private fun setIntegrationFactories(
        builder: Analytics.Builder,
        list: List<IntegrationFactory?>,
    ): Analytics.Builder {
        // One null entry aborts initialization before build, even if earlier factories were
        // already applied to the builder.
        for (factory in list) {
            if (factory != null) {
                builder.use(factory)
            } else {
                throw IllegalArgumentException("Factory must not be null.")
            }
        }
        return builder
    }

    /**
     * Returns the updated Preferences snapshot from the edit, which callers here ignore.
     */
    private suspend fun toggleUserAttributeSet(
        store: DataStore<Preferences>,
        set: Boolean,
    ): Preferences =
        store.edit {
            it[USER_ATTRIBUTE_SET] = set
        }

    /**
     * Clears any attributes that were set previously.
     */
    override fun clearUserAttributes() {
        // Runs asynchronously on the sharing scope, so callers return before the reset happens;
        // failures are logged, not rethrown.
        scope.launch {
            try {
                // The reset happens only when identify was recorded, so repeated calls reset the
                // client once; the flag is cleared after reset, so a failed reset leaves it set
                // for a retry.
                if (preferences.data.first()[USER_ATTRIBUTE_SET] == true) {
                    reset()
                    toggleUserAttributeSet(preferences, false)
                }
            } catch (e: Exception) {
                CLog.e(TAG, "clearUserAttributes: ", e)
            }
        }
    }

    /**
     * This setup method initializes Segment SDK
     */
    override fun initialize(
        setupInfo: SegmentAnalyticsSetupInfo,
        singleton: Boolean,
    ) {
        CLog.i(TAG, "Initializing ${if (singleton) "singleton instance of" else ""} Segment")
        // Steps run inside out: setup info first, then integration factories, then default
        // options, each returning the same builder.
        val builder =
            setDefaultOptions(
                setIntegrationFactories(
                    setAnalyticsSetupInfo(Analytics.Builder(context, setupInfo.key), setupInfo),
                    integrationFactories,
                ),
                initializeIntegrationsSetup,
            )
        // Building with an invalid value from any step above never happens, because those steps
        // throw first.
        val analytics = builder.build()

        this.analytics = analytics
        // The instance is stored on this object either way; the singleton flag only decides
        // whether it is also set as the SDK-wide singleton.
        if (singleton) {
            Analytics.setSingletonInstance(analytics)
        }
    }

    /**
     * This updates the [UserInfo.userId] of a user information, optionally with an alias
     */
    override fun setUserAttributes(
        userInfo: UserInfo,
        isAlias: Boolean,
    ) {
        // Calls before initialize are dropped without being queued or retried.
        if (!::analytics.isInitialized) {
            return
        }
        scope.launch {
            try {
                // Once the flag is true, later calls send nothing until clearUserAttributes clears
                // it.
                if (preferences.data.first()[USER_ATTRIBUTE_SET] == true) {
                    return@launch
                }

                CLog.i(TAG, "Setting user attributes${if (isAlias) " with alias" else ""}")
                val userId = userInfo.userId
                val options = SegmentUtils.toSegmentOptions(userInfoIntegrationsSetup)
                // An empty userId throws inside the coroutine, so it is only logged and the flag
                // stays false.
                if (Utils.isNullOrEmpty(userId)) {
                    throw IllegalArgumentException("Either userId or some traits must be provided.")
                }
                val date = Date()
                analytics.identify(userId, null, options)
                if (isAlias) {
                    // The alias uses the same userId that was just identified.
                    val newId = userInfo.userId
                    val aliasOptions = SegmentUtils.toSegmentOptions(userInfoIntegrationsSetup)
                    if (Utils.isNullOrEmpty(newId)) {
                        throw IllegalArgumentException("newId must not be null or empty.")
                    }
                    val aliasDate = Date()
                    analytics.alias(newId, aliasOptions)
                }
                // The flag is written only after identify, and alias when requested, have returned
                // without throwing.
                toggleUserAttributeSet(preferences, true)
            } catch (e: Exception) {
                CLog.e(TAG, "setUserAttributes: ", e)
            }
        }
    }

    /**
     * Tracks the provided [AnalyticsEvent] object
     *
     * @param event Defines an event name and set of properties to track
     * @see AnalyticsEvent
     */
    override fun logAnalyticsEvent(event: AnalyticsEvent) {
        CLog.i(TAG, "Recording analytics event $event")

        // Only IllegalArgumentException from track is caught; other exceptions reach the caller.
        if (::analytics.isInitialized) {
            try {
                analytics.track(
                    event.event,
                    SegmentUtils.toSegmentProperties(event.properties),
                    SegmentUtils.toSegmentOptions(analyticsEventIntegrationsSetup),
                )
            } catch (e: IllegalArgumentException) {
                CLog.e(TAG, "Error tracking action event", e)
            }
        }
    }

    /**
     * Clears the stored traits of the current user and resets the integrations.
     */
    override fun reset() {
        CLog.i(TAG, "Resetting Segment data")
        // Does nothing before initialize; clearUserAttributes relies on this when it calls reset.
        if (::analytics.isInitialized) {
            analytics.reset()
        }
    }

    /**
     * Starts an asynchronous flush cycle
     */
    override fun sendQueuedAnalyticsToServer() {
        CLog.i(TAG, "Sending pending analytics to server")
        if (::analytics.isInitialized) {
            // Flush starts the upload and returns without waiting for it to finish.
            analytics.flush()
        }
    }

    /**
     * Registers a listener for when an [integration] is ready to receive analytics events.
     */
    override fun <T> setOnIntegrationReadyListener(integration: Integration<T>) {
        // Unlike the other methods there is no isInitialized check, so this must run after
        // initialize or reading the field throws.
        val analytics = this.analytics
        val key = integration.integrationKey.key
        // The callback ignores the value Segment passes and only signals the integration's own
        // listener.
        val callback = Analytics.Callback<Any?> { signalIntegrationReady(integration) }
        // The key check runs after the field read, so an uninitialized client fails first.
        if (Utils.isNullOrEmpty(key)) {
            throw IllegalArgumentException("key cannot be null or empty.")
        }
        analytics.onIntegrationReady(key, callback)
    }
}
