/*
 * Dependency-injection bindings for the bootstrapper. The abstract functions map each
 * implementation class to the interface it is exposed as. The companion builds the objects that
 * need construction: the bad-news delivery made from a grace period, and an event sink wrapped for
 * wakeful delivery. The nested Bootstrapper annotation tags that wrapped sink.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNews
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNewsGracePeriod
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent.PersistentSdkConfigurationModule
import com.talvario.mobilesdk.drivedetector.internal.util.DdUtilModule
import com.talvario.mobilesdk.drivedetector.internal.wakelock.TimedWakelocks
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakefulEventSink
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.badNewsDelivery
import kotlinx.coroutines.CoroutineScope

@Suppress("TooManyFunctions") // can't help it - it's a DI container
internal abstract class BootstrapperModule {
    /**
     * The return type is fully qualified because, inside this class, the simple name Bootstrapper
     * resolves to the nested annotation class below rather than to the interface.
     */
    abstract fun bindBootstrapper(
        bootstrapperImpl: BootstrapperImpl
    ): com.talvario.mobilesdk.drivedetector.internal.bootstrapper.Bootstrapper

    abstract fun bindStageStack(stageStackImpl: StageStackImpl): StageStack

    abstract fun bindStateAggregator(stateAggregatorImpl: StateAggregatorImpl): StateAggregator

    abstract fun bindDriveDetector(bootstrappedDetector: BootstrappedDetector): DriveDetector

    companion object {
        fun bindBadNewsDelivery(gracePeriod: DdBadNewsGracePeriod): BadNewsDelivery<DdBadNews> {
            return badNewsDelivery(gracePeriod)
        }

        /**
         * The Bootstrapper annotation tags this EventSink, so it is requested by that annotation
         * rather than as a plain EventSink.
         */
        @Bootstrapper
        fun provideWakefulBootstrapperEventSink(
            bootstrapperEventSink: BootstrapperEventSink,
            timedWakelocks: TimedWakelocks,
            @PersistentSdkConfigurationModule.Persistent sdkConfiguration: CmtDriveDetectorSdkConfiguration,
            @DdUtilModule.GlobalScope scope: CoroutineScope,
        ): EventSink {
            // The bootstrapper's own sink is not exposed directly; it is handed to
            // WakefulEventSink together with the timed wakelocks, the persisted SDK configuration
            // and the global coroutine scope.
            return WakefulEventSink(
                bootstrapperEventSink, timedWakelocks, sdkConfiguration, scope)
        }
    }

    /**
     * Runtime retention keeps the annotation readable through reflection while the app runs.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Bootstrapper
}
