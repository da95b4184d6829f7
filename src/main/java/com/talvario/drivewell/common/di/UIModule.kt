/*
 * Provides a java.time Clock that reads system time in the device's default time zone.
 */
package com.talvario.drivewell.common.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.time.Clock

@Module
@InstallIn(SingletonComponent::class)
object UIModule {

    @Provides
    fun provideClock(): Clock = Clock.systemDefaultZone()
}
