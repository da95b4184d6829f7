/*
 * Builds the verification card's view and pager. createView binds the layout and attaches a
 * VerificationPagerAdapter and page indicator, and the later calls from the base class rely on
 * that: toggleNoDataView and updatePagerAdapter use mBinding and mAdapter, which only createView
 * sets. Each filterDrivingPlans call trims one vehicle's plan list to the single plan
 * DrivingPlansUtil picks, then appends the vehicle to mUserPlans. updatePagerAdapter copies that
 * list into the adapter, which inflates one page per vehicle from the first remaining plan.
 */
package com.talvario.drivewell.cards.mileagecards.verification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.talvario.drivewell.R;
import com.talvario.drivewell.cards.mileagecards.BaseMileageDashboardCard;
import com.talvario.drivewell.databinding.ItemMileageVerificationBinding;
import com.talvario.drivewell.databinding.MileageVerificationCardBinding;
import com.talvario.drivewell.managers.DrivingPlansUtil;
import com.talvario.drivewell.managers.models.UserDrivingMileagePlan;
import com.talvario.drivewell.managers.models.VehicleDrivingPlan;
import com.talvario.drivewell.util.DateTimeUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard card of the mileage verification mode: one pager page per vehicle with its
 * current verification period (dates, days left) and the distance driven in it so far, or a note
 * when the vehicle has no drives in the period.
 */
public class MileageVerificationCard extends BaseMileageDashboardCard {

    /**
     * Only appended to, one entry per filterDrivingPlans call, in call order; the base class's
     * once-per-card guard keeps this to a single pass.
     */
    private final List<UserDrivingMileagePlan> mUserPlans = new ArrayList<>();
    private MileageVerificationCardBinding mBinding;
    private VerificationPagerAdapter mAdapter;

    public MileageVerificationCard() {
        super(R.layout.mileage_verification_card);
    }

    @Override
    public View createView() {
        super.createView();
        mBinding = MileageVerificationCardBinding.bind(mCardView);
        // The unit preference is read once here, so a later change shows only after createView
        // runs again and builds a new adapter.
        mAdapter = new VerificationPagerAdapter(mActivity.isMilesPreferred());
        mBinding.mileageVerificationContent.setAdapter(mAdapter);
        mBinding.mileagePageIndicator.setViewPager(mBinding.mileageVerificationContent);
        return mCardView;
    }

    /** Keeps only the vehicle's current plan, then adds its page. */
    @Override
    public void filterDrivingPlans(UserDrivingMileagePlan user) {
        List<VehicleDrivingPlan> plans = user.mDrivingPlansList;
        // A null or empty list is left as is, so the vehicle still gets a page, showing only the
        // no-drives note.
        if (plans != null && !plans.isEmpty()) {
            VehicleDrivingPlan current = DrivingPlansUtil.getCurrentDrivingPlan(plans, true);
            // The list is trimmed in place (the base class hands over a copy), leaving at most one
            // plan; with no current plan it ends up empty.
            plans.clear();
            if (current != null) {
                plans.add(current);
            }
        }
        mUserPlans.add(user);
    }

    @Override
    public void toggleNoDataView(boolean showPlans) {
        mBinding.verificationCardViewPagerGroup.setVisibility(showPlans ? View.VISIBLE : View.GONE);
        mBinding.noDataViewGroupVerification.setVisibility(showPlans ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updatePagerAdapter() {
        mAdapter.setPlans(mUserPlans);
        // With one vehicle the dots are hidden; two or more vehicles show them.
        mBinding.mileagePageIndicator.setVisibility(mUserPlans.size() > 1 ? View.VISIBLE : View.GONE);
    }

    static class VerificationPagerAdapter extends PagerAdapter {
        /**
         * For example, a period from 5 March to 4 April prints as "Mar 5 - Apr 4".
         */
        private final DateTimeFormatter mDateFormatter = DateTimeFormat.forPattern("MMM d");
        private final boolean mIsMilesPreferred;
        private final List<UserDrivingMileagePlan> mPlans = new ArrayList<>();

        VerificationPagerAdapter(boolean isMilesPreferred) {
            mIsMilesPreferred = isMilesPreferred;
        }

        void setPlans(List<UserDrivingMileagePlan> plans) {
            mPlans.clear();
            // Copies the list, so later appends to the card's list reach the pager only through
            // another setPlans call.
            mPlans.addAll(plans);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPlans.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            ItemMileageVerificationBinding page = ItemMileageVerificationBinding.inflate(LayoutInflater.from(context), container, false);
            UserDrivingMileagePlan user = mPlans.get(position);
            page.itemVerificationCardTitle.setText(context.getString(R.string.mileage_pattern, user.mVehicleName));
            List<VehicleDrivingPlan> plans = user.mDrivingPlansList;
            if (plans != null && !plans.isEmpty()) {
                VehicleDrivingPlan plan = plans.get(0);
                DateTime start = new DateTime(plan.startDate);
                DateTime end = new DateTime(plan.endDate);
                page.earnedSavingsDates.setText(mDateFormatter.print(start) + " - " + mDateFormatter.print(end));
                page.daysRemainingValue.setText(DateTimeUtils.INSTANCE.getDaysRemainingIgnoringTime(new DateTime(), end));
                // Rounded to the nearest whole unit, so 12.5 shows as 13 and 12.4 as 12.
                page.trialKms.setText(String.valueOf((int) Math.round(plan.getDistanceDriven(mIsMilesPreferred))));
                // With zero trips the note appears while the dates and distance are still filled
                // in.
                page.noDrives.setVisibility(plan.tripCountTotalPeriod > 0 ? View.GONE : View.VISIBLE);
            } else {
                page.noDrives.setVisibility(View.VISIBLE);
            }
            // The adapter adds the page to the container itself, and the returned view is the key
            // that isViewFromObject matches.
            container.addView(page.getRoot());
            return page.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as gone on notifyDataSetChanged, so the pager rebuilds all pages
            // from the new plans and keeps none of the old ones.
            return POSITION_NONE;
        }
    }
}
