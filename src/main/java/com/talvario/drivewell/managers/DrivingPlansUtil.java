package com.talvario.drivewell.managers;

import com.talvario.drivewell.managers.models.VehicleDrivingPlan;
import com.talvario.sdk.CLog;

import org.joda.time.DateTime;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Picks the plans a mileage card shows from one vehicle's driving plans (their start and end dates
 * are ISO dates).
 */
public final class DrivingPlansUtil {
    private static final String TAG = "DrivingPlansUtil";

    private DrivingPlansUtil() {
    }

    /**
     * The plan whose period (start to end date) contains now. Without one, and unless
     * currentPeriodOnly is set, the plan that started last; otherwise null.
     */
    public static VehicleDrivingPlan getCurrentDrivingPlan(List<VehicleDrivingPlan> plans, boolean currentPeriodOnly) {
        if (plans == null || plans.isEmpty()) {
            return null;
        }
        DateTime now = DateTime.now();
        VehicleDrivingPlan latest = null;
        DateTime latestStart = null;
        for (VehicleDrivingPlan plan : plans) {
            DateTime start = parse(plan.getStartDate());
            DateTime end = parse(plan.getEndDate());
            if (start != null && !now.isBefore(start) && (end == null || now.isBefore(end))) {
                return plan;
            }
            if (start != null && !now.isBefore(start) && (latestStart == null || start.isAfter(latestStart))) {
                latest = plan;
                latestStart = start;
            }
        }
        return currentPeriodOnly ? null : latest;
    }

    /**
     * Leaves in the list (changed in place) the plans of past periods, the most recent first;
     * plans that have not started yet go, and so does the current period's plan when
     * excludeCurrentPeriod is set. Plans without a readable start date go as well.
     */
    public static void filterDrivingPlansHistory(List<VehicleDrivingPlan> plans, boolean excludeCurrentPeriod) {
        if (plans == null) {
            return;
        }
        DateTime now = DateTime.now();
        Iterator<VehicleDrivingPlan> iterator = plans.iterator();
        while (iterator.hasNext()) {
            VehicleDrivingPlan plan = iterator.next();
            DateTime start = parse(plan.getStartDate());
            DateTime end = parse(plan.getEndDate());
            boolean current = start != null && !now.isBefore(start) && (end == null || now.isBefore(end));
            if (start == null || now.isBefore(start) || (excludeCurrentPeriod && current)) {
                iterator.remove();
            }
        }
        Collections.sort(plans, (first, second) -> parse(second.getStartDate()).compareTo(parse(first.getStartDate())));
    }

    private static DateTime parse(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            return DateTime.parse(date);
        } catch (IllegalArgumentException e) {
            CLog.w(TAG, "Unreadable plan date " + date);
            return null;
        }
    }
}
