package com.talvario.sdk.internal.fgs.util;

import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager;

import ec.a_2;

import pb.d_2;
import pb.e_2;

/**
 * Adapts the factory to DynamicNotification.Factory so callers supply only the notification
 * manager.
 */
public final class DynamicNotification_Factory_Impl implements DynamicNotification.Factory {
    private final DynamicNotification_Factory factory;

    public DynamicNotification_Factory_Impl(DynamicNotification_Factory dynamicNotification_Factory) {
        this.factory = dynamicNotification_Factory;
    }

    public static a_2 create(DynamicNotification_Factory dynamicNotification_Factory) {
        // Both create methods wrap the same adapter through d_2.a and differ only in declared
        // return type.
        return d_2.a(new DynamicNotification_Factory_Impl(dynamicNotification_Factory));
    }

    public static e_2 createFactoryProvider(DynamicNotification_Factory dynamicNotification_Factory) {
        return d_2.a(new DynamicNotification_Factory_Impl(dynamicNotification_Factory));
    }

    @Override
    public DynamicNotification create(CmtNotificationManager cmtNotificationManager) {
        return this.factory.get(cmtNotificationManager);
    }
}
