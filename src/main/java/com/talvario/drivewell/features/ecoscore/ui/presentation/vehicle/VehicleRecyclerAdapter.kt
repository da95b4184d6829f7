/*
 * Lists vehicle classes and reports the tapped VehicleType through IVehicleRecyclerAdapter. Each
 * row's title and description are resolved from the marketing materials manager using keys built
 * from the vehicle id. A tick marks the row whose id equals rowToHighLight. Clicks work as in the
 * fuel-type adapter: the holder listens on vehicle_info and takes the vehicle at its current
 * adapter position.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.databinding.VehicleDetailsItemsBinding
import com.talvario.drivewell.features.ecoscore.data.VehicleType

class VehicleRecyclerAdapter(private val vehicles: List<VehicleType>,
                             private val iVehicleRecyclerAdapter: IVehicleRecyclerAdapter,
                             private val marketingMaterialsManager: MarketingMaterialsManager,
                             private val rowToHighLight: String?)
    : RecyclerView.Adapter<VehicleRecyclerAdapter.VehicleListViewViewHolder>() {

    inner class VehicleListViewViewHolder(val binding: VehicleDetailsItemsBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            binding.vehicleInfo.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.vehicle_info -> {
                    // Passes the whole VehicleType rather than a label, so the receiver also gets
                    // its id.
                    iVehicleRecyclerAdapter.showVehicleClassScreen(vehicles[adapterPosition])
                }
            }
        }

    }

    interface IVehicleRecyclerAdapter {
        fun showVehicleClassScreen(vehicle: VehicleType)
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    override fun onBindViewHolder(holder: VehicleListViewViewHolder, position: Int) {
        val vehicle = vehicles[position]

        // Keys use the upper-cased id; for example, id "compact" gives VEHICLE_CLASS_NAME_COMPACT
        // and VEHICLE_CLASS_DESCRIPTION_COMPACT.
        val title = marketingMaterialsManager.resolveText("VEHICLE_CLASS_NAME_" +
                vehicle.id.uppercase())
        val description = marketingMaterialsManager.resolveText("VEHICLE_CLASS_DESCRIPTION_" +
                vehicle.id.uppercase())
        with(holder.binding) {
            this.title.text = title
            this.description.text = description
            // Unlike the lookup keys, this compares the id as stored, without upper-casing, so
            // rowToHighLight must match its case; a null value ticks no row.
            if (vehicles[position].id == rowToHighLight) {
                tick.visibility = View.VISIBLE
            } else {
                // Recycled holders would otherwise keep a tick set for an earlier row.
                tick.visibility = View.GONE
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleListViewViewHolder {
        return VehicleListViewViewHolder(
            VehicleDetailsItemsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
