/*
 * Dagger members injector for TutorialActivity: it holds six providers and, on each injectMembers
 * call, takes one instance from each and stores it on the activity. Five go through static methods
 * of AppModelActivity_MembersInjector, and the last goes through this class's own
 * injectImageDownloadService. ImageDownloadService has two providers: the first feeds the
 * AppModelActivity injection and the second sets TutorialActivity's own field. Each get() call is
 * separate, so whether both receive the same object depends on how the providers are scoped.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.util.DispatcherProvider;

import dagger.MembersInjector;

public final class TutorialActivity_MembersInjector implements MembersInjector<TutorialActivity> {

    private final javax.inject.Provider<DispatcherProvider> dispatcherProvider;
    private final javax.inject.Provider<ConfigProvider> crashConfigProvider;
    /**
     * The second provider is used only for TutorialActivity's own imageDownloadService field.
     */
    private final javax.inject.Provider<ImageDownloadService>
            imageDownloadServiceProvider,
            imageDownloadServiceProvider2;
    private final javax.inject.Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;
    private final javax.inject.Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapperProvider;

    /**
     * Parameter order differs from field order: the second ImageDownloadService provider comes
     * last, and create passes arguments in this same order.
     */
    public TutorialActivity_MembersInjector(javax.inject.Provider<DispatcherProvider> dispatcherProvider, javax.inject.Provider<ConfigProvider> crashConfigProvider, javax.inject.Provider<ImageDownloadService> imageDownloadServiceProvider, javax.inject.Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider, javax.inject.Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapperProvider, javax.inject.Provider<ImageDownloadService> imageDownloadServiceProvider2) {
        this.dispatcherProvider = dispatcherProvider;
        this.crashConfigProvider = crashConfigProvider;
        this.imageDownloadServiceProvider = imageDownloadServiceProvider;
        this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
        this.tutorialConfigKeysMapperProvider = tutorialConfigKeysMapperProvider;
        this.imageDownloadServiceProvider2 = imageDownloadServiceProvider2;
    }

    public static MembersInjector<TutorialActivity> create(javax.inject.Provider<DispatcherProvider> dispatcherProvider, javax.inject.Provider<ConfigProvider> crashConfigProvider, javax.inject.Provider<ImageDownloadService> imageDownloadServiceProvider, javax.inject.Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider, javax.inject.Provider<TutorialConfigKeysMapper> tutorialConfigKeysMapperProvider, javax.inject.Provider<ImageDownloadService> imageDownloadServiceProvider2) {
        return new TutorialActivity_MembersInjector(
                dispatcherProvider, crashConfigProvider, imageDownloadServiceProvider, deviceContactsRetrieverProvider, tutorialConfigKeysMapperProvider, imageDownloadServiceProvider2);
    }

    @Override
    public void injectMembers(TutorialActivity instance) {
        // get() runs on every injection, so each call can receive new instances unless a provider
        // is scoped.
        AppModelActivity_MembersInjector.injectDispatcherProvider(instance, dispatcherProvider.get());
        AppModelActivity_MembersInjector.injectCrashConfigProvider(instance, crashConfigProvider.get());
        AppModelActivity_MembersInjector.injectImageDownloadService(instance, imageDownloadServiceProvider.get());
        AppModelActivity_MembersInjector.injectDeviceContactsRetriever(instance, deviceContactsRetrieverProvider.get());
        AppModelActivity_MembersInjector.injectTutorialConfigKeysMapper(instance, tutorialConfigKeysMapperProvider.get());
        // Runs last, after the inherited injections.
        injectImageDownloadService(instance, imageDownloadServiceProvider2.get());
    }

    /**
     * Static so it can be called without an injector instance; it only assigns the given service
     * to the activity's field.
     */
    public static void injectImageDownloadService(TutorialActivity instance, ImageDownloadService imageDownloadService) {
        instance.imageDownloadService = imageDownloadService;
    }
}
