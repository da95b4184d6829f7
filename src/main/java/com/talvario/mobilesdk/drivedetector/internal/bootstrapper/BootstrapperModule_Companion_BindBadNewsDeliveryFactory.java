/*
 * Provides the BadNewsDelivery of DdBadNews by delegating to BootstrapperModule.Companion with a
 * grace period drawn from a Provider.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNews;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNewsGracePeriod;
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
public final class BootstrapperModule_Companion_BindBadNewsDeliveryFactory implements Factory {
    /**
     * Source of the DdBadNewsGracePeriod, read only inside get.
     */
    private final Provider gracePeriodProvider;

    public BootstrapperModule_Companion_BindBadNewsDeliveryFactory(Provider gracePeriodProvider) {
        this.gracePeriodProvider = gracePeriodProvider;
    }

    /**
     * Construction is left to BootstrapperModule.Companion, and the result is passed to Preconditions.checkNotNullFromProvides
     * before being returned. The grace period is the only input.
     */
    public static BadNewsDelivery<DdBadNews> bindBadNewsDelivery(DdBadNewsGracePeriod ddBadNewsGracePeriod) {
        BadNewsDelivery<DdBadNews> badNewsDelivery = BootstrapperModule.Companion.bindBadNewsDelivery(ddBadNewsGracePeriod);
        // Dagger's check throws if the module returned null, so a null delivery is rejected here
        // instead of reaching the bootstrapper.
        Preconditions.checkNotNullFromProvides(badNewsDelivery);
        return badNewsDelivery;
    }

    public static BootstrapperModule_Companion_BindBadNewsDeliveryFactory create(Provider gracePeriodProvider) {
        return new BootstrapperModule_Companion_BindBadNewsDeliveryFactory(gracePeriodProvider);
    }

    @Override
    public BadNewsDelivery<DdBadNews> get() {
        // Queries the grace period provider and asks the module for a delivery on every call, with
        // no caching in this factory.
        return bindBadNewsDelivery((DdBadNewsGracePeriod) this.gracePeriodProvider.get());
    }
}
