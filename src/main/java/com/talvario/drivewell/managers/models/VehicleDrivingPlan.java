/*
 * Gson model of one vehicle's driving plan for a period: dates, purchased and used distance in km,
 * credit period, youth usage and trip counts. Identity is the plan id alone. equals and hashCode
 * use only drivingPlanId, so collections treat two snapshots of the same plan as one entry. A copy
 * constructor duplicates every field. The plan serializes itself to JSON and names the
 * ResultSegment type used to parse lists of plans.
 */
package com.talvario.drivewell.managers.models;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;

public class VehicleDrivingPlan implements SerializableToJSON {

    @SerializedName("id")
    public long drivingPlanId;

    @SerializedName("short_vehicle_id")
    public long shortVehicleId;

    @SerializedName("start_date")
    public String startDate;

    @SerializedName("end_date")
    public String endDate;

    @SerializedName("created_date")
    public String createdDate;

    @SerializedName("last_modified_date")
    public String lastModifiedDate;

    /**
     * Private and exposed only through getDistanceDriven, which converts it to miles on request.
     */
    @SerializedName("distance_km_used_period")
    private double distanceUsedPeriodKm;

    /**
     * A boxed Double, so a credit_period absent from the JSON stays null and is told apart from a
     * real zero.
     */
    @SerializedName("credit_period")
    public Double creditPeriod;

    @SerializedName("final_flag")
    public boolean finalFlag;

    @SerializedName("mileage_expiration_date")
    public String mileageExpirationDate;

    @SerializedName("distance_km_purchased")
    public double distanceKmPurchased;

    @SerializedName("distance_km_last_purchased")
    public double distanceKmLastPurchased;

    @SerializedName("distance_km_used")
    double distanceKmUsed;

    @SerializedName("distance_km_used_youth")
    public double distanceKmUsedYouth;

    @SerializedName("trip_count_youth_period")
    public double tripCountYouthPeriod;

    @SerializedName("trip_count_total_period")
    public double tripCountTotalPeriod;

    @SerializedName("_links")
    public VehicleDrivingPlan.Link links;

    public long getShortVehicleId() {
        return shortVehicleId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns the period distance in km unchanged, or passes it through Utils.getAsMiles when
     * isMiles is true.
     */
    public double getDistanceDriven(boolean isMiles) {
        if(isMiles){
            return Utils.getAsMiles(distanceUsedPeriodKm);
        }
        return distanceUsedPeriodKm;
    }

    /**
     * Null becomes 0 and other values are truncated toward zero, so 2.9 gives 2; use
     * isCreditPeriodNull to tell a missing value from 0.
     */
    public int getCreditPeriod() {
        if(creditPeriod == null) {
            return 0;
        } else {
            return creditPeriod.intValue();
        }
    }

    public boolean isCreditPeriodNull() {
        return creditPeriod == null;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public static class Link {
        @SerializedName("detail")
        String linkDetails;

        private Link() {
        }
    }

    /**
     * Declared explicitly because the copy constructor below would otherwise remove the implicit
     * no-argument constructor, which Gson uses when it is present.
     */
    public VehicleDrivingPlan() {
    }

    @Override
    public boolean equals(Object drivingPlan) {
        // An instanceof check also returns false for null. Subclass instances with the same id
        // compare equal.
        if (!(drivingPlan instanceof VehicleDrivingPlan)) return false;

        VehicleDrivingPlan plan = (VehicleDrivingPlan) drivingPlan;
        // Only the id is compared, so two plans with the same id but different distances or dates
        // are equal. hashCode must keep using that id alone.
        return this.drivingPlanId == plan.drivingPlanId;
    }

    @Override
    public int hashCode() {
        // Matches equals: only drivingPlanId contributes, so equal plans always hash alike.
        return Long.hashCode(drivingPlanId);
    }


    /**
     * Copies every field one by one. links is copied as a reference, so the copy and the source
     * share one Link object.
     */
    public VehicleDrivingPlan(VehicleDrivingPlan vehicleDrivingPlan) {
        this.drivingPlanId = vehicleDrivingPlan.drivingPlanId;
        this.shortVehicleId = vehicleDrivingPlan.shortVehicleId;
        this.startDate = vehicleDrivingPlan.startDate;
        this.endDate = vehicleDrivingPlan.endDate;
        this.createdDate = vehicleDrivingPlan.createdDate;
        this.lastModifiedDate = vehicleDrivingPlan.lastModifiedDate;
        this.distanceUsedPeriodKm = vehicleDrivingPlan.distanceUsedPeriodKm;
        this.creditPeriod = vehicleDrivingPlan.creditPeriod;
        this.finalFlag = vehicleDrivingPlan.finalFlag;
        this.mileageExpirationDate = vehicleDrivingPlan.mileageExpirationDate;
        this.distanceKmPurchased = vehicleDrivingPlan.distanceKmPurchased;
        this.distanceKmLastPurchased = vehicleDrivingPlan.distanceKmLastPurchased;
        this.distanceKmUsed = vehicleDrivingPlan.distanceKmUsed;
        this.distanceKmUsedYouth = vehicleDrivingPlan.distanceKmUsedYouth;
        this.tripCountYouthPeriod = vehicleDrivingPlan.tripCountYouthPeriod;
        this.tripCountTotalPeriod = vehicleDrivingPlan.tripCountTotalPeriod;
        this.links = vehicleDrivingPlan.links;
    }

    public long getDrivingPlanId(){
        return drivingPlanId;
    }

    @Override
    public String toString() {
        // Prints the period distance in km plus youth and total trip counts; purchase and credit
        // fields are left out.
        return "DrivingPlanId: " + drivingPlanId + " startDate: " + startDate + " endDate: " + endDate + " distanceUsed: " + distanceUsedPeriodKm + " youthTripsCount: " + tripCountYouthPeriod +" tripCountTotalPeriod: "+tripCountTotalPeriod+" distanceYouthKmUsed: "+distanceKmUsedYouth;
    }


    @Override
    public String toJSONString() {
        // Serializes with the static field layout of this class, including private and
        // package-private fields such as distanceUsedPeriodKm and distanceKmUsed.
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public Type getSerializableType() {
        return VehicleDrivingPlan.class;
    }

    @Override
    public Type getResultSegmentType() {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson can parse a
        // ResultSegment whose items are VehicleDrivingPlan objects.
        return new TypeToken<ResultSegment<VehicleDrivingPlan>>(){}.getType();
    }
}
