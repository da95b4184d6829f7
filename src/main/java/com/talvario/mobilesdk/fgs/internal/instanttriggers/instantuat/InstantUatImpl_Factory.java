/*
 * Supplies InstantUatImpl objects to Dagger from one InstantUatRequester provider, stored at
 * construction and left unread until get().
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class InstantUatImpl_Factory implements Factory<InstantUatImpl> {
    private final Provider<InstantUatRequester> instantUatRequesterProvider;

    public InstantUatImpl_Factory(Provider<InstantUatRequester> instantUatRequesterProvider) {
        this.instantUatRequesterProvider = instantUatRequesterProvider;
    }

    public static InstantUatImpl_Factory create(Provider<InstantUatRequester> instantUatRequesterProvider) {
        return new InstantUatImpl_Factory(instantUatRequesterProvider);
    }

    public static InstantUatImpl newInstance(InstantUatRequester instantUatRequester) {
        return new InstantUatImpl(instantUatRequester);
    }

    @Override
    public InstantUatImpl get() {
        // The requester provider is read on every call, and newInstance builds a new
        // InstantUatImpl around it, so this factory never reuses an instance.
        return newInstance(this.instantUatRequesterProvider.get());
    }
}
