/*
 * Sends a click to VehicleClassFragment's vehicle-class handler when branch is 0, otherwise to its
 * opt-out handler.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle;

import android.view.View;

public final class VehicleSimpleClickListener implements View.OnClickListener {
    public final int branch;
    public final VehicleClassFragment fragment;

    public VehicleSimpleClickListener(VehicleClassFragment vehicleClassFragment, int i) {
        this.branch = i;
        this.fragment = vehicleClassFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any non-zero branch, not just 1, reaches onOptOutClick, and the fragment is passed
        // through unchanged.
        switch (this.branch) {
            case 0:
                VehicleClassFragment.onVehicleClassClick(this.fragment, view);
                return;
            default:
                VehicleClassFragment.onOptOutClick(this.fragment, view);
                return;
        }
    }
}
