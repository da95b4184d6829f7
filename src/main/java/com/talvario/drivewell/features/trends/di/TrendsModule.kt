package com.talvario.drivewell.features.trends.di

import com.talvario.drivewell.features.trends.data.service.ITrendsService
import com.talvario.drivewell.features.trends.data.service.TrendsService

/** Provides the trends service to the trends component. */
class TrendsModule {
    fun providesTrendsService(): ITrendsService = TrendsService()
}
