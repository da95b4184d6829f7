/*
 * Dagger factory that creates a PNCVerificationSMSPinRetriever around a MarketingMaterialsManager.
 * get() draws that manager from the injected provider and hands it to newInstance. newInstance is
 * static, so callers can build the retriever without a factory instance.
 */
package com.talvario.drivewell.features.sms.data.service;

import com.talvario.drivewell.app.MarketingMaterialsManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PNCVerificationSMSPinRetriever_Factory implements Factory {
    private final Provider marketingMaterialsManagerProvider;

    public PNCVerificationSMSPinRetriever_Factory(Provider provider) {
        this.marketingMaterialsManagerProvider = provider;
    }

    public static PNCVerificationSMSPinRetriever_Factory create(Provider provider) {
        return new PNCVerificationSMSPinRetriever_Factory(provider);
    }

    public static PNCVerificationSMSPinRetriever newInstance(MarketingMaterialsManager marketingMaterialsManager) {
        return new PNCVerificationSMSPinRetriever(marketingMaterialsManager);
    }

    @Override
    public PNCVerificationSMSPinRetriever get() {
        // Each call draws the manager again and builds a new retriever.
        return newInstance((MarketingMaterialsManager) this.marketingMaterialsManagerProvider.get());
    }
}
