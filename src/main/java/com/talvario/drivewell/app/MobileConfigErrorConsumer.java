/*
 * Adapts an RxJava Consumer so that one class can serve as both the success and the error callback
 * of a client configuration load on MobileConfigErrorScreenFragment.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.app.configuration.ClientConfiguration;

/** Passes the client configuration result to the MobileConfigErrorScreenFragment handler selected by {@code action}. */
public final class MobileConfigErrorConsumer implements io.reactivex.functions.Consumer {
    public final int action;
    public final MobileConfigErrorScreenFragment fragment;

    public MobileConfigErrorConsumer(MobileConfigErrorScreenFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        // An instance with code 0 expects a ClientConfiguration. An instance with any other code
        // expects a Throwable, so it belongs on the error side of the subscription.
        switch (action) {
            case 0:
                MobileConfigErrorScreenFragment.onClientConfigurationLoaded(fragment, (ClientConfiguration) value);
                break;
            default:
                MobileConfigErrorScreenFragment.onClientConfigurationError(fragment, (Throwable) value);
                break;
        }
    }
}
