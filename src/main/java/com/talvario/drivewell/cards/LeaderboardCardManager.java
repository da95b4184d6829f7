/*
 * Drives a dashboard card that previews up to three leaderboard categories side by side in a
 * horizontal list. On resume, and only when leaderboards are enabled, it observes the cached
 * leaderboard manager with the dashboard's view lifecycle owner. Each emission fires a GET
 * request, and a successful response trims the categories, installs an equal-width layout manager
 * and a fresh adapter. Tapping the card's overlay logs an analytics event and opens the full
 * leaderboard screen.
 */
package com.talvario.drivewell.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.LeaderboardRecyclerAdapter;
import com.talvario.drivewell.managers.LeaderboardManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.Leaderboard;
import com.talvario.drivewell.util.DataCache;
import com.talvario.sdk.CLog;
import com.talvario.sdk.OnNextObserver;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import java.util.List;

public class LeaderboardCardManager extends DashboardCardManager {

    public static String TAG = "LeaderboardCardManager";

    /**
     * Kept in a field so the same observer instance is passed on every resume.
     */
    private final Observer<LeaderboardManager> mLeaderboardObserver = this::requestLeaderboard;

    public LeaderboardCardManager() {
        super(R.layout.leaderboards_layout);
    }

    /**
     * Sizes every item to an equal share of the list's width, so all categories fit in one row
     * instead of scrolling.
     */
    public static class LeaderboardCardLinearLayoutManager extends LinearLayoutManager {

        public LeaderboardCardLinearLayoutManager(Context context, int orientation) {
            super(context, orientation, false);
        }

        //Override and force horizontal recyclerview width to equal grid width + empty space if necessary
        private RecyclerView.LayoutParams spanLayoutSize(RecyclerView.LayoutParams layoutParams) {
            // Width is split evenly by item count, e.g. a 900px-wide list with 3 items gives each
            // item 300px. With zero items the params are returned unchanged, avoiding a division
            // by zero.
            if (getItemCount() != 0) {
                double width = getWidth();
                layoutParams.width = (int) Math.round(width / getItemCount());
            }

            return layoutParams;
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return spanLayoutSize(super.generateDefaultLayoutParams());
        }

        @Override
        public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            return spanLayoutSize(super.generateLayoutParams(lp));
        }

        // Override and treat every item as 'partially visible'
        @Override
        public boolean isViewPartiallyVisible(View child, boolean completelyVisible,
                                              boolean acceptEndPoint) {
            return true;
        }

        @Override
        public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            // Builds the params from the XML attributes directly rather than via super, then
            // applies the same equal-width sizing.
            return spanLayoutSize(new RecyclerView.LayoutParams(c, attrs));
        }
    }

    private void openLeaderboardFragment(View view) {
        mActivity.getAnalyticsLogger().logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.LEADERBOARD_CARD,
                null);

        mActivity.showFragment("VariableLeaderboardFragment");
    }

    /**
     * Each observer emission triggers a fresh network request. Errors are only logged, so the card
     * keeps whatever it showed before.
     */
    private void requestLeaderboard(LeaderboardManager leaderboardManager) {
        PassThruRequester requester = PassThruRequester.get(mActivity);
        String getLeaderboardUrl = "/mobile/v3/get_leaderboard";
        requester.get(getLeaderboardUrl, Leaderboard.class, new OnNextObserver<Leaderboard>() {
            @Override
            public void onNext(Leaderboard leaderboard) {
                onLeaderboardLoaded(leaderboard);
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, e.toString());
            }
        }, true);
    }

    private void onLeaderboardLoaded(Leaderboard leaderboard) {
        int maxCategories = getActivity().getResources().
                getInteger(R.integer.leaderboard_card_category_count);

        // A configured count of -1 keeps every category; otherwise it caps the list, e.g. a count
        // of 5 with 7 categories keeps the first 5.
        List<Leaderboard.Category> categories = maxCategories == -1 ?
                leaderboard.categories :
                leaderboard.categories.subList(0, Math.min(maxCategories, leaderboard.categories.size()));

        RecyclerView leaderboardRecyclerView = mCardView.findViewById(R.id.dash_leaderboard_list);
        // A new layout manager and adapter are installed on every load, replacing the previous
        // ones.
        leaderboardRecyclerView.setLayoutManager(
                new LeaderboardCardLinearLayoutManager(mActivity.getApplicationContext(), RecyclerView.HORIZONTAL));

        // A second hard cap of three is applied after the configured one, so a count of 5 still
        // shows only the first 3 categories.
        List<Leaderboard.Category> leaderboardCategories = categories.size() > 3 ?
                categories.subList(0, 3) : categories;

        LeaderboardRecyclerAdapter leaderboardAdapter =
                new LeaderboardRecyclerAdapter(leaderboardCategories, mActivity.getApplicationContext());

        leaderboardRecyclerView.setAdapter(leaderboardAdapter);

    }

    @Override
    public View createView() {
        super.createView();

        View transparentOverlay = mCardView.findViewById(R.id.transparent_overlay);

        TextView navArrow = mCardView.findViewById(R.id.navigate_arrow);
        // The arrow starts hidden and is shown again below only when the nav-icon resource flag is
        // true.
        navArrow.setVisibility(View.GONE);

        TextView leaderboardTitle = mCardView.findViewById(R.id.leaderboard_title);
        leaderboardTitle.setTypeface(leaderboardTitle.getTypeface(), Typeface.BOLD);

        // Clicks are taken by the overlay view laid over the list, so a tap anywhere on it opens
        // the leaderboard screen.
        transparentOverlay.setOnClickListener((view) -> openLeaderboardFragment(view));

        if (mActivity.getResources().getBoolean(R.bool.isDashLeaderboardCardNavIconEnabled)) {
            navArrow.setVisibility(View.VISIBLE);
        }


        return mCardView;
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        if (mActivity != null && mDashboard.getConfigsManager().shouldEnableLeaderboards()) {
            DataCache.get().leaderboardManager.observe(mDashboard.getViewLifecycleOwner(),
                    mLeaderboardObserver
            );
        }
    }

}
