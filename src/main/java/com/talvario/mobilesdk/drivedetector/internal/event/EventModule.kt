/*
 * Routes the detecting stage's EventSink, EventSource and EventQueue requests to EventQueueImpl
 * through Dagger. EventSink is not bound to the queue directly: it is built as a WakefulEventSink
 * around the queue, together with timed wakelocks, the SDK configuration and the global coroutine
 * scope.
 */
package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageScoped
import com.talvario.mobilesdk.drivedetector.internal.util.DdUtilModule
import com.talvario.mobilesdk.drivedetector.internal.wakelock.TimedWakelocks
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakefulEventSink
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
internal abstract class EventModule {

    companion object {
        /**
         * Because this provider is DetectingStageScoped, one wrapper is cached per stage
         * component.
         */
        @DetectingStageScoped
        @Provides
        fun provideWakefulEventSink(
            eventQueue: EventQueueImpl,
            timedWakelocks: TimedWakelocks,
            @DdUtilModule.GlobalScope scope: CoroutineScope,
            sdkConfiguration: CmtDriveDetectorSdkConfiguration,
        ): EventSink = WakefulEventSink(
            eventSink = eventQueue,
            timedWakelocks = timedWakelocks,
            sdkConfiguration = sdkConfiguration,
            globalScope = scope
        )
    }

    /**
     * Both binds are scoped, so each caches its EventQueueImpl per component.
     */
    @DetectingStageScoped
    @Binds
    abstract fun bindEventSource(eventQueue: EventQueueImpl): EventSource

    @DetectingStageScoped
    @Binds
    abstract fun bindEventQueue(eventQueue: EventQueueImpl): EventQueue

}
