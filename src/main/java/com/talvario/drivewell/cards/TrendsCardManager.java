/*
 * Drives a dashboard card that shows a score trend graph for one configured score handle, or a
 * blank placeholder. onActivityCreated shows the blank state and subscribes to the cached
 * score-history live data. Each update is narrowed to the configured handle and, when configured,
 * to scores after the profile's effective date. A series with at least two points is handed to a
 * list adapter; otherwise the placeholder stays. Tapping the overlay either opens the trends
 * screen or shows a toast, depending on whether data is present and on a resource flag.
 */
package com.talvario.drivewell.cards;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TrendsAdapter;
import com.talvario.drivewell.app.DashboardFragment;
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.DateScore;
import com.talvario.drivewell.types.ScoreHistory;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.TrendsUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.Profile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendsCardManager extends DashboardCardManager {

    public static final String TAG = "TrendsCardManager";
    protected ListView mOverallList;
    /**
     * Transparent view over the card that receives taps; its listener is replaced every time the
     * card switches between graph and blank state.
     */
    protected View mOverlay;
    protected LinearLayout mBlankGraph;
    /**
     * Hidden in createView and shown again in either state only when the nav-icon resource flag is
     * set; neither state hides it afterwards.
     */
    protected TextView mNavigateIcon;

    public TrendsCardManager() {
        super(R.layout.trends_layout);
    }

    @Override
    public View createView() {
        super.createView();
        mOverallList = mCardView.findViewById(R.id.overall_trend);
        mOverlay = mCardView.findViewById(R.id.transparent_overlay);
        mBlankGraph = mCardView.findViewById(R.id.blank_graph);
        mNavigateIcon = mCardView.findViewById(R.id.navigate_arrow);
        mNavigateIcon.setVisibility(View.GONE);
        TextView cardTitle = mCardView.findViewById(R.id.card_title);
        cardTitle.setTypeface(cardTitle.getTypeface(), Typeface.BOLD);
        return mCardView;
    }

    /**
     * With data, taps always open the trends screen; without data they do so only if
     * enableTrendsNavigationForNoData is true, else a no-trips toast appears. Both handlers log
     * the same tap event first.
     */
    public View.OnClickListener getClickListener(boolean hasData){
        if(hasData || mActivity.getResources().getBoolean(R.bool.enableTrendsNavigationForNoData)){
            return this::openTrendsFragment;
        }else {
            return this::showNoTripsToast;
        }
    }

    public void observeOnScoreHistoryData(){
        // Bound to the dashboard's view lifecycle owner, so updates stop when the view is
        // destroyed; an already cached value is delivered once the owner is active.
        DataCache.get().scoreHistory.observe(mDashboard.getViewLifecycleOwner(), this::handleScoreHistory);
    }

    @Override
    public View onActivityCreated(DashboardFragment dashboard, ViewGroup container) {
        View retval = super.onActivityCreated(dashboard, container);
        observeOnScoreHistoryData();
        // The card starts as the placeholder and stays so until a usable history arrives.
        showEmptyGraph();
        return retval;
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
    }

    /**
     * Inclusive: a score dated exactly at the effective date counts as on-or-before and is removed
     * by the filter.
     */
    private static boolean isScoreOnOrBefore(Date date, DateScore dateScore) {
        return dateScore.date.getTime()<=date.getTime();
    }

    private void openTrendsFragment(View v){
        mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW ,"button_tap", AppAnalyticsScreenDw.TRENDS_CARD, null);
        mActivity.showFragment("TrendsFragment");
    }

    private void showNoTripsToast(View v){
        mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW ,"button_tap", AppAnalyticsScreenDw.TRENDS_CARD, null);
        mActivity.toast(TAG, mDashboard.getString(R.string.dash_no_trends), Toast.LENGTH_SHORT);
    }

    private void handleScoreHistory(ScoreHistoryResponse scoreHistoryResponse) {
        // Without a context the availability check is skipped and the response is processed
        // anyway; with one, unavailable data goes straight to the blank state.
        if (mDashboard.getContext() == null ||
                TrendsUtils.Companion.isTrendsDataAvailable(scoreHistoryResponse, mDashboard.getContext())) {
            List<ScoreHistory> scoreHistoryList = scoreHistoryResponse.getScoreHistory();
            if (scoreHistoryList.isEmpty()) {

                Log.i(TAG, "onScoreHistoryResponse: isEmpty");
                showEmptyGraph();
                return;
            }

            List<ScoreHistory> showList = new ArrayList<>();
            String handle = getConfiguredHandleName();
            for (ScoreHistory item : scoreHistoryList) {
                // Only histories whose handle name matches the configured name, ignoring case, are
                // considered; a handle named OVERALL matches "overall".
                if (!item.handle.name().equalsIgnoreCase(handle)) {
                    continue;
                }

                // A trend needs at least two points; an empty or single-point series is skipped
                // and the loop keeps looking for another entry with the same handle.
                if (item.data != null && !item.data.isEmpty() && item.data.size() > 1) {
                    if(ConfigUtils.shouldFilterDataBasedOnEffectiveDate(mActivity)) {
                        Profile profile = DataCache.get().currentProfile.getValue();
                        Date effectiveDate = profile != null ? profile.effectiveDate : null;
                        final Date now = new Date();
                        // Filtering happens only once the effective date has been reached; a
                        // future effective date leaves the data untouched.
                        if (effectiveDate != null && now.getTime() >= effectiveDate.getTime()) {
                            // removeIf edits item.data in place, so the list held by the observed
                            // response object loses these scores as well.
                            item.data.removeIf(dateScore -> isScoreOnOrBefore(effectiveDate, dateScore));
                        }
                    }
                    // Re-checked after filtering: three points with two on or before the effective
                    // date leave one, so nothing is added.
                    if (item.data.size() > 1) {
                        showList.add(item);
                    }
                    // Stops at the first matching entry that had more than one point before
                    // filtering, even if filtering then dropped it, so the blank graph is shown
                    // rather than trying a later entry.
                    break;
                }
            }

            Log.i(TAG, "onScoreHistoryResponse empty=" + showList.isEmpty() + " size=" + showList.size());
            if (!showList.isEmpty()) {
                setupNonEmptyGraphUI(showList);
            } else
                showEmptyGraph();
        }else{
            showEmptyGraph();
        }
    }

    public void setupNonEmptyGraphUI(List<ScoreHistory> showList) {
        mOverallList.setVisibility(View.VISIBLE);
        mBlankGraph.setVisibility(View.GONE);
        // The window length passed to the adapter is 91 days when the 91-day trends option is on,
        // else 14.
        TrendsAdapter trendsAdapter = new TrendsAdapter(mActivity.getApplicationContext(),
                R.layout.trends_item, showList, true, false, TrendsUtils.Companion.show91DaysTrends(mActivity) ? 91 : 14);
        mOverallList.setAdapter(trendsAdapter);
        View.OnClickListener clickListener =getClickListener(true);
        mOverlay.setOnClickListener(clickListener);
        if (mActivity.getResources().getBoolean(R.bool.isDashTrendsCardNavIconEnabled)) {
            mNavigateIcon.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyGraph() {
        mOverallList.setVisibility(View.GONE);
        mBlankGraph.setVisibility(View.VISIBLE);
        View.OnClickListener clickListener = getClickListener(false);
        if (mActivity.getResources().getBoolean(R.bool.isDashTrendsCardNavIconEnabled)) {
            mNavigateIcon.setVisibility(View.VISIBLE);
        }
        mOverlay.setOnClickListener(clickListener);
    }

    /**
     * Maps the configured handle to its localized title, keeping the overall title for any handle
     * not listed, and inserts it into the empty-card title pattern.
     */
    private String formatEmptyTrendsTitle(){
        String handle = getConfiguredHandleName();
        Resources resources = mActivity.getResources();
        String display = resources.getString(R.string.trends_overall_title);
        switch (handle){
            case "NIGHT":
                display = resources.getString(R.string.trends_night_title);
                break;
            case "COVERAGE":
                display = resources.getString(R.string.trends_coverage_title);
                break;
            case "ACCELERATION":
                display = resources.getString(R.string.trends_acceleration_title);
                break;
            case "CORNERING":
                display = resources.getString(R.string.trends_cornering_title);
                break;
            case "BRAKING":
                display = resources.getString(R.string.trends_braking_title);
                break;
            case "SPEEDING":
                display = resources.getString(R.string.trends_speeding_title);
                break;
            case "DISTRACTION":
                display = resources.getString(R.string.trends_distraction_title);
                break;
            case "DISTANCE":
                display = resources.getString(R.string.trends_distance_title);
                break;
            case "ROADS":
                display = resources.getString(R.string.trends_roads_title);
                break;
            case "SMOOTHNESS":
                display = resources.getString(R.string.trends_smoothness_title);
                break;
            case "OVERALL":
                display = resources.getString(R.string.trends_overall_title);
                break;
            case "TIME_OF_DAY":
                display = resources.getString(R.string.trends_time_of_day_title);
                break;
        }
        return String.format(mActivity.getString(R.string.dash_empty_trend_card_title),
                display);
    }

    private String getConfiguredHandleName(){
        Resources resources = mActivity.getResources();
        // Reads the dashboard-trends config value with "overall" as default, then passes it
        // through Utils.getTrendsHandle before callers compare it against history handles.
        String handle = ConfigUtils.getConfigValue(resources.getString(R.string.mobile_config_key_dashboard_trends), "overall");
        handle = Utils.getTrendsHandle(handle);
        return handle;
    }

}
