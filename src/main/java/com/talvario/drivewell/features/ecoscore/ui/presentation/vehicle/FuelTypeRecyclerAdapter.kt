/*
 * Shows a list of fuel-type labels, one row per string, and reports the tapped label back through
 * IFuelTypeRecyclerAdapter. Each holder listens for clicks on its fuel_type view and reads the
 * label at its current adapter position. onBindViewHolder sets the text and shows the tick only on
 * the row whose label equals rowToHighLight.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FuelTypeItemsBinding

/**
 * When rowToHighLight is null, no label can match, so every row's tick is GONE.
 */
class FuelTypeRecyclerAdapter(private val fuelTypeList: List<String>,
                               private val iFuelTypeRecyclerAdapter: IFuelTypeRecyclerAdapter,
                               private val rowToHighLight:String?)
    : RecyclerView.Adapter<FuelTypeRecyclerAdapter.FuelTypeListViewViewHolder>() {

    inner class FuelTypeListViewViewHolder(val binding: FuelTypeItemsBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            binding.fuelType.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.fuel_type -> {
                    iFuelTypeRecyclerAdapter.showVehicleClassScreen(fuelTypeList[adapterPosition])
                }
            }
        }

    }

    interface IFuelTypeRecyclerAdapter {
        fun showVehicleClassScreen(fuelType: String)
    }

    override fun getItemCount(): Int {
        return fuelTypeList.size
    }

    override fun onBindViewHolder(holder: FuelTypeListViewViewHolder, position: Int) {
        with(holder.binding) {
            fuelType.text = fuelTypeList[position]
            // The match is exact string equality on the displayed label, so the value must use the
            // same wording as the list entry.
            if (fuelTypeList[position] == rowToHighLight) {
                tick.visibility = View.VISIBLE
            } else {
                // Holders are recycled, so without this branch a row could keep a tick set for an
                // earlier position.
                tick.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuelTypeListViewViewHolder {
        return FuelTypeListViewViewHolder(
            FuelTypeItemsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    }
}
