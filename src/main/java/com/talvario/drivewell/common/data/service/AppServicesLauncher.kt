package com.talvario.drivewell.common.data.service

/** Starts the app's background services (each [com.talvario.drivewell.features.account.data.service.AppService]). */
interface AppServicesLauncher {
    fun runServices()
}
