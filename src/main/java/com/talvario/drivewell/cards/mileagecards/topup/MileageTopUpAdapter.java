/*
 * Feeds a ViewPager with one page per user mileage plan, each showing the last top-up, the
 * distance left and the days left before the mileage expires. updateTopUpView replaces the backing
 * list and instantiateItem inflates pages from it on demand. Each page's view is also its page
 * key, which is why destroyItem and isViewFromObject work on the view itself. Distances arrive in
 * kilometres and are shown in miles or kilometres according to the preference fixed at
 * construction.
 */
package com.talvario.drivewell.cards.mileagecards.topup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.talvario.drivewell.R;
import com.talvario.drivewell.managers.models.UserDrivingMileagePlan;
import com.talvario.drivewell.managers.models.VehicleDrivingPlan;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class MileageTopUpAdapter extends PagerAdapter {

    private static final String TAG = "MileageTopUpAdapter";
    private static final String FONT_FAMILY_NAME = "sf_pro_text_bold";

    private Typeface mCurrentCardTypeFace;
    private final List<UserDrivingMileagePlan> mUserDrivingPlanList = new ArrayList<>();
    private final boolean mIsMilesPreferred;

    public MileageTopUpAdapter(boolean isMilesPreferred) {
        mIsMilesPreferred = isMilesPreferred;
    }

    /**
     * Counts whole days from now to the expiry and adds one, so an expiry less than a full day
     * ahead shows 1 and one 2 days and some hours ahead shows 3. A negative count clamps to 0. The
     * string must be a form Joda's DateTime constructor accepts.
     */
    private int calculateDaysRemaining(String expirationDate) {
        DateTime currentDate = new DateTime();
        DateTime expirationDateTime = new DateTime(expirationDate);
        Days daysBetween = Days.daysBetween(currentDate, expirationDateTime);
        int expirationDays = daysBetween.getDays();
        return (expirationDays < 0) ? 0 : ++expirationDays;
    }

    /**
     * Purchased minus used kilometres, converted to miles when preferred, then rounded and floored
     * at 0. For example, 500 purchased and 120.4 used gives 379.6, shown as 380 km, while 500
     * purchased and 620 used gives 0 rather than -120.
     */
    private int getDistanceRemaining(VehicleDrivingPlan planList) {
        double mileageRemaining = planList.distanceKmPurchased - planList.distanceKmUsedYouth;
        return Math.max((mIsMilesPreferred ? (int) Math.round(Utils.getAsMiles(mileageRemaining)) : (int) Math.round(mileageRemaining)), 0);
    }

    /**
     * Rounded after any miles conversion; unlike the remaining distance it is not floored at zero.
     */
    private int getLastTopUpValue(VehicleDrivingPlan planList) {
        return (int) (mIsMilesPreferred ? Math.round(Utils.getAsMiles(planList.distanceKmLastPurchased)) : Math.round(planList.distanceKmLastPurchased));
    }

    /**
     * Loaded on first use and then shared by every page, so later calls ignore their context.
     */
    private Typeface getTypeFace(Context context) {
        if (mCurrentCardTypeFace == null) {
            mCurrentCardTypeFace = context.getResources().getFont(R.font.sf_pro_text_bold);
        }
        return mCurrentCardTypeFace;
    }

    /**
     * Reads only the first plan. instantiateItem calls this only for a non-empty list, and
     * MileageTopUpCard trims each list to its current plan beforehand.
     */
    private void handleViewsWithData(Context context, View itemView, UserDrivingMileagePlan drivingPlan) {
        VehicleDrivingPlan planList = drivingPlan.mDrivingPlansList.get(0);

        TextView tvLastTopUpValue = itemView.findViewById(R.id.last_top_up_value);
        tvLastTopUpValue.setTypeface(getTypeFace(context));
        tvLastTopUpValue.setText(String.valueOf(getLastTopUpValue(planList)));

        TextView tvDistanceRemainingValue = itemView.findViewById(R.id.distance_remaining_value);
        tvDistanceRemainingValue.setTypeface(getTypeFace(context));
        tvDistanceRemainingValue.setText(String.valueOf(getDistanceRemaining(planList)));

        TextView tvDaysRemainingValue = itemView.findViewById(R.id.days_remaining_value);
        tvDaysRemainingValue.setTypeface(getTypeFace(context));
        tvDaysRemainingValue.setText(String.valueOf(calculateDaysRemaining(planList.mileageExpirationDate)));

        TextView tvDistanceRemainingLabel = itemView.findViewById(R.id.distance_remaining_label);
        if (mIsMilesPreferred) {
            tvDistanceRemainingLabel.setText(context.getString(R.string.miles_remaining));
        } else {
            tvDistanceRemainingLabel.setText(context.getString(R.string.km_remaining));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Without a context the bare vehicle name is returned, because the title pattern resource
     * cannot be read.
     */
    public String getCardTitle(Context context, String vehicleName) {
        String cardTitle = vehicleName;

        if (context != null) {
            cardTitle = context.getString(R.string.top_up_title_pattern, vehicleName);
        }
        return cardTitle;
    }

    @Override
    public int getCount() {
        return mUserDrivingPlanList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated unattached, because the pager contract has the adapter add the view itself
        // below and return it as the page key.
        View view = inflater.inflate(R.layout.item_mileage_topup, container, false);
        UserDrivingMileagePlan userDrivingPlan = mUserDrivingPlanList.get(position);

        View noDataView = view.findViewById(R.id.item_empty_text_view);
        TextView cardTitle = view.findViewById(R.id.mileage_top_up_card_title);
        cardTitle.setTypeface(cardTitle.getTypeface(), Typeface.BOLD);

        // A null entry or a blank vehicle name falls back to the generic stock title.
        if (userDrivingPlan == null || TextUtils.isEmpty(userDrivingPlan.mVehicleName)) {
            cardTitle.setText(context.getString(R.string.monthly_mileage_stock_title));
        } else {
            cardTitle.setText(getCardTitle(context, userDrivingPlan.mVehicleName));
        }

        // A page without plans shows the empty-state text instead of filling the value fields,
        // which need a first element.
        if (userDrivingPlan == null || (userDrivingPlan.mDrivingPlansList == null || userDrivingPlan.mDrivingPlansList.isEmpty())) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            handleViewsWithData(context, view, userDrivingPlan);
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void updateTopUpView(List<UserDrivingMileagePlan> userDrivingPlanList) {
        // Null or empty input keeps the current pages and only logs, so this path never empties
        // the pager.
        if (userDrivingPlanList == null || userDrivingPlanList.isEmpty()) {
            CLog.i(TAG, " Unable to update TopUp View Pager");
            return;
        }
        // Copied into the adapter's own list, so later changes to the caller's list are not seen
        // until the next call.
        mUserDrivingPlanList.clear();
        mUserDrivingPlanList.addAll(userDrivingPlanList);
        notifyDataSetChanged();
    }
}
