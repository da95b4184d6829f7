/*
 * Builds one ViewPager page per vehicle, each a bar chart of that vehicle's mileage periods with a
 * dashed average line. instantiateItem fills each page with one bucket view per period (savings,
 * date range and rounded distance). It then registers one-shot global-layout listeners, because
 * sizes are known only after layout: makeGraphBarsDynamic splits the container width evenly among
 * buckets, and calculateChart scales bar heights to the tallest bar and places the average line.
 * Pages come from the list last passed to showHistory, and getCardTitle and showInfoIcon let the
 * hosting card read per-page data by position. Distances use the miles or kilometres choice fixed
 * at construction.
 */
package com.talvario.drivewell.cards.mileagecards.history;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.MileageConfig;
import com.talvario.drivewell.managers.models.UserDrivingMileagePlan;
import com.talvario.drivewell.managers.models.VehicleDrivingPlan;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.CLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class MileageHistoryPagerAdapter extends PagerAdapter {
    private static final String TAG = "MileageHistoryAdapter";

    private boolean mShouldUseMiles;

    private MileageConfig mileageConfig;
    // the page has UserDrivingPlanList
    private List<UserDrivingMileagePlan> mUserDrivingPlans = new ArrayList<>();
    /**
     * Formats month and day without leading zeros in the device locale; one instance is reused for
     * every page.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("M/d", Locale.getDefault());

    public MileageHistoryPagerAdapter(boolean shouldUseMiles, MileageConfig mileageConfig) {
        this.mShouldUseMiles = shouldUseMiles;
        this.mileageConfig = mileageConfig;
    }


    /**
     * Sums the unrounded distances, divides by the count and rounds to a whole number. For
     * example, 10.4, 20.4 and 30.0 give 60.8 / 3 = 20.27, returned as 20. An empty list returns 0
     * rather than dividing by zero.
     */
    private double calculateAverageDistance(List<VehicleDrivingPlan> drivingPlanList) {

        double average = 0;
        for (VehicleDrivingPlan drivingPlan : drivingPlanList) {
            average += drivingPlan.getDistanceDriven(mShouldUseMiles);
        }

        return drivingPlanList.isEmpty() ? 0 : Math.round(average / drivingPlanList.size());
    }


    /**
     * Returns the largest distance after rounding each one, matching how calculateChart rounds bar
     * heights; for example, 12.4 and 12.6 round to 12 and 13, so 13 is returned. An empty list
     * gives 0.
     */
    private double calculateMaxDistance(List<VehicleDrivingPlan> drivingPlanList) {

        if (drivingPlanList.isEmpty()) {
            return 0;
        }
        double maxDistance = Math.round(drivingPlanList.get(0).getDistanceDriven(mShouldUseMiles));

        if (drivingPlanList.size() > 1) {
            for (int i = 1; i < drivingPlanList.size(); i++) {
                double distance = Math.round(drivingPlanList.get(i).getDistanceDriven(mShouldUseMiles));
                if (distance > maxDistance) {
                    maxDistance = distance;
                }
            }

        }
        return maxDistance;
    }

    /**
     * Joda parses each string as an ISO-8601 date-time. With four or more periods the separator
     * ends in a line break, so the end date sits on its own line; with fewer periods the range
     * stays on one line.
     */
    private String getDatePeriod(String startDate, String endDate, int numberOfCreditPeriods) {
        DateTime startDateTime = new DateTime(startDate);
        DateTime endDateTime = new DateTime(endDate);
        String formatSeparator = numberOfCreditPeriods < 4 ? "-" : "-\n";
        return GeneralUtils.concat3(dateFormatter.format(startDateTime.toDate()), formatSeparator, dateFormatter.format(endDateTime.toDate()));
    }

    /**
     * Needs a laid-out graph, because it reads the graph height. It relies on the graph having one
     * child per entry of drivingPlanList, in the same order, which is how instantiateItem adds
     * them.
     */
    public void calculateChart(ViewGroup graph, double maxDistance, double averageDistance, List<VehicleDrivingPlan> drivingPlanList, LinearLayout averageContainer, int heightOfOtherElementsOfGraph) {
        // pixels per unit of distance, so that the longest bar fills the available height
        double maxHeight = maxDistance == 0 ? 0 : ((graph.getHeight() - heightOfOtherElementsOfGraph) / maxDistance);
        for (int i = 0; i < graph.getChildCount(); i++) {
            // Each bar is its rounded distance times the scale. For example, a 300 px graph with
            // 60 px of other elements and a maximum of 120 gives 2 px per unit, so a distance of
            // 45.4 becomes 45 and then 90 px. A maximum of 0 gives every bar a height of 0.
            double barHeight = Math.round(drivingPlanList.get(i).getDistanceDriven(mShouldUseMiles)) * maxHeight;
            View infoBucketView = graph.getChildAt(i);
            View barTextView = infoBucketView.findViewById(R.id.my_trips_count);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barTextView.getLayoutParams();
            layoutParams.height = (int) barHeight;

            barTextView.setLayoutParams(layoutParams);
        }

        // This is the difference between the dash line's image height and its stroke thickness;
        // subtracting it from y lifts the container by that amount.
        int dashLineThickness = (graph.getContext().getResources().getDimensionPixelSize(R.dimen.height_average_dash_line) - graph.getContext().getResources().getDimensionPixelSize(R.dimen.average_dash_line_thickness));
        // remove dash_line from top and attach it dynamically
        double y = graph.getHeight() - ((averageDistance * maxHeight) + heightOfOtherElementsOfGraph) - dashLineThickness;
        double adjustBarSize = graph.getContext().getResources().getDimensionPixelSize(R.dimen.height_bar_smaller_element);
        ImageView dashLine = (ImageView) averageContainer.findViewById(R.id.average_dash_line);
        averageContainer.removeView(dashLine);
        // When the average height is under the smaller-element height, the line is appended last
        // and the container is raised by that height; otherwise the line is inserted at index 1.
        // For example, an average 40 px high against a 48 px element takes the first branch.
        if (averageDistance * maxHeight < adjustBarSize) {
            averageContainer.addView(dashLine);
            y -= adjustBarSize;
        } else {
            averageContainer.addView(dashLine, 1);
        }
        averageContainer.setY((float) y);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view is its own key, so it is removed directly.
        container.removeView((View) object);
    }

    public String getCardTitle(int position) {
        // Returns an empty title for positions beyond the list, such as before any history has
        // been delivered.
        return mUserDrivingPlans.size() > position ? (mUserDrivingPlans.get(position).mVehicleName) : "";
    }

    @Override
    public int getCount() {
        return mUserDrivingPlans.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        final Context context = container.getContext();
        // Inflating with the container as parent but without attaching gives the page the right
        // layout params; the page is added to the container explicitly before returning, as
        // PagerAdapter expects.
        final View historyPage = LayoutInflater.from(context).inflate(R.layout.item_mileage_history, container, false);
        final UserDrivingMileagePlan userDrivingPlan = mUserDrivingPlans.get(position);
        final LinearLayout drivingBucketsContainer = (LinearLayout) historyPage.findViewById(R.id.mileage_content_container);
        final TextView averageTextView = (TextView) historyPage.findViewById(R.id.average_value);
        final TextView noPlansView = (TextView) historyPage.findViewById(R.id.no_driving_plans_text_view);
        final TextView earnedSavingsTextForNoPlans = (TextView) historyPage.findViewById(R.id.earned_savings_text);
        List<VehicleDrivingPlan> drivingPlanList = userDrivingPlan.mDrivingPlansList;
        // A vehicle without periods gets only the no-plans message, with no chart and no layout
        // listeners.
        if (drivingPlanList == null || drivingPlanList.isEmpty()) {
            CLog.v(TAG, "no driving plans for current vehicle in mileage history adapter");
            noPlansView.setVisibility(View.VISIBLE);
            container.addView(historyPage);
            return historyPage;
        }
        noPlansView.setVisibility(View.GONE);
        final double averageDistance = calculateAverageDistance(userDrivingPlan.mDrivingPlansList);
        if (mShouldUseMiles) {
            // The average is already rounded, so the int cast only drops a zero fraction.
            averageTextView.setText(context.getString(R.string.miles_pattern, (int) averageDistance));

        } else {
            averageTextView.setText(context.getString(R.string.km_pattern, (int) averageDistance));
        }
        CLog.v(TAG, "Driving plans list size " + userDrivingPlan.mDrivingPlansList.size());

        for (int i = 0; i < userDrivingPlan.mDrivingPlansList.size(); i++) {
            // Inflating against drivingBucketsContainer gives the bucket LinearLayout.LayoutParams
            // before it is attached, and makeGraphBarsDynamic casts to that type.
            final View infoBucketView = LayoutInflater.from(context).inflate(R.layout.item_info_bucket, drivingBucketsContainer, false);
            VehicleDrivingPlan vehicleDrivingPlan = userDrivingPlan.mDrivingPlansList.get(i);
            TextView savingsTextView = (TextView) infoBucketView.findViewById(R.id.savings);
            savingsTextView.setTypeface(savingsTextView.getTypeface(), Typeface.BOLD);
            // A null credit period shows the no-credit text instead of formatting an absent value.
            savingsTextView.setText(vehicleDrivingPlan.isCreditPeriodNull() ? (context.getResources().getString(R.string.mileage_no_credit_display_text)) : context.getResources().getString(R.string.savings_pattern, vehicleDrivingPlan.getCreditPeriod()));
            // INVISIBLE hides the savings but keeps their space, so the bucket layout does not
            // shift; the page's earned-savings label is hidden as well, once for each bucket.
            if (mileageConfig.isVerificationMode()) {
                savingsTextView.setVisibility(View.INVISIBLE);
                earnedSavingsTextForNoPlans.setVisibility(View.INVISIBLE);
            }
            TextView periodTextView = (TextView) infoBucketView.findViewById(R.id.period);
            periodTextView.setText(getDatePeriod(vehicleDrivingPlan.startDate, vehicleDrivingPlan.endDate, userDrivingPlan.mDrivingPlansList.size()));
            TextView countTextView = (TextView) infoBucketView.findViewById(R.id.distance);
            countTextView.setTypeface(countTextView.getTypeface(), Typeface.BOLD);
            countTextView.setText(String.valueOf((int) Math.round(vehicleDrivingPlan.getDistanceDriven(mShouldUseMiles))));
            // Registers this bucket's width listener before the bucket is attached; the listener
            // fires on the container's next layout.
            makeGraphBarsDynamic(infoBucketView, drivingBucketsContainer, userDrivingPlan);
            drivingBucketsContainer.addView(infoBucketView);

        }
        final LinearLayout average_container = (LinearLayout) historyPage.findViewById(R.id.average_container);
        final double maxDistance = calculateMaxDistance(userDrivingPlan.mDrivingPlansList);
        int averageTextHeight = context.getResources().getDimensionPixelSize(R.dimen.height_bar_small_element);
        // Vertical pixels not available to bars: one small element plus two smaller elements.
        final int heightOfOtherElementsOfGraph = averageTextHeight + (context.getResources().getDimensionPixelSize(R.dimen.height_bar_smaller_element) * 2);
        // distance chart
        drivingBucketsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the chart is computed once, on the first
                // layout after the page is built.
                drivingBucketsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                calculateChart(drivingBucketsContainer, maxDistance, averageDistance, userDrivingPlan.mDrivingPlansList, average_container, heightOfOtherElementsOfGraph);
            }
        });

        container.addView(historyPage);
        return historyPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Gives each bucket an equal share of the measured container width: the measured width minus
     * the end margin and the bar start-margin dimension, divided by the period count and
     * truncated. For example, 1000 - 20 - 40 = 940 px over 6 periods gives 156 px. Each call adds
     * its own one-shot listener.
     */
    public void makeGraphBarsDynamic(View infoBucket, LinearLayout drivingBucketsContainer, UserDrivingMileagePlan userDrivingPlan) {
        final LinearLayout.LayoutParams infoBucketLayoutParams = (LinearLayout.LayoutParams) infoBucket.getLayoutParams();

        drivingBucketsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                drivingBucketsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams marginLayoutParam = (ViewGroup.MarginLayoutParams) drivingBucketsContainer.getLayoutParams();
                int marginEnd = marginLayoutParam.getMarginEnd();
                float containerWidth = drivingBucketsContainer.getMeasuredWidth() - marginEnd - drivingBucketsContainer.getContext().getResources().getDimensionPixelSize(R.dimen.mileage_history_card_bar_margin_start);
                infoBucketLayoutParams.width = (int) (containerWidth / (float) userDrivingPlan.mDrivingPlansList.size());
                // The params object is changed in place after layout, so a new layout pass must be
                // requested for the width to take effect.
                infoBucket.requestLayout();

            }
        });
    }

    /**
     * Null or empty input is logged and ignored, which leaves the current pages in place.
     * Otherwise the contents are copied into the adapter's own list, so later changes to the
     * caller's list appear only after another call.
     */
    public void showHistory(List<UserDrivingMileagePlan> userDrivingPlansList) {
        if (userDrivingPlansList == null || userDrivingPlansList.isEmpty()) {
            CLog.e(TAG, "Mileage history sent to adapter is null");
            return;
        }
        mUserDrivingPlans.clear();
        mUserDrivingPlans.addAll(userDrivingPlansList);
        notifyDataSetChanged();
    }

    public boolean showInfoIcon(int index) {
        // index must be a valid page position; the result is true only when that vehicle has at
        // least one period.
        List<VehicleDrivingPlan> drivingPlanList = mUserDrivingPlans.get(index).mDrivingPlansList;
        return drivingPlanList != null && !drivingPlanList.isEmpty();
    }
}
