/*
 * Delivers invite-drivers RxJava results to the fragment: an Integer from a backend update, or a
 * Throwable when loading profile fields fails.
 */
package com.talvario.drivewell.app;

public final class InviteDriversConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final InviteDriversFragment fragment;

    public InviteDriversConsumer(InviteDriversFragment inviteDriversFragment, int i) {
        this.kind = i;
        this.fragment = inviteDriversFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        InviteDriversFragment inviteDriversFragment = this.fragment;
        // Only kind 0 reads the item as an Integer result; every other kind treats it as the error
        // and casts it to Throwable.
        switch (i) {
            case 0:
                InviteDriversFragment.onBackendUpdateResult(inviteDriversFragment, (Integer) obj);
                return;
            default:
                InviteDriversFragment.onProfileFieldsError(inviteDriversFragment, (Throwable) obj);
                return;
        }
    }
}
