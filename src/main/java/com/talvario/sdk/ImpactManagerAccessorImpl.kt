/*
 * Adapts ImpactManagerAccessor calls onto an ImpactManagerObservable, which handles clearing,
 * phone-only impacts and installing a manager. initializeManager builds an ImpactAlertManager from
 * the injected dependencies, including the observable itself, and registers it with setManager.
 * DriveDb and AnomalyChecker arrive as Providers and are resolved lazily, so neither is fetched
 * until the first initializeManager call. The secondary constructor takes the remaining
 * dependencies from SDK-wide singletons.
 */
package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.impact.CrashModuleTriggers
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProvider
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.internal.types.PhoneImpactData
import javax.inject.Provider

/**
 * An implementation of [ImpactManagerAccessor] that delegates to [ImpactManagerObservable]
 * and [ImpactAlertManager].
 */
internal class ImpactManagerAccessorImpl(
    private val env: CoreEnv,
    driveDbProvider: Provider<DriveDb>,
    private val locationManager: CmtLocationManager,
    anomalyCheckerProvider: Provider<AnomalyChecker>,
    private val crashModuleTriggers: CrashModuleTriggers,
    private val observable: ImpactManagerObservable,
    private val impactUploadRetryDelayProvider: ImpactUploadRetryDelayProvider,
    private val crashSettings: CrashSettings,
    private val tagStatusManager: TagStatusManager,
    private val sensorFlowInfoProvider: SensorFlowInfoProvider,
    private val nonStartManager: NonStartManagerInterface
) : ImpactManagerAccessor {

    /**
     * by lazy resolves the provider once, on first access, and reuses that instance for every
     * later ImpactAlertManager; Kotlin's default lazy mode synchronizes that first access.
     */
    private val driveDb: DriveDb by lazy { driveDbProvider.get() }
    private val anomalyChecker: AnomalyChecker by lazy { anomalyCheckerProvider.get() }

    /**
     * Uses the SDK's shared instances for the remaining dependencies.
     */
    constructor(
        coreEnv: CoreEnv,
        context: Context,
        crashModuleTriggers: CrashModuleTriggers,
        impactUploadRetryDelayProvider: ImpactUploadRetryDelayProvider,
        crashSettings: CrashSettings,
        sensorFlowInfoProvider: SensorFlowInfoProvider,
        nonStartManager: NonStartManagerInterface
    ) : this(
        coreEnv,
        Provider { DriveDb.get(context) },
        CmtLocationManager.get(coreEnv),
        Provider { AnomalyChecker.get() },
        crashModuleTriggers,
        ImpactManagerObservable.getInstance(),
        impactUploadRetryDelayProvider,
        crashSettings,
        TagStatusManager.get(),
        sensorFlowInfoProvider,
        nonStartManager
    )

    override fun clearManager() {
        observable.clearManager()
    }

    /**
     * Every call builds a new ImpactAlertManager from the same dependencies and hands it to the
     * observable.
     */
    override fun initializeManager() {
        // The observable is passed into the manager here and then receives the manager below, so
        // the two hold references to each other.
        val worker: ImpactAlertManager = ImpactAlertManager(
            env,
            driveDb,
            locationManager,
            anomalyChecker,
            crashModuleTriggers,
            observable,
            impactUploadRetryDelayProvider,
            crashSettings,
            tagStatusManager,
            sensorFlowInfoProvider,
            nonStartManager
        )
        // Registered only after construction finishes, so the observable never sees a partly built
        // manager.
        observable.setManager(worker)
    }

    override fun onReceivePhoneOnlyImpact(data: PhoneImpactData) {
        // Goes straight to the observable rather than to a held manager reference; this class
        // keeps no manager of its own.
        observable.onReceivePhoneOnlyImpact(data)
    }
}
