/*
 * Declares the object graph of the foreground-service SDK. A Builder takes the app Context and a
 * CmtFgs.Configuration, and build() yields the component. The component's getters hand out the
 * collaborators the SDK works with: the public CmtFgsManager and CmtNotificationManager, the
 * internal manager and controller, the service-type lookup, the notification factories and
 * manager, configuration sync, the component enabler, dispatchers, the instant-trigger receiver
 * and delayed exit.
 */
package com.talvario.mobilesdk.fgs.internal

import android.content.Context
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.componentenabler.ComponentEnabler
import com.talvario.mobilesdk.drivedetector.util.tminternal.dispatchers.Dispatchers
import com.talvario.mobilesdk.fgs.internal.autoexit.DelayedExit
import com.talvario.mobilesdk.fgs.internal.controller.FgsController
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggerReceiver
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationConfigurationFactory
import com.talvario.mobilesdk.fgs.internal.notification.InternalNotificationManager
import com.talvario.mobilesdk.fgs.internal.notification.NotificationBuilderFactory
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.SyncSdkConfiguration
import com.talvario.mobilesdk.fgs.tminternal.CmtFgs
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager

/** The foreground-service SDK's object graph; [DaggerFgsComponent] builds it. */
internal interface FgsComponent {
    fun buildVersion(): BuildVersion
    fun cmtFgsManager(): CmtFgsManager
    fun cmtNotificationManager(): CmtNotificationManager
    fun componentEnabler(): ComponentEnabler
    fun dispatchers(): Dispatchers
    fun delayedExit(): DelayedExit
    /**
     * Exposes the CmtFgs.Configuration held in the graph, the same type that
     * Builder.bindFgsConfiguration accepts.
     */
    fun fgsConfiguration(): CmtFgs.Configuration
    fun fgsController(): FgsController
    /**
     * Internal counterpart, separate from the public CmtFgsManager returned by cmtFgsManager().
     */
    fun fgsManagerInternal(): InternalFgsManager
    fun fgsTypeGetter(): FgsTypeGetter
    fun instantTriggerReceiver(): InstantTriggerReceiver
    fun internalNotificationConfigurationFactory(): InternalNotificationConfigurationFactory
    fun internalNotificationManager(): InternalNotificationManager
    fun notificationBuilderFactory(): NotificationBuilderFactory
    fun syncSdkConfiguration(): SyncSdkConfiguration

    /**
     * Each bind method returns the builder for chaining, and build() is called last to produce the
     * FgsComponent.
     */
    interface Builder {
        fun bindContext(context: Context): Builder
        fun bindFgsConfiguration(configuration: CmtFgs.Configuration): Builder
        fun build(): FgsComponent
    }
}
