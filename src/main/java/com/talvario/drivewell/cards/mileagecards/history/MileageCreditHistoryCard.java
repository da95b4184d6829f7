/*
 * Shows a dashboard card with one swipeable page per vehicle of past mileage periods, backed by
 * MileageHistoryPagerAdapter. createView must run first: it reads the bar limit and the mileage
 * config, then wires the ViewPager, the page indicator and the page-change listener. Each
 * vehicle's plan is then passed to filterDrivingPlans, which trims and reorders its periods and
 * appends the plan to a shared history list. updatePagerAdapter hands that list to the adapter and
 * refreshes the title, info icon and indicator, while toggleNoDataView switches between the pager
 * and a no-plans message on the UI thread.
 */
package com.talvario.drivewell.cards.mileagecards.history;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.MileageConfig;
import com.talvario.drivewell.cards.mileagecards.BaseMileageDashboardCard;
import com.talvario.drivewell.indicator.CirclePageIndicator;
import com.talvario.drivewell.managers.DrivingPlansUtil;
import com.talvario.drivewell.managers.models.UserDrivingMileagePlan;
import com.talvario.drivewell.managers.models.VehicleDrivingPlan;
import com.talvario.drivewell.util.ConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MileageCreditHistoryCard extends BaseMileageDashboardCard {
    private static final String TAG = "MileageCreditHistoryCard";

    private ViewPager mViewPager;
    private MileageHistoryPagerAdapter mMileageHistoryAdapter;
    /**
     * Vehicle plans gathered by filterDrivingPlans in call order; the card only appends to it, and
     * the adapter receives the whole list on each updatePagerAdapter call.
     */
    private final List<UserDrivingMileagePlan> mUserDrivingPlanListHistory = new ArrayList<>();
    private CirclePageIndicator indicator;
    private TextView cardTitle;
    private TextView mNoPlansTextView;
    private ImageView mInfoIcon;
    private MileageConfig mMileageConfig;
    /**
     * Upper bound on periods kept per vehicle, read from remote config in createView with the
     * integer resource as the default, so it must be set before filterDrivingPlans runs.
     */
    private int maxNumberOfBars;

    public MileageCreditHistoryCard() {
        super(R.layout.card_mileage_history);
    }

    // only to be called from the UI thread
    private void toggleNoDataViewInternal(boolean hideCard) {
        // A true argument shows the pager and hides the message; false does the reverse and resets
        // the title to the stock title, since no vehicle name applies to an empty card.
        if (hideCard) {
            mNoPlansTextView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            mNoPlansTextView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            cardTitle.setText(mActivity.getString(R.string.mileage_history_stock_title));
        }
    }


    private void mileageHistoryInfoDialog() {
        AlertDialog.Builder infoDialog = new AlertDialog.Builder(getActivity());
        View alertView = mActivity.getLayoutInflater().inflate(R.layout.discount_info_dialog, null);
        TextView description = (TextView) alertView.findViewById(R.id.dialog_description);
        ImageButton cancelButton = (ImageButton) alertView.findViewById(R.id.cancel_button);
        TextView header = (TextView) alertView.findViewById(R.id.dialog_header);
        header.setVisibility(View.GONE);
        String mileageDescription = mActivity.getMarketingString("MILEAGE_HISTORY_INFO_DESCRIPTION");
        // A non-empty marketing string takes precedence; an empty one falls back to the bundled
        // resource text.
        if (mileageDescription.isEmpty()) {
            mileageDescription = mActivity.getString(R.string.mileage_alert_info);
        }
        description.setText(mileageDescription);
        infoDialog.setView(alertView);
        AlertDialog dialog = infoDialog.create();

        cancelButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }


    private void setCardTitle(String vehicleName) {
        cardTitle.setText(mActivity.getResources().getString(R.string.mileage_history_title, vehicleName));

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            setCardTitle(mMileageHistoryAdapter.getCardTitle(position));
            // The icon shows only when the resource flag allows it and the selected vehicle has at
            // least one period; when shown, its click listener is set again on each selection.
            boolean toShowInfoIcon = mActivity.getResources().getBoolean(R.bool.showMileageHistoryInfoDialog) && mMileageHistoryAdapter.showInfoIcon(position);
            mInfoIcon.setVisibility(toShowInfoIcon ? View.VISIBLE : View.GONE);
            if (toShowInfoIcon) {
                mInfoIcon.setOnClickListener(v -> mileageHistoryInfoDialog());
            }
        }
    };

    @Override
    public View createView() {
        super.createView();
        maxNumberOfBars = ConfigUtils.getConfigValue(mActivity.getString(R.string.mobile_config_key_number_of_bars_in_historyCard), mActivity.getResources().getInteger(R.integer.max_mileage_history_bars));
        mMileageConfig = MileageConfig.getMileageConfig(mActivity);
        cardTitle = (TextView) mCardView.findViewById(R.id.history_card_title);
        mNoPlansTextView = (TextView) mCardView.findViewById(R.id.no_driving_plans_card);
        cardTitle.setTypeface(cardTitle.getTypeface(), Typeface.BOLD);
        mViewPager = (ViewPager) mCardView.findViewById(R.id.content_history);
        indicator = (CirclePageIndicator) mCardView.findViewById(R.id.page_indicator);
        mInfoIcon = (ImageView) mCardView.findViewById(R.id.info_icon);
        // The miles preference is fixed into the adapter here, so distances stay in the unit read
        // at view creation.
        mMileageHistoryAdapter = new MileageHistoryPagerAdapter(mActivity.isMilesPreferred(), mMileageConfig);
        mViewPager.setAdapter(mMileageHistoryAdapter);
        indicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(pageChangeListener);


        return mCardView;

    }

    @Override
    public void filterDrivingPlans(UserDrivingMileagePlan userDrivingMileagePlan) {
        List<VehicleDrivingPlan> drivingPlansList = userDrivingMileagePlan.mDrivingPlansList;
        // A null or empty list skips trimming, and the plan is still appended unchanged below, so
        // its page shows the no-plans text.
        if (drivingPlansList != null && !drivingPlansList.isEmpty()) {
            List<VehicleDrivingPlan> bufferList = new ArrayList<>();

            // The second argument is true when the config leaves the current period out of
            // history; the emptiness check below reads the same list after this call.
            DrivingPlansUtil.filterDrivingPlansHistory(drivingPlansList, !mMileageConfig.includeCurrentPeriodInHistory);

            if (!drivingPlansList.isEmpty()) {
                int numberOfBars = 0;
                // Copies entries from the front until maxNumberOfBars are taken; the check comes
                // after the add, so at least one entry is kept even when the limit is zero or
                // less. For example, a limit of 6 with 10 entries keeps indices 0 to 5.
                for (int i = 0; i < drivingPlansList.size(); i++) {
                    bufferList.add(drivingPlansList.get(i));
                    numberOfBars++;
                    if (numberOfBars >= maxNumberOfBars) {
                        break;
                    }
                }
                // Reversal puts the last kept entry first, so kept indices 0 to 5 are shown as 5
                // down to 0.
                if (bufferList.size() > 1) {
                    Collections.reverse(bufferList);
                }
            }
            // The plan's list is replaced by the trimmed copy, which is empty if filtering left
            // nothing.
            userDrivingMileagePlan.mDrivingPlansList = bufferList;
        }
        mUserDrivingPlanListHistory.add(userDrivingMileagePlan);
    }

    @Override
    public void toggleNoDataView(boolean hideCard) {
        // Posts the view changes to the UI thread, so callers on any thread may use this.
        mActivity.runOnUiThread(() -> toggleNoDataViewInternal(hideCard));
    }

    @Override
    public void updatePagerAdapter() {
        // The adapter ignores an empty list and keeps its previous pages.
        mMileageHistoryAdapter.showHistory(mUserDrivingPlanListHistory);
        // onPageSelected does not fire for the page shown first, so the title and info icon are set here.
        pageChangeListener.onPageSelected(mViewPager.getCurrentItem());
        // The dot indicator appears only with two or more vehicle pages.
        indicator.setVisibility(mUserDrivingPlanListHistory.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
