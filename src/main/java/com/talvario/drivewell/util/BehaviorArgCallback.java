/*
 * Routes one incoming value to a static handler picked by the kind code fixed at construction,
 * passing the stored target along. Kinds 0, 1 and 2 treat the value as a String for handlers on
 * BehaviorManager$1, and every other kind treats it as an AppConfig for
 * BehaviorManager.onAppConfig.
 */
package com.talvario.drivewell.util;

import com.talvario.drivewell.types.configuration.AppConfig;

public final class BehaviorArgCallback implements consumers.Consumer2 {
    public final Object target;
    public final int kind;

    public BehaviorArgCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                BehaviorManager$1.onValueReceived((BehaviorManager$1) target, (String) t);
                return;
            case 1:
                BehaviorManager$1.onValueUpdated((BehaviorManager$1) target, (String) t);
                return;
            case 2:
                BehaviorManager$1.onValueChanged((BehaviorManager$1) target, (String) t);
                return;
            default:
                BehaviorManager.onAppConfig((BehaviorManager) target, (AppConfig) t);
                return;
        }
    }
}
