/*
 * Provider whose get() builds an object from the stored Context according to the id fixed at
 * construction: 0, 1, or any other value. Each case calls a different accessor's create(context).
 */
package com.talvario.sdk;

import android.content.Context;

public final class ServiceFactory implements javax.inject.Provider {
    public final int id;
    public final Context context;

    public ServiceFactory(Context context, int i) {
        this.id = i;
        this.context = context;
    }

    @Override
    public final Object get() {
        int i = this.id;
        Context context = this.context;
        switch (i) {
            case 0:
                return AnomalyListenerAccessorImpl.create(context);
            case 1:
                return ImpactManagerAccessorImpl.create(context);
            default:
                return TickUploaderAcessorImpl.create(context);
        }
    }
}
