/*
 * Shows the driving tips as swipeable pages with a circle indicator. onActivityCreated sets up the
 * adapter with a single "no tips" placeholder page and binds the pager and indicator. Each resume
 * observes the score manager from DataCache, and each time it emits, the stored tips are loaded
 * and a pull is requested. DrivingTips results are handled by the @Subscribe method onTipsChanged.
 * For cached or successful results it filters by the configured categories when that option is on,
 * falls back to the placeholder if nothing is left, updates the adapter and re-binds the indicator
 * at the first page in reading order.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TipsViewPagerFragmentAdapter;
import com.talvario.drivewell.indicator.CirclePageIndicator;
import com.talvario.drivewell.indicator.PageIndicator;
import com.talvario.drivewell.managers.ScoreManager;
import com.talvario.drivewell.types.DrivingTip;
import com.talvario.drivewell.types.DrivingTips;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.UILayoutDirection;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.Delay;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment containing the ViewPager and PagerIndicator of the driving tips.
 * these will be regenerated whenever fragment is resumed.
 */
public class TipsViewPagerFragment extends DwFragment {
    public static final String TAG = "TipsViewPagerFragment";

    /**
     * The pager, indicator and adapter are set in onActivityCreated; onTipsChanged uses mAdapter
     * and mPager without checks, so it must not run before then.
     */
    ViewPager mPager;
    PageIndicator mIndicator;
    TipsViewPagerFragmentAdapter mAdapter;
    protected Model mModel;
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDefault.TIPS;

    /**
     * Loads the tips and then requests a pull, in that order; Delay.OK and the null second
     * argument are passed through as they stand.
     */
    private static void loadAndPullTips(ScoreManager sm) {
        sm.loadDrivingTips();
        sm.pullDrivingTips(Delay.OK, null);
    }

    public static TipsViewPagerFragment newInstance() {
        final TipsViewPagerFragment f = new TipsViewPagerFragment();
        CLog.v(TAG, "TipsViewPagerFragment newInstance");
        return f;
    }

    public static void refreshDrivingTips(ScoreManager sm) {
        loadAndPullTips(sm);
    }

    /**
     * The match is case-sensitive: "turning" gives CORNERING and "timeofday" gives TIME_OF_DAY,
     * but "Braking" or any unknown name gives NONE, and a null name throws NullPointerException in
     * the string switch.
     */
    public String getTipHandle(String tipName) {
        // maps a configured category name to its tip type handle
        switch (tipName) {
            case "braking":
                return "BRAKING";
            case "accel":
                return "ACCEL";
            case "turning":
                return "CORNERING";
            case "smoothness":
                return "SMOOTHNESS";
            case "speeding":
                return "SPEEDING";
            case "distance":
                return "DISTANCE";
            case "night":
                return "NIGHT";
            case "timeofday":
                return "TIME_OF_DAY";
            case "roads":
                return "ROADS";
            case "phoneUse":
                return "PHONE_USE";
            default:
                return "NONE";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mModel = mActivity.getModel();

        // The placeholder page means the pager is never bound to an empty adapter before real tips
        // arrive.
        DrivingTip noTips = new DrivingTip(getString(R.string.body_no_tips), "0");
        mAdapter = new TipsViewPagerFragmentAdapter(mActivity.getSupportFragmentManager(),
                new DrivingTips(Arrays.asList(noTips)), mActivity);

        // The pager and indicator are looked up in the activity's view tree, not in mFragmentView.
        mPager = (ViewPager) mActivity.findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        final CirclePageIndicator indicator = (CirclePageIndicator) mActivity.findViewById(R.id.indicator);
        mIndicator = indicator;
        indicator.setViewPager(mPager);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        indicator.setSnap(true);
    }

    @Subscribe
    public void onTipsChanged(DrivingTips tips) {
        CLog.d(TAG, "onTipsChanged " + tips);

        // Only cached or successful results replace the pages; a failed pull leaves the current
        // pages as they are.
        if (tips.isCached() || tips.isSuccess) {
            // Category filtering runs only when isSubConfigEnabled allows it for the
            // tips-categories config, with the isDrivingTipsConfigurable resource flag as its
            // third argument.
            if (ConfigUtils.isSubConfigEnabled(mActivity.getString(R.string.mobile_config_key_tips_categories),
                    mActivity.getString(R.string.mobile_sub_config_tips_categories_enabled),
                    mActivity.getResources().getBoolean(R.bool.isDrivingTipsConfigurable))) {
                // filter out the tips according to the configured categories
                List<String> categories = ConfigUtils.getSingleKeyList(
                        mActivity.getApplicationContext(), String.class,
                        R.string.mobile_config_key_tips_categories,
                        R.string.mobile_sub_config_categories);
                // An empty configured list falls back to the default_tips_categories resource
                // array rather than hiding every tip.
                if (categories.isEmpty()) {
                    categories = Arrays.asList(mActivity.getResources().getStringArray(R.array.default_tips_categories));
                }
                List<DrivingTip> filteredTips = new ArrayList<>();
                final List<DrivingTip> tipList = tips.tips;
                // Tips keep their source order. A tip is added once for each matching category, so
                // a list with "braking" twice adds every braking tip twice.
                for (DrivingTip tip : tipList) {
                    for (String category : categories) {
                        String tipCategory = getTipHandle(category);
                        // The mapped handle is compared with the string form of the tip's type, so
                        // a category that maps to NONE keeps only tips whose type prints as NONE.
                        if (tipCategory.equals(tip.getTipType().toString())) {
                            filteredTips.add(tip);
                        }
                    }
                }
                tips = new DrivingTips(filteredTips);
            }

            // This covers both an empty source and a filter that kept nothing, so the pager always
            // has at least the one placeholder page.
            if (tips.tips == null || tips.tips.size() == 0) {
                List<DrivingTip> newTips = new ArrayList<>();
                DrivingTip noTips = new DrivingTip(getString(R.string.body_no_tips), "0");
                newTips.add(noTips);
                tips = new DrivingTips(newTips);
            }

            for (DrivingTip tip : tips.tips) {
                CLog.d(TAG, "type=" + tip.getTipType());
            }
            mAdapter.UpdateTips(tips);
            final CirclePageIndicator indicator = (CirclePageIndicator) mActivity.findViewById(R.id.indicator);
            mIndicator = indicator;
            // In right-to-left layouts the pager starts on the last index, for example index 3 of
            // 4 tips, and otherwise on index 0.
            int startPositionIndex = UILayoutDirection.isRTL(mActivity) ? tips.tips.size() - 1 : 0;
            // The indicator is bound again after the adapter gets the new list, so its page count
            // matches the new tips.
            indicator.setViewPager(mPager, startPositionIndex);
            indicator.setSnap(true);
        } else {
            // ignore network failure
            CLog.v(TAG, "onTipsChanged: ignoring network failure");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.simple_circles;
        mTitleResId = R.string.menu_driving_tips;
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsLogger.logAnalytics(SCREEN, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsLogger.logAnalytics(SCREEN, true);

        // Clearing the observers tied to the view lifecycle owner before observing again leaves
        // one refresh callback per resume instead of adding another on every resume.
        DataCache.get().scoreManager.removeObservers(getViewLifecycleOwner());
        DataCache.get().scoreManager.observe(getViewLifecycleOwner(), manager -> refreshDrivingTips(manager));
    }
}
