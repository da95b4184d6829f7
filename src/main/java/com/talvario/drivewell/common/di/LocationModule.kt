/*
 * Binds the LocationProvider interface to LocationProviderImpl and supplies Google Play services'
 * fused location client from the application context, both in the singleton component.
 */
package com.talvario.drivewell.common.di

import android.content.Context
import com.talvario.drivewell.common.data.service.LocationProvider
import com.talvario.drivewell.common.data.service.internal.LocationProviderImpl
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class LocationModule {

    @Binds
    internal abstract fun bindLocationProvider(
        impl: LocationProviderImpl
    ): LocationProvider

    companion object {
        /**
         * This provider has no scope, so each injection gets a client from LocationServices
         * afresh.
         */
        @Provides
        fun provideFusedLocationProviderClient(
            @ApplicationContext context: Context
        ): FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    }
}
