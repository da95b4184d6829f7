/*
 * Routes a click to one of two VehicleClassFragment handlers, passing along the vehicle-selection
 * binding captured at construction.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle;

import android.view.View;

import com.talvario.drivewell.databinding.FragmentVehicleSelectionBinding;

public final class VehicleActionClickListener implements View.OnClickListener {
    public final int branch;
    public final FragmentVehicleSelectionBinding binding;
    public final VehicleClassFragment fragment;

    /**
     * The binding is held as given, so the handlers act on the same view binding the listener was
     * created with.
     */
    public VehicleActionClickListener(VehicleClassFragment vehicleClassFragment, FragmentVehicleSelectionBinding fragmentVehicleSelectionBinding, int i) {
        this.branch = i;
        this.fragment = vehicleClassFragment;
        this.binding = fragmentVehicleSelectionBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 runs the done handler; any other value runs the fuel-type handler.
        switch (this.branch) {
            case 0:
                VehicleClassFragment.onDoneClick(this.fragment, this.binding, view);
                return;
            default:
                VehicleClassFragment.onFuelTypeClick(this.fragment, this.binding, view);
                return;
        }
    }
}
