/*
 * Dagger factory that builds ContactRepositoryImpl on top of a ContactDataStoreManager, obtained
 * from a Provider on each get.
 */
package com.talvario.drivewell.features.crashAssist.data.repository;

import com.talvario.drivewell.features.crashAssist.data.local.ContactDataStoreManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContactRepositoryImpl_Factory implements Factory<ContactRepositoryImpl> {
    /**
     * Typed by the interface, so whichever ContactDataStoreManager implementation is bound to it
     * is passed in.
     */
    private final Provider<ContactDataStoreManager> contactDataStoreManagerProvider;

    public ContactRepositoryImpl_Factory(Provider<ContactDataStoreManager> provider) {
        this.contactDataStoreManagerProvider = provider;
    }

    public static ContactRepositoryImpl_Factory create(Provider<ContactDataStoreManager> provider) {
        return new ContactRepositoryImpl_Factory(provider);
    }

    public static ContactRepositoryImpl newInstance(ContactDataStoreManager contactDataStoreManager) {
        return new ContactRepositoryImpl(contactDataStoreManager);
    }

    @Override 
    public ContactRepositoryImpl get() {
        // A new repository is built per call; the manager it wraps is whatever the provider hands
        // back.
        return newInstance(this.contactDataStoreManagerProvider.get());
    }
}
