/*
 * Dagger factory for UaRequesterImpl, drawing on five providers: a TimeProvider, an EventSink, an
 * ActivityRecognitionWrapper, a PermissionChecker and a ConfigurationSnapshot. The constructor and
 * create only store providers. get resolves all five when called and passes them to newInstance,
 * which builds a new requester each time. newInstance can also be called directly with
 * dependencies already in hand.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UaRequesterImpl_Factory implements Factory<UaRequesterImpl> {
    private final Provider<ActivityRecognitionWrapper> activityRecognitionWrapperProvider;
    /**
     * Named configProvider rather than after its type; it supplies the ConfigurationSnapshot that
     * is passed last to the requester.
     */
    private final Provider<ConfigurationSnapshot> configProvider;
    private final Provider<EventSink> eventSinkProvider;
    private final Provider<PermissionChecker> permissionCheckerProvider;
    private final Provider<TimeProvider> timeProvider;

    /**
     * Order is time, event sink, activity wrapper, permission checker, config; get, create and
     * newInstance follow it, so they must change together.
     */
    public UaRequesterImpl_Factory(Provider<TimeProvider> timeProvider, Provider<EventSink> eventSinkProvider, Provider<ActivityRecognitionWrapper> activityRecognitionWrapperProvider, Provider<PermissionChecker> permissionCheckerProvider, Provider<ConfigurationSnapshot> configProvider) {
        this.timeProvider = timeProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.activityRecognitionWrapperProvider = activityRecognitionWrapperProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public UaRequesterImpl get() {
        // Every call queries each provider again and constructs a separate UaRequesterImpl; any
        // sharing of dependencies comes from the providers' own scoping.
        return newInstance((TimeProvider) this.timeProvider.get(), (EventSink) this.eventSinkProvider.get(), (ActivityRecognitionWrapper) this.activityRecognitionWrapperProvider.get(), (PermissionChecker) this.permissionCheckerProvider.get(), (ConfigurationSnapshot) this.configProvider.get());
    }

    public static UaRequesterImpl_Factory create(Provider<TimeProvider> timeProvider, Provider<EventSink> eventSinkProvider, Provider<ActivityRecognitionWrapper> activityRecognitionWrapperProvider, Provider<PermissionChecker> permissionCheckerProvider, Provider<ConfigurationSnapshot> configProvider) {
        return new UaRequesterImpl_Factory(timeProvider, eventSinkProvider, activityRecognitionWrapperProvider, permissionCheckerProvider, configProvider);
    }

    public static UaRequesterImpl newInstance(TimeProvider timeProvider, EventSink eventSink, ActivityRecognitionWrapper activityRecognitionWrapper, PermissionChecker permissionChecker, ConfigurationSnapshot configurationSnapshot) {
        return new UaRequesterImpl(timeProvider, eventSink, activityRecognitionWrapper, permissionChecker, configurationSnapshot);
    }
}
