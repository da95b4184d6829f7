/*
 * Passes one RxJava value to a static callback on DrivesApiHandler, chosen by the kind fixed at
 * construction: kind 0 treats the value as a String response, and any other kind treats it as a
 * List.
 */
package com.talvario.drivewell.api;

import java.util.List;

public final class DrivesConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final DrivesApiHandler handler;

    public DrivesConsumer(DrivesApiHandler drivesApiHandler, int i) {
        this.kind = i;
        this.handler = drivesApiHandler;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        DrivesApiHandler drivesApiHandler = this.handler;
        // The cast happens inside accept, so a value of the wrong type for the kind throws
        // ClassCastException there.
        switch (i) {
            case 0:
                DrivesApiHandler.handleDrivesResponse(drivesApiHandler, (String) obj);
                return;
            default:
                DrivesApiHandler.handleDrivesList((List) obj, drivesApiHandler);
                return;
        }
    }
}
