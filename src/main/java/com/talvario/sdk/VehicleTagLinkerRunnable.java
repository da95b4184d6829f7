/*
 * Defers a failure callback for a TagCommandWriter. Id 0 runs beepWriteFailed on f$0, and any
 * other id runs blinkWriteFailed. The constructor takes the writer first and the id second.
 */
package com.talvario.sdk;

public final class VehicleTagLinkerRunnable implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ VehicleTagLinker.TagCommandWriter f$0;

    public /* synthetic */ VehicleTagLinkerRunnable(VehicleTagLinker.TagCommandWriter tagCommandWriter, int i) {
        this.$r8$classId = i;
        this.f$0 = tagCommandWriter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                VehicleTagLinker.TagCommandWriter.beepWriteFailed(this.f$0);
                return;
            default:
                VehicleTagLinker.TagCommandWriter.blinkWriteFailed(this.f$0);
                return;
        }
    }
}
