package com.talvario.mobilesdk.drivedetector.internal.bootstrapper;

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNews;
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNewsGracePeriod;
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery;

import ec.a_2;

import ld.l_2;

import pb.c_2;

public final class BootstrapperModule_Companion_BindBadNewsDeliveryFactory implements c_2 {
    private final a_2 gracePeriodProvider;

    public BootstrapperModule_Companion_BindBadNewsDeliveryFactory(a_2 gracePeriodProvider) {
        this.gracePeriodProvider = gracePeriodProvider;
    }

    /**
     * Construction is left to BootstrapperModule.Companion, and the result is passed to l_2.j
     * before being returned. The grace period is the only input.
     */
    public static BadNewsDelivery<DdBadNews> bindBadNewsDelivery(DdBadNewsGracePeriod ddBadNewsGracePeriod) {
        BadNewsDelivery<DdBadNews> badNewsDelivery = BootstrapperModule.Companion.bindBadNewsDelivery(ddBadNewsGracePeriod);
        l_2.j(badNewsDelivery);
        return badNewsDelivery;
    }

    public static BootstrapperModule_Companion_BindBadNewsDeliveryFactory create(a_2 gracePeriodProvider) {
        return new BootstrapperModule_Companion_BindBadNewsDeliveryFactory(gracePeriodProvider);
    }

    @Override
    public BadNewsDelivery<DdBadNews> get() {
        // The grace-period source is queried again on every call.
        return bindBadNewsDelivery((DdBadNewsGracePeriod) this.gracePeriodProvider.get());
    }
}
