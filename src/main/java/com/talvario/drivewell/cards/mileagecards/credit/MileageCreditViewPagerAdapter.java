/*
 * A ViewPager adapter that draws one page for each UserDrivingMileagePlan, using only the first
 * vehicle plan in that user's list. instantiateItem inflates the page and sets the title and unit
 * label. It fills in dates, distance and days remaining only when today falls inside the plan
 * period; otherwise the page keeps its layout defaults. Each page view is itself the key object:
 * it is added in instantiateItem, removed in destroyItem and matched by identity in
 * isViewFromObject. updateNotifyDataSet replaces the stored list and notifies the pager, but
 * ignores null or empty input.
 */
package com.talvario.drivewell.cards.mileagecards.credit;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.talvario.drivewell.R;
import com.talvario.drivewell.managers.models.UserDrivingMileagePlan;
import com.talvario.drivewell.managers.models.VehicleDrivingPlan;
import com.talvario.drivewell.util.DateTimeUtils;
import com.talvario.sdk.CLog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MileageCreditViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "MileageCreditViewPagerAdapter";
    /**
     * Gives short labels in the default locale, such as "Mar 5".
     */
    private final DateTimeFormatter mDateTimeFormatter = DateTimeFormat.forPattern("MMM d");
    private final boolean mIsMilesPreferred;
    /**
     * The adapter keeps its own list, so later adds or removes on a caller's list do not change
     * the page count.
     */
    private final List<UserDrivingMileagePlan> mUserDrivingPlans = new ArrayList<>();

    public MileageCreditViewPagerAdapter(final List<UserDrivingMileagePlan> userDrivingPlans, boolean mIsMilesPreferred) {
        this.mIsMilesPreferred = mIsMilesPreferred;
        // A null list gives zero pages.
        if (userDrivingPlans != null) {
            mUserDrivingPlans.addAll(userDrivingPlans);
        }
    }

    private String getEarnedSavingsDate(final DateTime startDate, final DateTime endDate) {
        // For example, a plan from March 1 to March 31 reads "Mar 1 - Mar 31".
        return mDateTimeFormatter.print(startDate) + " - " + mDateTimeFormatter.print(endDate);
    }

    /**
     * The page is attached here because it is inflated without attaching. The same object must be
     * returned, since destroyItem removes that object and isViewFromObject compares by reference.
     */
    private ViewGroup getView(final ViewGroup container, final ViewGroup view) {
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mUserDrivingPlans.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Context context = container.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.item_monthly_credit, container, false);
        UserDrivingMileagePlan userDrivingPlans = mUserDrivingPlans.get(position);
        List<VehicleDrivingPlan> drivingPlansList = userDrivingPlans.mDrivingPlansList;

        TextView textMilesKmDriven = (TextView) view.findViewById(R.id.distance_drive);
        TextView textCardTitle = (TextView) view.findViewById(R.id.item_credit_card_title);
        textCardTitle.setTypeface(textCardTitle.getTypeface(), Typeface.BOLD);
        // Only the kilometre case replaces the label; with miles the layout's own text stays.
        if (!mIsMilesPreferred) {
            textMilesKmDriven.setText(container.getContext().getResources().getString(R.string.km_driven));
        }
        textCardTitle.setText(context.getString(R.string.mileage_pattern, userDrivingPlans.mVehicleName));

        if (drivingPlansList == null || drivingPlansList.isEmpty()) {
            CLog.v(TAG, "No data available to show in mileage credit adapter, drivingPlansList null or empty.");
            return getView(container, view);
        }
        CLog.v(TAG, "driving plan list size in mileage credit adapter " + drivingPlansList.size());

        // Only the first plan is shown; MileageCreditCard trims each list to the current plan
        // before it gets here.
        VehicleDrivingPlan vehicleDrivingPlan = drivingPlansList.get(0);

        DateTime mPlanStartDate = new DateTime(vehicleDrivingPlan.startDate);
        DateTime mPlanEndDate = new DateTime(vehicleDrivingPlan.endDate);
        DateTimeComparator mDateTimeComparator = DateTimeComparator.getInstance();
        DateTime today = new DateTime();

        // Only fill in plan details while today lies within the plan period
        if (!(mDateTimeComparator.compare(today, mPlanStartDate) >= 0 && mDateTimeComparator.compare(mPlanEndDate, today) >= 0)) {
            CLog.v(TAG, "Returning based on filtering of date in mileage credit adapter.");
            return getView(container, view);
        }

        TextView earnedSavingsDate = (TextView) view.findViewById(R.id.earned_savings_dates);
        earnedSavingsDate.setText(getEarnedSavingsDate(mPlanStartDate, mPlanEndDate));

        TextView tvDistanceDriven = (TextView) view.findViewById(R.id.distance_driven_value);
        tvDistanceDriven.setTypeface(tvDistanceDriven.getTypeface(), Typeface.BOLD);
        // Rounds to the nearest whole unit, for example 12.5 to 13 and 12.4 to 12, in miles or
        // kilometres depending on the preference.
        tvDistanceDriven.setText(String.valueOf((int) Math.round(vehicleDrivingPlan.getDistanceDriven(mIsMilesPreferred))));

        TextView tvDaysRemaining = (TextView) view.findViewById(R.id.days_remaining_value);
        tvDaysRemaining.setTypeface(tvDaysRemaining.getTypeface(), Typeface.BOLD);
        // The count ignores time of day and is set as the text exactly as returned.
        tvDaysRemaining.setText(DateTimeUtils.INSTANCE.getDaysRemainingIgnoringTime(new DateTime(), mPlanEndDate));
        return getView(container, view);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Identity match, because instantiateItem returns the page view itself.
        return view == object;
    }

    public void updateNotifyDataSet(final List<UserDrivingMileagePlan> userDrivingMileagePlans) {
        // With null or empty input the old pages stay and the pager is not notified.
        if (userDrivingMileagePlans != null && !userDrivingMileagePlans.isEmpty()) {
            mUserDrivingPlans.clear();
            mUserDrivingPlans.addAll(userDrivingMileagePlans);
            // PagerAdapter's default getItemPosition reports pages as unchanged, so pages already
            // built may keep their old content after this call.
            notifyDataSetChanged();
        } else {
            CLog.e(TAG, "Mileage Credit sent to adapter is null");
        }
    }
}
