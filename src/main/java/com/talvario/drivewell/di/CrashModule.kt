/*
 * Declares how the crash-related types are obtained. The companion's functions hand out SDK
 * managers taken from CmtCrash's static getters. The abstract functions map each app interface to
 * its implementation. These abstract functions have no body, so they only take effect through the
 * code that reads this module's declarations.
 */
package com.talvario.drivewell.di

import com.talvario.drivewell.common.data.service.AppServicesLauncher
import com.talvario.drivewell.data.service.CrashDetectionServicesLauncherImpl
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.CrashFlowManagerImpl
import com.talvario.drivewell.data.service.CrashManager
import com.talvario.drivewell.data.service.CrashManagerImpl
import com.talvario.drivewell.data.service.CrashSDKService
import com.talvario.drivewell.data.service.CrashSDKServiceHandler
import com.talvario.drivewell.di.qualifier.QCrashDetectionServicesLauncher
import com.talvario.drivewell.ui.shared.route.CrashRouteFactory
import com.talvario.drivewell.ui.shared.route.CrashRouteFactoryImpl
import com.talvario.mobilesdk.crash.api.CmtCrash
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager

abstract class CrashModule {

    companion object {
        /**
         * Returns the SDK's own CrashManager. It is written with its full name because the app's
         * CrashManager, imported from data.service, has the same simple name.
         */
        fun provideCmtCrashManager(): com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager {
            return CmtCrash.getCrashManager()
        }

        fun provideCrashSettingsManager(): CrashSettingsManager {
            return CmtCrash.getCrashSettingsManager()
        }

        fun provideCrashTriageManager(): CrashTriageManager {
            return CmtCrash.getCrashTriageManager()
        }

        fun provideRoadsideServiceManager(): RoadsideServiceManager {
            return CmtCrash.getRoadsideServiceManager()
        }
    }

    abstract fun bindCrashFlowManager(
        flowManager: CrashFlowManagerImpl
    ): CrashFlowManager

    abstract fun bindCrashManager(manager: CrashManagerImpl): CrashManager

    abstract fun bindCrashSDKService(service: CrashSDKServiceHandler): CrashSDKService

    abstract fun bindCrashRouteFactory(factory: CrashRouteFactoryImpl): CrashRouteFactory

    /**
     * The qualifier marks this binding, so it can be told apart from any other AppServicesLauncher
     * binding of the same type.
     */
    @QCrashDetectionServicesLauncher
    abstract fun bindCrashDriversLauncher(launcher: CrashDetectionServicesLauncherImpl): AppServicesLauncher
}
