package com.talvario.drivewell.features.discount.di

import com.talvario.drivewell.features.discount.data.service.DiscountService
import com.talvario.drivewell.features.discount.data.service.DiscountServiceHandler

/** Provides the discount service to the app component. */
class DiscountModule {
    fun provideDiscountService(): DiscountService = DiscountServiceHandler()
}
