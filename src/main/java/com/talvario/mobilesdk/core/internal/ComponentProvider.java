/*
 * Supplies the BuildInfo returned by AndroidContextHelper.INSTANCE.getDeviceInfo. It needs no
 * inputs, so one shared factory instance is kept in InstanceHolder.
 */
package com.talvario.mobilesdk.core.internal;

public final class ComponentProvider implements dagger.internal.Factory {
    public static ComponentProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static BuildInfo createComponent() {
        BuildInfo deviceInfo = AndroidContextHelper.INSTANCE.getDeviceInfo();
        // Throws NullPointerException if getDeviceInfo returns null. get() repeats this path, so
        // keep the two alike.
        dagger.internal.Preconditions.checkNotNullFromProvides(deviceInfo);
        return deviceInfo;
    }

    @Override
    public final BuildInfo get() {
        BuildInfo deviceInfo = AndroidContextHelper.INSTANCE.getDeviceInfo();
        dagger.internal.Preconditions.checkNotNullFromProvides(deviceInfo);
        return deviceInfo;
    }

    public static final class InstanceHolder {
        private static final ComponentProvider INSTANCE = new ComponentProvider();

        private InstanceHolder() {}

        public static ComponentProvider getInstance() {
            return INSTANCE;
        }
    }
}
