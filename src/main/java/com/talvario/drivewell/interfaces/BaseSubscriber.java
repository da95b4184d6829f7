package com.talvario.drivewell.interfaces;

import com.talvario.sdk.bus.BusProvider;

/**
 * Base of a screen's bus subscriber: register() and unregister() put it on and take it off the
 * app bus, at most once each way, so a screen can call them from every resume and pause.
 */
public abstract class BaseSubscriber {
    private boolean registered;

    public void register() {
        if (!registered) {
            BusProvider.getInstance().register(this);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            BusProvider.getInstance().unregister(this);
            registered = false;
        }
    }

    public boolean isRegistered() {
        return registered;
    }
}
