/*
 * Dashboard card that hosts a swipeable pager of mileage top-up pages with a page indicator.
 * createView builds the pager and its adapter, so it must run before the other overrides, which
 * use the views and adapter it stores. Each plan passed to filterDrivingPlans is trimmed to its
 * current vehicle plan and collected. updatePagerAdapter then hands the whole collection to the
 * adapter.
 */
package com.talvario.drivewell.cards.mileagecards.topup;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.cards.mileagecards.BaseMileageDashboardCard;
import com.talvario.drivewell.indicator.PageIndicator;
import com.talvario.drivewell.managers.DrivingPlansUtil;
import com.talvario.drivewell.managers.models.UserDrivingMileagePlan;
import com.talvario.drivewell.managers.models.VehicleDrivingPlan;

import java.util.ArrayList;
import java.util.List;

public class MileageTopUpCard extends BaseMileageDashboardCard {
    private static final String TAG = "MileageTopUpCard";

    //No Data Components
    private ViewGroup mNoDataViewGroup;
    private View mViewPagerParent;
    private MileageTopUpAdapter mMileageTopUpAdapter;
    private final List<UserDrivingMileagePlan> mUserDrivingPlanListTopUp = new ArrayList<>();

    public MileageTopUpCard() {
        super(R.layout.card_mileage_top_up);
    }

    @Override
    public View createView() {
        super.createView();
        View view = getCardView();

        TextView textViewNoData = (TextView) view.findViewById(R.id.card_no_data_title_top_up);
        textViewNoData.setTypeface(textViewNoData.getTypeface(), Typeface.BOLD);

        mNoDataViewGroup = mCardView.findViewById(R.id.no_data_view_group);
        mViewPagerParent = mCardView.findViewById(R.id.view_pager_parent);

        ViewPager topUpViewPager = mCardView.findViewById(R.id.content_top_up);
        PageIndicator pageIndicator = mCardView.findViewById(R.id.top_up_page_indicator);
        // The miles preference is read once here, and the adapter keeps it for its whole lifetime.
        mMileageTopUpAdapter = new MileageTopUpAdapter(mActivity.isMilesPreferred());
        topUpViewPager.setAdapter(mMileageTopUpAdapter);
        pageIndicator.setViewPager(topUpViewPager);
        return view;
    }

    @Override
    public void filterDrivingPlans(UserDrivingMileagePlan userDrivingPlan) {
        // Trims the plan's own list in place to the single current plan, or to empty when none is
        // found. The adapter then reads that one element or shows its empty text. The plan is
        // collected even when its list is null or empty.
        List<VehicleDrivingPlan> driverPlansList = userDrivingPlan.mDrivingPlansList;
        if (driverPlansList != null && !driverPlansList.isEmpty()) {
            VehicleDrivingPlan latestDrivingPlan = DrivingPlansUtil.getCurrentDrivingPlan(driverPlansList, false);
            driverPlansList.clear();
            if (latestDrivingPlan != null) {
                driverPlansList.add(latestDrivingPlan);
            }
            userDrivingPlan.mDrivingPlansList = driverPlansList;
        }
        mUserDrivingPlanListTopUp.add(userDrivingPlan);
    }

    @Override
    public void toggleNoDataView(boolean visibility) {
        // true means there is data, so the pager is shown and the empty-state group hidden; false
        // does the reverse.
        mNoDataViewGroup.setVisibility(visibility ? View.GONE : View.VISIBLE);
        mViewPagerParent.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updatePagerAdapter() {
        mMileageTopUpAdapter.updateTopUpView(mUserDrivingPlanListTopUp);
    }
}
