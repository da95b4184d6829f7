/*
 * Positive-button listener for the tag-link dialog built by VehiclesAdapter.editField: it holds
 * the inflated dialog view, the adapter and the vehicle, and on click hands them with the dialog
 * and button index to VehiclesAdapter.confirmFieldEdit.
 */
package com.talvario.drivewell.adapters;

import android.content.DialogInterface;
import android.view.View;

import com.talvario.sdk.types.Vehicle;

public final class VehicleEditClickListener implements DialogInterface.OnClickListener {
    public final VehiclesAdapter adapter;
    public final View dialogView;
    public final Vehicle vehicle;

    public VehicleEditClickListener(View view, VehiclesAdapter adapter, Vehicle vehicle) {
        this.adapter = adapter;
        this.dialogView = view;
        this.vehicle = vehicle;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i10) {
        VehiclesAdapter.confirmFieldEdit(this.adapter, this.dialogView, this.vehicle, dialogInterface, i10);
    }
}
