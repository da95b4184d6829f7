package com.talvario.drivewell.cards.mileagecards;

import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.cards.DashboardCardManager;
import com.talvario.drivewell.managers.DataSubscriber;
import com.talvario.drivewell.managers.MileagePlansManager;
import com.talvario.drivewell.managers.models.UserDrivingMileagePlan;
import com.talvario.drivewell.managers.models.VehicleDrivingPlan;
import com.talvario.sdk.types.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * A dashboard card with one pager page per vehicle of the user's mileage plans. A manager without
 * cars gets the stored ones (VehicleDb) on resume. Once the MileagePlansManager holds plans, each vehicle's plans are handed to filterDrivingPlans (one page
 * each), then the card shows its pager (toggleNoDataView(true)) or its no-data view (false), and
 * updatePagerAdapter fills the pager. Pages are added once per card; the plans are read again when
 * the manager reports new data and no page was added yet.
 */
public abstract class BaseMileageDashboardCard extends DashboardCardManager implements DataSubscriber {

    private boolean mPlansShown;

    public BaseMileageDashboardCard(int layoutResId) {
        super(layoutResId);
    }

    /** Takes one vehicle's plans (the list may be trimmed in place) and adds its page. */
    public abstract void filterDrivingPlans(UserDrivingMileagePlan userDrivingMileagePlan);

    /** True shows the pager, false the no-data view. */
    public abstract void toggleNoDataView(boolean showPlans);

    /** Hands the pages added by filterDrivingPlans to the pager. */
    public abstract void updatePagerAdapter();

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        MileagePlansManager manager = getMileagePlansManager();
        if (manager != null) {
            manager.addSubscriber(this);
            // The SDK's vehicle sync may have posted the cars before the manager listened: it hands on those the sync stored
            if (manager.getUserVehicles().isEmpty()) {
                manager.loadCachedVehicleData(mModel);
            }
        }
        showPlans();
    }

    @Override
    public void onDataChanged() {
        if (mActivity != null) {
            mActivity.runOnUiThread(this::showPlans);
        }
    }

    private MileagePlansManager getMileagePlansManager() {
        if (mActivity == null || !(mActivity.getApplication() instanceof DwApplication)) {
            return null;
        }
        return ((DwApplication) mActivity.getApplication()).getMileagePlansManager();
    }

    private void showPlans() {
        if (mPlansShown || mCardView == null) {
            return;
        }
        MileagePlansManager manager = getMileagePlansManager();
        List<UserDrivingMileagePlan> userPlans = new ArrayList<>();
        boolean hasPlans = false;
        List<Vehicle> vehicles = manager == null ? null : manager.getUserVehicles();
        if (vehicles != null) {
            synchronized (MileagePlansManager.MAP_LOCK) {
                for (Vehicle vehicle : vehicles) {
                    List<VehicleDrivingPlan> plans = manager.mUserVehiclePlans.get(vehicle.shortVehicleId);
                    List<VehicleDrivingPlan> copy = plans == null ? new ArrayList<>() : new ArrayList<>(plans);
                    hasPlans |= !copy.isEmpty();
                    userPlans.add(new UserDrivingMileagePlan(manager.getVehicleName(vehicle), copy));
                }
            }
        }
        if (!hasPlans) {
            toggleNoDataView(false);
            return;
        }
        mPlansShown = true;
        for (UserDrivingMileagePlan userPlan : userPlans) {
            filterDrivingPlans(userPlan);
        }
        toggleNoDataView(true);
        updatePagerAdapter();
    }
}
