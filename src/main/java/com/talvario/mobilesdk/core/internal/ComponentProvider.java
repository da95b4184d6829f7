package com.talvario.mobilesdk.core.internal;

/**
 * Has no inputs. get() and createComponent() both return whatever
 * AndroidContextHelper.INSTANCE.getDeviceInfo() gives, so any caching is decided there.
 */
public final class ComponentProvider implements dagger.internal.Factory {
    public static ComponentProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static DeviceInfo createComponent() {
        DeviceInfo deviceInfo = AndroidContextHelper.INSTANCE.getDeviceInfo();
        ld.l_2.j(deviceInfo);
        return deviceInfo;
    }

    @Override
    public final DeviceInfo get() {
        DeviceInfo deviceInfo = AndroidContextHelper.INSTANCE.getDeviceInfo();
        ld.l_2.j(deviceInfo);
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
