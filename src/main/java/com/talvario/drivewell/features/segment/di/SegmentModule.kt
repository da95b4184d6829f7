/*
 * Dagger bindings that expose the internal implementations through their public interfaces, so
 * callers depend only on SegmentAnalyticsProvider and UserIdentifier.
 */
package com.talvario.drivewell.features.segment.di

import com.talvario.drivewell.common.data.service.UserIdentifier
import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider
import com.talvario.drivewell.features.segment.internal.SegmentAnalyticsProviderImpl
import com.talvario.drivewell.features.segment.internal.SegmentUserIdentifier
import dagger.Provides

internal object SegmentModule {
    @Provides
    fun provideSegmentManager(impl: SegmentAnalyticsProviderImpl): SegmentAnalyticsProvider = impl

    /**
     * This makes the Segment-backed code also serve as the app's UserIdentifier.
     */
    @Provides
    fun provideSegmentUserIdentifier(impl: SegmentUserIdentifier): UserIdentifier = impl
}
