/*
 * Builds Retrofit proxies for four service interfaces from a caller-supplied Retrofit instance, so
 * each service shares that instance's base URL, client and converters.
 */
package com.talvario.mobilesdk.crash.internal

import retrofit2.Retrofit

object ApiServiceFactory {
    fun createCrashApi(retrofit: Retrofit): CrashAssistApi = retrofit.create(CrashAssistApi::class.java)
    fun createCrashRecordApi(retrofit: Retrofit): CrashSettingsApi = retrofit.create(CrashSettingsApi::class.java)
    fun createCrashSettingsApi(retrofit: Retrofit): ImpactAlertApi = retrofit.create(ImpactAlertApi::class.java)
    fun createEmsApi(retrofit: Retrofit): RoadsideServiceApi = retrofit.create(RoadsideServiceApi::class.java)
}
