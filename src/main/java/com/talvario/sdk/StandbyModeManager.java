/*
 * Exposes standby-mode queries by forwarding each call to a StandbyModeManagerInterface. get()
 * returns one shared, lazily created wrapper. getInstance() instead builds a fresh wrapper from
 * the SDK component on each call, and fails if the SDK is not initialized.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;

import kotlin.Lazy;

/**
 * Use this class to determine if Standby Mode is currently active.
 */

public class StandbyModeManager {

    private final StandbyModeManagerInterface manager;

    /**
     * Created on the first getValue call in get(), then reused for every later call.
     */
    private static final Lazy lazyInstance = kotlin.LazyKt.lazy(new ManagerSupplier(3));

    public StandbyModeManager(StandbyModeManagerInterface manager) {
        this.manager = manager;
    }

    private static StandbyModeManager buildFromSdk() {
        // Checks initialization before reaching into SdkComponentImpl for the underlying manager.
        Sdk.throwIfNotInitialized();
        return new StandbyModeManager(SdkComponentImpl.getInstance().getStandbyModeManager());
    }

    public static StandbyModeManager getInstance() {
       return buildFromSdk();
    }

    @Deprecated
    public static synchronized StandbyModeManager get(Context context)    {
        return StandbyModeManager.get();
    }

    public static synchronized StandbyModeManager get()
    {
        return (StandbyModeManager) lazyInstance.getValue();
    }

    public long getStandbyEndTime()
    {
        return manager.getStandbyEndTime();
    }

    public boolean isInStandby()
    {
        return manager.isInStandby();
    }

    public void setStandbyMinutes(int min)
    {
        manager.setStandbyMinutes(min);
    }
}
