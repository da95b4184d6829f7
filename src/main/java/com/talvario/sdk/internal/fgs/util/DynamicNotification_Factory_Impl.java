/*
 * Adapts DynamicNotification_Factory to the DynamicNotification.Factory interface, so a
 * DynamicNotification can be created by passing only a CmtNotificationManager. The static methods
 * wrap one adapter in an InstanceFactory provider, which returns that same adapter each time it is
 * asked.
 */
package com.talvario.sdk.internal.fgs.util;

import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class DynamicNotification_Factory_Impl implements DynamicNotification.Factory {
    private final DynamicNotification_Factory factory;

    public DynamicNotification_Factory_Impl(DynamicNotification_Factory dynamicNotification_Factory) {
        this.factory = dynamicNotification_Factory;
    }

    public static Provider create(DynamicNotification_Factory dynamicNotification_Factory) {
        // Both create methods wrap the same adapter through InstanceFactory.create and differ only in declared
        // return type.
        return InstanceFactory.create(new DynamicNotification_Factory_Impl(dynamicNotification_Factory));
    }

    public static Provider createFactoryProvider(DynamicNotification_Factory dynamicNotification_Factory) {
        return InstanceFactory.create(new DynamicNotification_Factory_Impl(dynamicNotification_Factory));
    }

    @Override
    public DynamicNotification create(CmtNotificationManager cmtNotificationManager) {
        // Delegates entirely to the wrapped factory, which resolves the remaining five
        // dependencies.
        return this.factory.get(cmtNotificationManager);
    }
}
