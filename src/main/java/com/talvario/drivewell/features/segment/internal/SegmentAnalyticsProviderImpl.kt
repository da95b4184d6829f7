package com.talvario.drivewell.features.segment.internal

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ProcessLifecycleOwner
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
import com.google.android.gms.internal.measurement.d4_2
import com.segment.analytics.Analytics
import com.segment.analytics.AnalyticsContext
import com.segment.analytics.GetAdvertisingIdTask
import com.segment.analytics.GetDeviceIdTask
import com.segment.analytics.IntegrationOperation
import com.segment.analytics.Options
import com.segment.analytics.SegmentIntegration
import com.segment.analytics.Traits
import com.segment.analytics.a_2
import com.segment.analytics.i
import com.segment.analytics.internal.Utils.NullableConcurrentHashMap
import com.segment.analytics.k_2
import com.segment.analytics.w
import db.f_2
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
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
        private val USER_ATTRIBUTE_SET = booleanPreferencesKey("segment_user_attributes_set")

        /**
         * The listener is always notified with null.
         */
        fun <T> signalIntegrationReady(integration: Integration<T>) {
            CLog.i(TAG, "${integration.integrationKey.key} Integration ready!")
            integration.listener.onReady(null)
        }
    }

    private lateinit var analytics: Analytics

    /**
     * Factories must be added before initialize. The list is read only when the client is built.
     */
    private val integrationFactories = mutableListOf<f_2>()

    override var initializeIntegrationsSetup: IntegrationOptionsSetup? = null

    override var userInfoIntegrationsSetup: IntegrationOptionsSetup = IntegrationOptionsSetup()

    override var analyticsEventIntegrationsSetup: IntegrationOptionsSetup = IntegrationOptionsSetup()

    override fun addIntegrationFactory(integrationFactory: f_2) {
        integrationFactories.add(integrationFactory)
    }

    /**
     * Counts an empty store or a missing key as false.
     */
    private suspend fun isUserAttributeSet(store: DataStore<Preferences>): Boolean =
        store.data.firstOrNull()?.get(USER_ATTRIBUTE_SET) == true

    @Suppress("ComplexMethod")
    private fun setAnalyticsSetupInfo(
        builder: Analytics.Builder,
        info: SegmentAnalyticsSetupInfo,
    ): Analytics.Builder =
        with(info) {
            tag?.also {
                if (eb.e_2.g(it)) {
                    throw IllegalArgumentException("tag must not be null or empty.")
                }
                builder.g = it
            }
            collectDeviceId?.also {
                builder.c = it
            }
            useNewLifecycleMethods?.also {
                builder.q = it
            }
            flushQueueSize?.also {
                // The accepted range is 1 to 250 inclusive. Zero and negative values throw.
                val intValue = it.toInt()
                if (intValue <= 0) {
                    throw IllegalArgumentException("flushQueueSize must be greater than or equal to zero.")
                }
                if (intValue > 250) {
                    throw IllegalArgumentException("flushQueueSize must be less than or equal to 250.")
                }
                builder.d = intValue
            }
            flushInterval?.also {
                val longValue = it.toLong()
                val unit = TimeUnit.SECONDS
                if (unit == null) {
                    throw IllegalArgumentException("timeUnit must not be null.")
                }
                if (longValue <= 0L) {
                    throw IllegalArgumentException("flushInterval must be greater than zero.")
                }
                // The interval is given in seconds. For example, 30 becomes 30000 ms.
                builder.e = unit.toMillis(longValue)
            }
            apiHost?.also {
                builder.r = it
            }
            // Only an explicit true changes these flags. A null or false leaves the builder's
            // current value.
            if (trackApplicationLifecycleEvents == true) {
                builder.l = true
            }
            if (trackDeepLinks == true) {
                builder.n = true
            }
            if (recordScreenViews == true) {
                builder.m = true
            }
            return builder
        }

    private fun setDefaultOptions(
        builder: Analytics.Builder,
        setup: IntegrationOptionsSetup?,
    ): Analytics.Builder {
        // A null setup keeps the builder's existing options. A setup that converts to null options
        // is rejected.
        if (setup == null) {
            return builder
        }
        val options = SegmentUtils.toSegmentOptions(setup)
        if (options != null) {
            // Starts from a fresh Options, so only the converted entries apply. Non-Boolean values
            // are stored as enabled (true).
            builder.f = Options()
            // Iterates over a copy, keeping the insertion order of the converted options.
            for ((key, value) in LinkedHashMap(options.a)) {
                if (value is Boolean) {
                    builder.f.a(key, value)
                } else {
                    builder.f.a(key, true)
                }
            }
        } else {
            throw IllegalArgumentException("defaultOptions must not be null.")
        }
        return builder
    }

    private fun setIntegrationFactories(
        builder: Analytics.Builder,
        list: List<f_2?>,
    ): Analytics.Builder {
        // Factories are appended in list order after any already on the builder. A single null
        // entry aborts the whole build.
        for (factory in list) {
            if (factory != null) {
                builder.k.add(factory)
            } else {
                throw IllegalArgumentException("Factory must not be null.")
            }
        }
        return builder
    }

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
        // Runs in the shared scope. Failures are logged and never reach the caller.
        scope.launch {
            try {
                // The reset runs only while the stored flag is true. The flag is cleared after
                // reset() returns, so if reset() throws, the flag stays true and the next call
                // tries again.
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
        val builder =
            setDefaultOptions(
                setIntegrationFactories(
                    setAnalyticsSetupInfo(Analytics.Builder(context, setupInfo.key), setupInfo),
                    integrationFactories,
                ),
                initializeIntegrationsSetup,
            )
        // With no tag set, builder.b becomes the tag. The tag is the key for the duplicate check
        // and for the per-tag caches below.
        if (eb.e_2.g(builder.g)) {
            builder.g = builder.b
        }

        val analyticsInstances = Analytics.z
        // Each tag may be registered once per process. A second initialize with the same tag
        // throws before any client is built.
        synchronized(analyticsInstances) {
            if (analyticsInstances.contains(builder.g)) {
                throw IllegalStateException("Duplicate analytics client created with tag: " + builder.g + ". If you want to use multiple Analytics clients, use a different writeKey or set a tag via the builder during construction.")
            }
            analyticsInstances.add(builder.g)
        }

        // Defaults below fill only the fields that the setup steps left null.
        if (builder.f == null) {
            builder.f = Options()
        }

        if (builder.h == null) {
            builder.h = Analytics.LogLevel.NONE
        }

        if (builder.i == null) {
            builder.i =
                eb.b_2(
                    1,
                    2,
                    0L,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue<Runnable>(),
                    eb.d_2(0),
                )
        }

        if (builder.j == null) {
            builder.j = k_2()
        }

        if (builder.o == null) {
            builder.o = k_2()
        }

        val networkExecutor = h4.b_2(10)
        val httpClient =
            d4_2(builder.b, builder.j, false)
        val projectSettingsTag = builder.g
        val projectSettingsCache =
            w(
                builder.a,
                "project-settings-plan-" + projectSettingsTag,
                projectSettingsTag,
                0,
            )
        val anonymousIdCache = i(eb.e_2.d(builder.a, builder.g))
        val traitsTag = builder.g
        val traitsCache = w(builder.a, "traits-" + traitsTag, traitsTag, 1)
        // Seeds an empty Traits when nothing is stored or the stored value cannot be read, so the
        // read below finds a value.
        if (!(traitsCache.a as SharedPreferences).contains(traitsCache.b as String) || traitsCache.e() == null) {
            traitsCache.p(Traits.h())
        }

        val logger = h4.d_2(11, "Analytics", builder.h, false)
        val application = builder.a
        val traits = traitsCache.e() as Traits
        val collectDeviceId = builder.c
        val analyticsContext =
            synchronized(AnalyticsContext::class.java) {
                val newContext = AnalyticsContext(NullableConcurrentHashMap<String, Any>())
                newContext.h(application)
                newContext.m(traits)
                newContext.i(collectDeviceId)
                val library = NullableConcurrentHashMap<String, Any>()
                library.put("name", "analytics-android")
                library.put("version", "4.10.4")
                newContext.f(library, "library")
                newContext.f(Locale.getDefault().language + "-" + Locale.getDefault().country, "locale")
                newContext.j(application)
                val os = NullableConcurrentHashMap<String, Any>()
                os.put("name", "Android")
                os.put("version", Build.VERSION.RELEASE)
                newContext.f(os, "os")
                newContext.k(application)
                AnalyticsContext.l(newContext, "userAgent", System.getProperty("http.agent"))
                AnalyticsContext.l(newContext, "timezone", TimeZone.getDefault().id)
                newContext
            }
        val countDownLatch = CountDownLatch(1)

        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
            // The task receives the latch that is later handed to Analytics.
            GetAdvertisingIdTask(analyticsContext, countDownLatch, logger).execute(builder.a)
        } catch (e: ClassNotFoundException) {
            logger.j("Not collecting advertising ID because com.google.android.gms.ads.identifier.AdvertisingIdClient was not found on the classpath.")
            // Without the ads library the task never runs, so the latch is released here.
            // Otherwise anything waiting on it would block.
            countDownLatch.countDown()
        }
        val sharedPreferences = eb.e_2.d(builder.a, builder.g)
        val deviceIdTask =
            GetDeviceIdTask(analyticsContext, sharedPreferences, CountDownLatch(1))
        val deviceIdExecutor = deviceIdTask.a
        // A cached "device.id" is applied at once. Only when it is absent is the ID computed on
        // the task's executor.
        val string = deviceIdTask.c.getString("device.id", null)
        if (string != null) {
            deviceIdTask.b(string)
        } else {
            val submit = deviceIdExecutor.submit(a7.d_2(18, deviceIdTask))
            deviceIdExecutor.execute(g9.a_2(21, deviceIdTask, submit, false))
        }

        // SegmentIntegration.n always comes first, then the added factories in the order they were
        // added. The capacity is sized for that one extra entry.
        val integrations = ArrayList<f_2>(builder.k.size + 1)
        integrations.add(SegmentIntegration.n)
        integrations.addAll(builder.k)
        val analytics =
            Analytics(
                builder.a,
                builder.i,
                networkExecutor,
                traitsCache,
                analyticsContext,
                builder.f,
                logger,
                builder.g,
                Collections.unmodifiableList(integrations),
                httpClient,
                projectSettingsCache,
                builder.b,
                builder.d,
                builder.e,
                Executors.newSingleThreadExecutor(),
                builder.l,
                countDownLatch,
                builder.m,
                builder.n,
                anonymousIdCache,
                builder.o,
                Collections.emptyList(),
                Collections.emptyMap(),
                builder.p,
                ProcessLifecycleOwner.h.f,
                builder.q,
                builder.r,
            )

        this.analytics = analytics
        // Only one singleton may exist per process, guarded by the class lock. this.analytics is
        // assigned before this check runs.
        if (singleton) {
            synchronized(Analytics::class.java) {
                if (Analytics.A != null) {
                    throw IllegalStateException("Singleton instance already exists.")
                }
                Analytics.A = analytics
            }
        }
    }

    /**
     * This updates the [UserInfo.userId] of a user information, optionally with an alias
     */
    override fun setUserAttributes(
        userInfo: UserInfo,
        isAlias: Boolean,
    ) {
        // Calls made before initialize are dropped silently.
        if (!::analytics.isInitialized) {
            return
        }
        scope.launch {
            try {
                // Attributes are sent at most once until clearUserAttributes() clears the flag.
                // The flag is written only after both submissions, so an empty userId (thrown,
                // caught and logged below) leaves it false.
                if (preferences.data.first()[USER_ATTRIBUTE_SET] == true) {
                    return@launch
                }

                CLog.i(TAG, "Setting user attributes${if (isAlias) " with alias" else ""}")
                val userId = userInfo.userId
                val options = SegmentUtils.toSegmentOptions(userInfoIntegrationsSetup)
                if (eb.e_2.g(userId)) {
                    throw IllegalArgumentException("Either userId or some traits must be provided.")
                }
                val date = Date()
                analytics.t.submit(a_2(analytics, userId, date, options))
                if (isAlias) {
                    // The alias reuses the same userId as newId, so both checks reject the same
                    // empty value.
                    val newId = userInfo.userId
                    val aliasOptions = SegmentUtils.toSegmentOptions(userInfoIntegrationsSetup)
                    if (eb.e_2.g(newId)) {
                        throw IllegalArgumentException("newId must not be null or empty.")
                    }
                    val aliasDate = Date()
                    analytics.t.submit(a_2(analytics, aliasDate, newId, aliasOptions))
                }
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

        // Events sent before initialize are logged but not tracked. Only IllegalArgumentException
        // is caught; any other exception reaches the caller.
        if (::analytics.isInitialized) {
            try {
                analytics.g(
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
        if (::analytics.isInitialized) {
            analytics.run {
                // Removes the stored traits both from the per-tag preferences and from cache g,
                // then reseeds g with an empty Traits.
                val editor = eb.e_2.d(a, j).edit()
                editor.remove("traits-" + j)
                editor.apply()

                g.apply {
                    (this.a as SharedPreferences).edit().remove(this.b as String).apply()
                    p(Traits.h())
                }
                // Hands the freshly seeded empty traits from g to h.
                h.m(g.e() as Traits)

                e(IntegrationOperation.b)
            }
        }
    }

    /**
     * Starts an asynchronous flush cycle
     */
    override fun sendQueuedAnalyticsToServer() {
        CLog.i(TAG, "Sending pending analytics to server")
        if (::analytics.isInitialized) {
            analytics.e(IntegrationOperation.a)
        }
    }

    /**
     * Registers a listener for when an [integration] is ready to receive analytics events.
     */
    override fun <T> setOnIntegrationReadyListener(integration: Integration<T>) {
        // Must be called after initialize. Reading the lateinit property earlier throws
        // UninitializedPropertyAccessException.
        val analytics = this.analytics
        val key = integration.integrationKey.key
        val callback = Analytics.Callback<Any?> { signalIntegrationReady(integration) }
        // An empty key throws before anything is queued.
        if (eb.e_2.g(key)) {
            throw IllegalArgumentException("key cannot be null or empty.")
        }
        analytics.t.submit(a7.i(analytics, key, callback, 5, false))
    }
}
