/*
 * Runs one of two deferred calls chosen by $r8$classId. Id 0 casts f$0 to SvrTagHandler and calls
 * triggerLocationRequest. Any other id casts f$0 to VehicleTagLinker.ChallengeLinker and calls
 * reportChallengeFailure.
 */
package com.talvario.sdk;

public final class HandlerRunnable implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ HandlerRunnable(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                ((SvrTagHandler) this.f$0).triggerLocationRequest();
                return;
            default:
                ((VehicleTagLinker.ChallengeLinker) this.f$0).reportChallengeFailure();
                return;
        }
    }
}
