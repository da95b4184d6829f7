/*
 * Builds DynamicNotification objects from five injected dependencies plus a CmtNotificationManager
 * that the caller passes in at creation time. Unlike the plain factories it does not implement
 * Factory, because get needs that extra argument; DynamicNotification_Factory_Impl adapts it to
 * the DynamicNotification.Factory interface. Each get call resolves every provider again and
 * constructs a new object.
 */
package com.talvario.sdk.internal.fgs.util;

import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.config.SdkConfiguration;
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSource;
import com.talvario.sdk.internal.service.CmtServiceListenerHolder;
import com.talvario.sdk.internal.service.ServiceNotificationExtractor;

import javax.inject.Provider;

public final class DynamicNotification_Factory {
    private final Provider configurationProvider;
    private final Provider extractorProvider;
    private final Provider holderProvider;
    private final Provider repositoryProvider;
    private final Provider sourceProvider;

    /**
     * Order here is source, extractor, configuration, repository, holder; newInstance expects the
     * same order with the manager appended last.
     */
    public DynamicNotification_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.sourceProvider = provider;
        this.extractorProvider = provider2;
        this.configurationProvider = provider3;
        this.repositoryProvider = provider4;
        this.holderProvider = provider5;
    }

    public static DynamicNotification_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new DynamicNotification_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static DynamicNotification newInstance(ServiceStateSource serviceStateSource, ServiceNotificationExtractor serviceNotificationExtractor, SdkConfiguration sdkConfiguration, FgsStateRepository fgsStateRepository, CmtServiceListenerHolder cmtServiceListenerHolder, CmtNotificationManager cmtNotificationManager) {
        return new DynamicNotification(serviceStateSource, serviceNotificationExtractor, sdkConfiguration, fgsStateRepository, cmtServiceListenerHolder, cmtNotificationManager);
    }

    public DynamicNotification get(CmtNotificationManager cmtNotificationManager) {
        // The caller-supplied manager passes straight through with no provider, while the other
        // five are resolved and cast here; a provider yielding the wrong type fails on this line
        // with ClassCastException.
        return newInstance((ServiceStateSource) this.sourceProvider.get(), (ServiceNotificationExtractor) this.extractorProvider.get(), (SdkConfiguration) this.configurationProvider.get(), (FgsStateRepository) this.repositoryProvider.get(), (CmtServiceListenerHolder) this.holderProvider.get(), cmtNotificationManager);
    }
}
