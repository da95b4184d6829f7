/*
 * Lets the user pick a fuel type from those the passed-in Efficiency allows, stores the choice in
 * an activity-scoped VehicleClassViewModel, and pops back. onViewCreated reads the EFFICIENCY and
 * FUEL_TYPE arguments before setAdapter fills the label list and attaches the lazily built
 * adapter. That order matters because the lazy block reads selectedFuel on first access. A tap
 * returns through showVehicleClassScreen, which logs an analytics event, saves the label and
 * leaves the screen.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.VersionUtils
import com.talvario.drivewell.databinding.FuelTypeListBinding
import com.talvario.drivewell.features.ecoscore.data.Efficiency
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.CustomItemDecoration
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen

class FuelTypeSelectionFragment : DwFragment(), FuelTypeRecyclerAdapter.IFuelTypeRecyclerAdapter{
    private var _viewBinding: FuelTypeListBinding? = null
    /**
     * Must be set from FUEL_TYPE before the adapter is first built, because reading an
     * uninitialised lateinit property throws.
     */
    private lateinit var selectedFuel :String
    /**
     * Labels in petrol, hybrid, diesel order, filled by getFuelType and passed to the adapter as
     * its rows.
     */
    private val fuelType = mutableListOf<String>()
    /**
     * Scoped to the hosting activity, so the stored fuel type outlives this fragment and can be
     * read by other fragments of that activity.
     */
    private val vehicleClassViewModel: VehicleClassViewModel by activityViewModels()
    /**
     * Kept when no EFFICIENCY argument is parsed; with every value zero, getFuelType adds no
     * labels.
     */
    private var efficiency: Efficiency =  Efficiency(0, 0, 0)

    private val fuelSelectionScreen: AppAnalyticsScreen = AppAnalyticsScreenDw.FUEL_TYPE_SELECTION

    /**
     * When selectedFuel equals the selection_row_nav_text string, no row is ticked; otherwise the
     * row with that exact label is ticked.
     */
    private val fuelTypeRecyclerAdapter: FuelTypeRecyclerAdapter by lazy {
            if (selectedFuel == mActivity.resources.getString(R.string.selection_row_nav_text)) {
                FuelTypeRecyclerAdapter(fuelType, this, null)
            } else{
                FuelTypeRecyclerAdapter(fuelType, this, selectedFuel)
            }
    }

    private fun getFuelType(){
        val marketingMaterialsManager = MarketingMaterialsManager.get(mActivity)

        // Uses the marketing text when the key resolves and otherwise a bundled string; any key
        // other than FUEL_PETROL or FUEL_HYBRID falls back to the diesel string.
        fun resolveText(key: String): String {
            val keyTextPair = marketingMaterialsManager
                .resolve(key)
            return keyTextPair?.text ?: when (key) {
                "FUEL_PETROL" ->  mActivity.getString(R.string.petrol)
                "FUEL_HYBRID" ->  mActivity.getString(R.string.hybrid)
                else ->  mActivity.getString(R.string.diesel)
            }
        }
        val petrol = resolveText("FUEL_PETROL")
        val hybrid = resolveText("FUEL_HYBRID")
        val diesel = resolveText("FUEL_DIESEL")
        // A label is added only when its field is non-null and non-zero. For example, ice = 0,
        // hybrid = 4 and diesel = 2 give [hybrid, diesel].
        if(efficiency.ice!=null) {
            efficiency.ice.let {
                if (it != 0) fuelType.add(petrol)
                else null
            }
        }
        if(efficiency.hybrid!=null) {
            efficiency.hybrid.let {
                if (it != 0) fuelType.add(hybrid)
                else null
            }
        }
        if(efficiency.diesel!=null) {
            efficiency.diesel.let {
                if (it != 0) fuelType.add(diesel)
                else null
            }
        }
    }


    /**
     * Throws if used outside the span between onCreateView and onDestroyView.
     */
    private val viewBinding: FuelTypeListBinding
        get() = _viewBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FuelTypeListBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            if (bundle.containsKey("EFFICIENCY")) {
                // From Tiramisu on, the typed overload is used; older versions cast the untyped
                // result safely, so a value of another type becomes null and the default
                // efficiency stays.
                val efficiencyArg: Efficiency? = if (VersionUtils.isAtLeastTiramisu()) {
                    bundle.getParcelable("EFFICIENCY", Efficiency::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("EFFICIENCY") as? Efficiency
                }
                efficiencyArg?.let {
                    efficiency = it
                }
            }
            if (bundle.containsKey("FUEL_TYPE")) {
                selectedFuel = bundle.getString("FUEL_TYPE")!!
            }
        }
        setAdapter()
    }


    fun setAdapter() {

        getFuelType()
        val layoutManager =
            LinearLayoutManager(mActivity.applicationContext, RecyclerView.VERTICAL, false)
        viewBinding.fuelTypeList.layoutManager = layoutManager
        viewBinding.fuelTypeList.adapter = fuelTypeRecyclerAdapter
        val marginSmall = resources.getDimensionPixelSize(R.dimen.margin_medium)
        viewBinding.fuelTypeList.addItemDecoration(
            CustomItemDecoration(mActivity, marginSmall)
        )
    }

    /**
     * The stored value is the display label, not a key; EcoScoreUtils maps it to a key only for
     * the analytics event.
     */
    override fun showVehicleClassScreen(fuelType: String) {
        analyticsLogger.logEvent(fuelSelectionScreen, EcoScoreUtils.getFuelTypeKey(fuelType,mActivity))
        vehicleClassViewModel.selectedFuelType = fuelType
        with(mActivity.supportFragmentManager) {
            popBackStack()
        }
    }


    companion object {
        const val TAG: String ="FuelTypeSelectionFragment"

        @JvmStatic
        fun newInstance():FuelTypeSelectionFragment{
            val fragment=FuelTypeSelectionFragment()
            CLog.v(TAG, "FuelTypeSelectionFragment newInstance")
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId= R.layout.fuel_type_list
        mTitleResId=R.string.fuel_type_screen_title
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger.logAnalytics(fuelSelectionScreen, false)

    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(fuelSelectionScreen, true)
    }

}
