/*
 * Returns a manager chosen by $r8$classId when invoked: 0 gives BatteryMonitor.getDefault(), 1
 * gives the result of DeviceEventsManager.create() on each call, 2 gives
 * NonStartManager.getDefault(), and any other id gives StandbyModeManager.getInstance().
 */
package com.talvario.sdk;

import kotlin.jvm.functions.Function0;

public final class ManagerSupplier implements Function0 {
    public final /* synthetic */ int $r8$classId;

    public /* synthetic */ ManagerSupplier(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke() {
        switch ($r8$classId) {
            case 0:
                return BatteryMonitor.getDefault();
            case 1:
                return DeviceEventsManager.create();
            case 2:
                return NonStartManager.getDefault();
            default:
                return StandbyModeManager.getInstance();
        }
    }
}
