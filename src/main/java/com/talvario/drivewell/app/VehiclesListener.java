package com.talvario.drivewell.app;

import com.talvario.drivewell.adapters.VehiclesAdapter;
import com.talvario.sdk.types.Vehicle;

/** Forwards vehicle list events to VehiclesFragment. */
public final class VehiclesListener implements VehiclesAdapter.EditVehicleListener,
        VehiclesAdapter.VehicleDetailsClickListener, VehiclesAdapter.VehicleLinkTagClickListener {
    /**
     * One listener serves all three adapter callbacks, and every event goes to this fragment
     * without filtering.
     */
    public final VehiclesFragment fragment;

    public VehiclesListener(VehiclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdit(Vehicle vehicle) {
        // Edit goes through an instance method, while the other two events use static handlers
        // that take the fragment.
        fragment.updateVehicle(vehicle);
    }

    @Override
    public void onLinkTagClick(long id) {
        VehiclesFragment.onVehicleLinkTagClick(fragment, id);
    }

    @Override
    public void onVehicleClick(Vehicle vehicle) {
        VehiclesFragment.onVehicleDetailsClick(fragment, vehicle);
    }
}
