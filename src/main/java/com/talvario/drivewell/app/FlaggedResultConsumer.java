/*
 * Adapts an RxJava Consumer so that each emitted item reaches a static handler together with a
 * boolean fixed at construction. The action code picks the handler and the type the item is cast
 * to.
 */
package com.talvario.drivewell.app;

import java.util.List;

/** Passes a received value, with a captured flag, to the handler selected by {@code action}. */
public final class FlaggedResultConsumer implements io.reactivex.functions.Consumer {
    public final int action;
    public final Object target;
    public final boolean flag;

    public FlaggedResultConsumer(int action, Object target, boolean flag) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void accept(Object value) {
        // Codes 0 and 1 both expect a DwApp target, as the success and error sides of one load: 0
        // casts the item to a List and 1 to a Throwable. Any other code passes the item uncast to
        // InviteDriversFragment.
        switch (action) {
            case 0:
                DwApp.onFriendsLoaded((DwApp) target, flag, (List) value);
                break;
            case 1:
                DwApp.onFriendsError((DwApp) target, flag, (Throwable) value);
                break;
            default:
                InviteDriversFragment.onCarrierChecked((InviteDriversFragment) target, flag, value);
                break;
        }
    }
}
