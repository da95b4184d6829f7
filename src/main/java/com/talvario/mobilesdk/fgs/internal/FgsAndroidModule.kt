package com.talvario.mobilesdk.fgs.internal

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices

/**
 * Module for Android FGS-related dependencies.
 *
 */
internal abstract class FgsAndroidModule {

    /**
     * The providers live in the companion so they can be called without an instance of this
     * abstract module.
     */
    companion object {

        /**
         * Provides the ActivityRecognitionClient.
         *
         * @param context The application context.
         * @return The [ActivityRecognitionClient] instance.
         */
        @JvmName("provideActivityRecognitionClient\$fgs_impl_release")
        internal fun provideActivityRecognitionClient(context: Context): ActivityRecognitionClient {
            // With the application context, the client is not tied to the lifetime of any
            // activity.
            return ActivityRecognition.getClient(context)
        }

        /**
         * Provides the GeofencingClient.
         *
         * @param context The application context.
         * @return The [GeofencingClient] instance.
         */
        @JvmName("provideGeofencingClient\$fgs_impl_release")
        internal fun provideGeofencingClient(context: Context): GeofencingClient {
            return LocationServices.getGeofencingClient(context)
        }

        /**
         * Provides a [NotificationManager] from the system services.
         *
         * @param context The application context.
         * @return The [NotificationManager] instance.
         */
        @JvmName("provideNotificationManager\$fgs_impl_release")
        internal fun provideNotificationManager(context: Context): NotificationManager {
            // This is a lookup by class, so the caller receives a typed NotificationManager
            // without a cast.
            return context.getSystemService(NotificationManager::class.java)
        }

        /**
         * Provides a [PackageManager] from the context.
         *
         * @param context The application context.
         * @return The [PackageManager] instance.
         */
        @JvmName("providePackageManager\$fgs_impl_release")
        internal fun providePackageManager(context: Context): PackageManager {
            return context.packageManager
        }
    }
}
