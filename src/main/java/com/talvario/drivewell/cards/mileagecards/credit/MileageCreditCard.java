/*
 * A dashboard card that shows mileage credit as pages in a ViewPager. createView inflates the card
 * through the superclass, finds its views and attaches an adapter that starts empty and uses the
 * activity's unit preference, which is then fixed. filterDrivingPlans cuts each user's vehicle
 * plans down to the current plan and gathers the users in a list. updatePagerAdapter pushes that
 * list to the adapter. createView must run before toggleNoDataView or updatePagerAdapter, because
 * both use fields that are set only in createView and stay null until then.
 */
package com.talvario.drivewell.cards.mileagecards.credit;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.cards.mileagecards.BaseMileageDashboardCard;
import com.talvario.drivewell.indicator.CirclePageIndicator;
import com.talvario.drivewell.managers.DrivingPlansUtil;
import com.talvario.drivewell.managers.models.UserDrivingMileagePlan;
import com.talvario.drivewell.managers.models.VehicleDrivingPlan;
import com.talvario.sdk.CLog;

import java.util.ArrayList;
import java.util.List;

public class MileageCreditCard extends BaseMileageDashboardCard {

    private static final String TAG = "MonthlyCreditCardManager";
    private View noDataView;
    private View mPagerViewGroup;
    private CirclePageIndicator indicator;
    /**
     * Collects users across calls and is never cleared in this class, so calling
     * filterDrivingPlans again with the same user adds a second page.
     */
    private final List<UserDrivingMileagePlan> mUserDrivingPlanListCredit = new ArrayList<>();
    private MileageCreditViewPagerAdapter mMileagePagerAdapter;

    public MileageCreditCard() {
        super(R.layout.card_monthly_credit);
    }

    @Override
    public View createView() {
        super.createView();
        TextView textView = (TextView) mCardView.findViewById(R.id.monthly_credit_card_title);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        noDataView = mCardView.findViewById(R.id.no_data_view_group_credit);
        mPagerViewGroup = mCardView.findViewById(R.id.credit_card_view_pager_group);
        indicator = (CirclePageIndicator) mCardView.findViewById(R.id.page_indicator);
        ViewPager viewPager = (ViewPager) mCardView.findViewById(R.id.mileage_credit_content);
        // Passing null leaves the adapter with zero pages until updatePagerAdapter gives it data.
        mMileagePagerAdapter = new MileageCreditViewPagerAdapter(null, mActivity.isMilesPreferred());
        viewPager.setAdapter(mMileagePagerAdapter);
        indicator.setViewPager(viewPager);
        return mCardView;
    }

    @Override
    public void filterDrivingPlans(UserDrivingMileagePlan user) {
        // The user's list is changed in place: for example, three plans with one current leave a
        // single entry, and no current plan leaves the list empty.
        List<VehicleDrivingPlan> mDrivingPlansList = user.mDrivingPlansList;
        if (mDrivingPlansList != null && !mDrivingPlansList.isEmpty()) {
            // Keep only the currently active driving plan
            VehicleDrivingPlan currentPlanVehicle =
                    DrivingPlansUtil.getCurrentDrivingPlan(mDrivingPlansList, true);
            mDrivingPlansList.clear();
            if (currentPlanVehicle != null) {
                mDrivingPlansList.add(currentPlanVehicle);
            }
            user.mDrivingPlansList = mDrivingPlansList;
        }
        // The user is added even when the plan list was null or empty; the adapter then shows a
        // page with only the title filled in.
        mUserDrivingPlanListCredit.add(user);
        CLog.i(TAG,"Number of User Driving Plans Credit in the List: " + mUserDrivingPlanListCredit.size());
    }

    @Override
    public void toggleNoDataView(boolean showNoMileageView) {
        // False hides the pager and shows the no-data view; true does the opposite.
        if (!showNoMileageView) {
            mPagerViewGroup.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        mPagerViewGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePagerAdapter() {
        mMileagePagerAdapter.updateNotifyDataSet(mUserDrivingPlanListCredit);
        // The page indicator appears only with two or more users; one user hides it. An empty list
        // is ignored by the adapter, so its old pages stay.
        indicator.setVisibility(mUserDrivingPlanListCredit.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
