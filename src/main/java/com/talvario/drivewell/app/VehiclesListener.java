/*
 * Implements three VehiclesAdapter callback interfaces with one object. Each callback forwards its
 * argument unchanged to one method of the captured VehiclesFragment.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.adapters.VehiclesAdapter;
import com.talvario.sdk.types.Vehicle;

/** Forwards vehicle list events to VehiclesFragment. */
public final class VehiclesListener implements VehiclesAdapter.EditVehicleListener,
        VehiclesAdapter.VehicleDetailsClickListener, VehiclesAdapter.VehicleLinkTagClickListener {
    public final VehiclesFragment fragment;

    public VehiclesListener(VehiclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit(Vehicle vehicle) {
        fragment.updateVehicle(vehicle);
    }

    @Override
    public void onLinkTagClick(long id) {
        fragment.showLinkTagScan(id);
    }

    @Override
    public void onVehicleClick(Vehicle vehicle) {
        fragment.showVehicleDetail(vehicle);
    }
}
