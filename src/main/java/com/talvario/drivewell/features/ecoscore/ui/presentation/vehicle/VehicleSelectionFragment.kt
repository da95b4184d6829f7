/*
 * Shows a list of vehicle classes and passes the chosen one back to the screen below.
 * onViewCreated calls setAdapter, which loads the vehicles into the field the lazy adapter reads
 * and then attaches that adapter. A tap comes back through showVehicleClassScreen, which logs it,
 * stores the class id in the activity-scoped VehicleClassViewModel and pops the back stack.
 * onResume and onPause report the screen as shown and hidden to analytics.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.databinding.VehicleListBinding
import com.talvario.drivewell.features.ecoscore.data.VehicleType
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.CustomItemDecoration
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen

class VehicleSelectionFragment : DwFragment(),
    VehicleRecyclerAdapter.IVehicleRecyclerAdapter {
    private var _viewBinding: VehicleListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * outside that window.
     */
    private val viewBinding get() = _viewBinding!!
    private var vehicles: List<VehicleType>? = null
    /**
     * Scoped to the activity, so the stored selection outlives this fragment after it pops itself.
     */
    private val vehicleClassViewModel: VehicleClassViewModel by activityViewModels()
    private val vehicleSelectionScreen: AppAnalyticsScreen =
        AppAnalyticsScreenDw.VEHICLE_CLASS_SELECTION

    // Built on first use; the pre-selected class falls back to the one stored in the app profile
    private val vehicleRecyclerAdapter: VehicleRecyclerAdapter? by lazy {
        // The lazy block runs once per fragment instance and caches its result: if vehicles is
        // still null here the adapter stays null, and a later reassignment of vehicles does not
        // reach an adapter that was already built.
        vehicles?.let { vehicles ->
            val appProfileVehicleClass = vehicleClassViewModel.appProfileVehicleClass.value as String?
            VehicleRecyclerAdapter(
                vehicles,
                this,
                MarketingMaterialsManager.get(mActivity),
                vehicleClassViewModel.selectedVehicleClass
                    ?: appProfileVehicleClass
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.vehicle_list
        mTitleResId = R.string.vehicle_class_screen_title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = VehicleListBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
    }

    fun setAdapter() {
        // Must be assigned before the adapter is read on the next lines, since that first read
        // builds the adapter from this list.
        this.vehicles = EcoScoreUtils.getVehicleList(mActivity)
        mActivity.applicationContext
        val linearLayoutManager = LinearLayoutManager(mActivity)
        viewBinding.vehicleList.layoutManager = linearLayoutManager
        viewBinding.vehicleList.adapter = vehicleRecyclerAdapter
        val itemMarginSize = resources.getDimensionPixelSize(R.dimen.margin_medium)
        viewBinding.vehicleList.addItemDecoration(CustomItemDecoration(mActivity, itemMarginSize))
    }

    override fun showVehicleClassScreen(vehicleClass: VehicleType) {
        analyticsLogger.logEvent(vehicleSelectionScreen, vehicleClass.id)
        vehicleClassViewModel.selectedVehicleClass = vehicleClass.id
        // Reset so that a fuel type chosen earlier is not kept alongside the newly picked class.
        vehicleClassViewModel.selectedFuelType = null
        val fragmentManager = mActivity.supportFragmentManager
        // The result leaves this screen only through the shared view model, because popping
        // returns to the previous entry without arguments.
        fragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that the old view hierarchy is not held while the fragment instance
        // lives on.
        _viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger.logAnalytics(vehicleSelectionScreen, false)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(vehicleSelectionScreen, true)
    }

    companion object {
        const val TAG = "VehicleSelectionFragment"

        @JvmStatic
        fun newInstance(): VehicleSelectionFragment {
            val fragmentVehicleSelection = VehicleSelectionFragment()
            CLog.v(TAG, "VehicleSelectionFragment newInstance")
            return fragmentVehicleSelection
        }
    }
}
