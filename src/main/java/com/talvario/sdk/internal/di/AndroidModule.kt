/*
 * Wraps Android platform lookups as provider functions, each taking a Context and returning a
 * system service, a WorkManager or LocalBroadcastManager instance, or the package manager. The
 * functions share no state and need no call order.
 */
package com.talvario.sdk.internal.di

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.work.WorkManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.content.ContextCompat

/**
 * Provides various Android SDK services for dependency injection.
 */
internal interface AndroidModule {

    companion object {

        fun provideLocalBroadcastManager(context: Context): LocalBroadcastManager {
            return LocalBroadcastManager.getInstance(context)
        }

        fun provideNotificationManager(context: Context): NotificationManager {
            // If getSystemService returns null, this unchecked cast throws instead of handing back
            // null.
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        fun provideAlarmManager(context: Context): AlarmManager {
            // requireNotNull turns a missing AlarmManager into an IllegalArgumentException at
            // injection time rather than a later null dereference.
            return requireNotNull(ContextCompat.getSystemService(context, AlarmManager::class.java))
        }

        fun provideConnectivityManager(context: Context): ConnectivityManager {
            return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        fun getWorkManager(context: Context): WorkManager {
            return WorkManager.getInstance(context)
        }

        fun provideWifiManager(context: Context): WifiManager {
            return context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }

        fun providePackageManager(context: Context): PackageManager {
            return context.packageManager
        }
    }
}
