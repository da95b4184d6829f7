package com.talvario.drivewell.managers.models;

import java.util.List;

/**
 * One vehicle's mileage plans as a mileage card shows them on one page: the vehicle's display
 * name and its plans (a card may trim the list to the plans it shows).
 */
public class UserDrivingMileagePlan {
    public String mVehicleName;
    public List<VehicleDrivingPlan> mDrivingPlansList;

    public UserDrivingMileagePlan(String vehicleName, List<VehicleDrivingPlan> drivingPlansList) {
        this.mVehicleName = vehicleName;
        this.mDrivingPlansList = drivingPlansList;
    }
}
