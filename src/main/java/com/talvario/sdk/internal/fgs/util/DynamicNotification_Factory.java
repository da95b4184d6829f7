package com.talvario.sdk.internal.fgs.util;

import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSource;
import com.talvario.sdk.internal.service.CmtServiceListenerHolder;
import com.talvario.sdk.internal.service.ServiceNotificationExtractor;

import ec.a_2;

/**
 * Not a plain provider: the notification manager varies per call, so get() takes it as an argument
 * rather than from a provider.
 */
public final class DynamicNotification_Factory {
    private final a_2 configurationProvider;
    private final a_2 extractorProvider;
    private final a_2 holderProvider;
    private final a_2 repositoryProvider;
    private final a_2 sourceProvider;

    /**
     * Providers arrive as source, extractor, configuration, repository, listener holder; the
     * notification manager is not among them.
     */
    public DynamicNotification_Factory(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5) {
        this.sourceProvider = provider;
        this.extractorProvider = provider2;
        this.configurationProvider = provider3;
        this.repositoryProvider = provider4;
        this.holderProvider = provider5;
    }

    public static DynamicNotification_Factory create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5) {
        return new DynamicNotification_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static DynamicNotification newInstance(ServiceStateSource serviceStateSource, ServiceNotificationExtractor serviceNotificationExtractor, SdkConfiguration sdkConfiguration, FgsStateRepository fgsStateRepository, CmtServiceListenerHolder cmtServiceListenerHolder, CmtNotificationManager cmtNotificationManager) {
        return new DynamicNotification(serviceStateSource, serviceNotificationExtractor, sdkConfiguration, fgsStateRepository, cmtServiceListenerHolder, cmtNotificationManager);
    }

    public DynamicNotification get(CmtNotificationManager cmtNotificationManager) {
        // The five provided dependencies are fetched anew on each call; the notification manager
        // is passed through as given.
        return newInstance((ServiceStateSource) this.sourceProvider.get(), (ServiceNotificationExtractor) this.extractorProvider.get(), (SdkConfiguration) this.configurationProvider.get(), (FgsStateRepository) this.repositoryProvider.get(), (CmtServiceListenerHolder) this.holderProvider.get(), cmtNotificationManager);
    }
}
