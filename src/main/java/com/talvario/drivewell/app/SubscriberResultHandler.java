/*
 * Consumes a single emitted value and passes it, with a target and an extra argument fixed at
 * construction, to one of two static handlers.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.api.DrivesApiHandler;

import java.util.List;

public final class SubscriberResultHandler implements io.reactivex.functions.Consumer {
    public final int which;
    public final Object target;
    public final Object argument;

    public SubscriberResultHandler(int i, Object obj, Object obj2) {
        this.which = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // 0 expects a DwApp.Subscriber target, a List argument and a DrivesApiHandler value; any
        // other selector expects a DwFragment, a Runnable and a Boolean.
        switch (this.which) {
            case 0:
                DwApp.Subscriber.notifyDrivesApiTripList((DwApp.Subscriber) this.target, (List) this.argument, (DrivesApiHandler) obj);
                return;
            default:
                DwFragment.runAcknowledgeCallbackAndDismiss((DwFragment) this.target, (Runnable) this.argument, (Boolean) obj);
                return;
        }
    }
}
