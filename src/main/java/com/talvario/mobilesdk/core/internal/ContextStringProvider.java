/*
 * Provides the app package name as a String, read from an injected Context through
 * AndroidContextHelper.INSTANCE.getAppPackageName.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

public final class ContextStringProvider implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public ContextStringProvider(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final String get() {
        Context context = (Context) contextProvider.get();
        String appPackageName = AndroidContextHelper.INSTANCE.getAppPackageName(context);
        // A null package name fails here with NullPointerException, so consumers never see null.
        dagger.internal.Preconditions.checkNotNullFromProvides(appPackageName);
        return appPackageName;
    }

    public static ContextStringProvider create(javax.inject.Provider contextProvider) {
        return new ContextStringProvider(contextProvider);
    }

    /**
     * Does the same lookup as get() for a Context already in hand, so keep the two in step.
     */
    public static String provideString(Context context) {
        String appPackageName = AndroidContextHelper.INSTANCE.getAppPackageName(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(appPackageName);
        return appPackageName;
    }
}
