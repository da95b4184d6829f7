/*
 * Shows the user's badges in a grid: each resume requests /mobile/v3/get_badges, and the response
 * reaches onBadgesChanged through the static applyBadges, which filters and reorders the badges
 * into a new BadgeAdapter for the grid. onCreate supplies the layout and title ids, onViewCreated
 * binds the grid that the response handler later fills, and resume and pause log the start and end
 * of the achievements screen to analytics.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.BadgeAdapter;
import com.talvario.drivewell.types.BadgesResponse;
import com.talvario.drivewell.util.AchievementsBadgesUtils;
import com.talvario.drivewell.widgets.HeaderGridView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.OnNextObserver;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

/**
 * A fragment that fetches the user's badges and shows them in a grid.
 */
public class AchievementsFragment extends DwFragment{
    public static final String TAG = "AchievementsFragment";

    protected HeaderGridView mBadgesGrid;
    protected BadgeAdapter mAdapter;

    public static AchievementsFragment getInstance() {
        return new AchievementsFragment();
    }

    /**
     * A null response is dropped without a log line, and the grid is only touched when
     * canPerformFGProcess() returns true, so a response arriving at such a moment leaves the
     * current adapter in place.
     */
    private void onBadgesChanged(BadgesResponse badges) {
        if (badges != null) {
            CLog.v(TAG, "onBadgesChanged success=" + badges.isSuccess + " cached=" + badges.isCached());
            if (canPerformFGProcess()) {
                // Each response that gets this far rebuilds the adapter, so a refetch on resume
                // shows the badges earned meanwhile.
                mAdapter = new BadgeAdapter(mActivity,
                        AchievementsBadgesUtils.getBadges(mActivity, badges.badges, AchievementsBadgesUtils.BadgesDisplay.FILTER_AND_REORDER),
                        mActivity, mModel);
                mBadgesGrid.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Called from onResume, so every return to the screen sends a fresh request; a failure shows
     * the network error dialog and leaves the grid as it was.
     */
    private void showContent() {
        PassThruRequester.get(mActivity).get("/mobile/v3/get_badges", BadgesResponse.class, new OnNextObserver<BadgesResponse>(){
            @Override
            public void onNext(BadgesResponse t) {
                applyBadges(AchievementsFragment.this, t);
            }

            @Override
            public void onError(Throwable e) {
                mActivity.showDialog(R.string.network_error_title, R.string.network_error_body, true);
            }
        }, true);
    }

    /**
     * Static entry point that forwards to the private handler, letting the anonymous observer
     * deliver the response by passing the fragment explicitly.
     */
    public static void applyBadges(AchievementsFragment fragment, BadgesResponse t) {
        fragment.onBadgesChanged(t);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid must be bound here before a response arrives, because onBadgesChanged calls
        // setAdapter on it without a null check.
        mBadgesGrid = (HeaderGridView)view.findViewById(R.id.profile_badges_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and title ids are stored in inherited fields before the base class creates
        // the view.
        mLayoutResId = R.layout.fragment_achievements;
        mTitleResId = R.string.achievements_dash_title;
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsLogger.logAnalytics(AppAnalyticsScreenDefault.ACHIEVEMENTS, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showContent();
        analyticsLogger.logAnalytics(AppAnalyticsScreenDefault.ACHIEVEMENTS, true);
    }
}
