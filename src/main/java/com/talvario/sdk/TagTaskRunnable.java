package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.tuple.Location;

/**
 * The id picks the call to run. f$0 is cast to the receiver type for that id and f$1 to its
 * argument, so a mismatched pair throws ClassCastException when run.
 */
public final class TagTaskRunnable implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ TagTaskRunnable(int i, Object obj, Object obj2) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                CmtLocationManager$LocationBroadcastReceiver.forwardLocation((CmtLocationManager$LocationBroadcastReceiver) this.f$0, (Location) this.f$1);
                return;
            case 1:
                TagScanner.LeScanResultHandler.forwardTag((TagScanner.LeScanResultHandler) this.f$0, (String) this.f$1);
                return;
            case 2:
                VehicleTagLinker$LinkResponseObserver.checkAuthorizeCompleteFor((VehicleTagLinker$LinkResponseObserver) this.f$0, (SetVehicleTagRequest) this.f$1);
                return;
            case 3:
                VehicleTagLinker.GattConnectionCallback.onServicesReady((VehicleTagLinker.GattConnectionCallback) this.f$0, (CmtBluetoothGatt) this.f$1);
                return;
            case 4:
                VehicleTagLinker.ChallengeLinker.linkWithChallenge((VehicleTagLinker.ChallengeLinker) this.f$0, (String) this.f$1);
                return;
            // Any id other than 0 to 4 forwards through TagScanner.forwardTag.
            default:
                TagScanner.forwardTag((TagScanner) this.f$0, (String) this.f$1);
                return;
        }
    }
}
