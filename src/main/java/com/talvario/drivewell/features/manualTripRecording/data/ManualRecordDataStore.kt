/*
 * Declares the drive type preference store and hands out one lazily created, shared
 * implementation, built from the first Context passed to get.
 */
package com.talvario.drivewell.features.manualTripRecording.data

import android.content.Context
import com.talvario.drivewell.features.manualTripRecording.data.local.ManualRecordDataStoreImpl

interface ManualRecordDataStore {

    //Drive Type
    suspend fun getDriveType():String
    suspend fun updateDriveTypePreferencePreference(drivePref: String)

    companion object {
        // Single shared instance
        private var instance: ManualRecordDataStore?= null

        // Synchronized so that concurrent first calls create only one instance. Contexts passed on
        // later calls are ignored.
        @Synchronized
        fun get(context: Context): ManualRecordDataStore {
            if (instance == null) {
                instance = ManualRecordDataStoreImpl(context)
            }
            return instance!!
        }
    }
}
