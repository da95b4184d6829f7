/*
 * Shows the user's standing in each leaderboard category, fetched from the server every time the
 * fragment resumes. onActivityCreated binds the list views and container from the inflated layout,
 * and onResume's request then calls back into onLeaderboardLoaded, which sets their visibility and
 * adapters. The category list always gets VariableLeaderboardAdapter rows, each with a rank
 * caption and a seek bar showing how far up the user sits. When configuration allows and there is
 * exactly one category, it also gets an expandable LeaderboardAdapter list and a header row with
 * the user's rank, score and distance. Tapping a row or its bar can open LeaderboardFragment for
 * that category.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.LeaderboardAdapter;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.Leaderboard;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.OnNextObserver;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.types.AppAnalyticsScreen;

import java.util.ArrayList;
import java.util.List;

public class VariableLeaderboardFragment extends DwFragment {
    public static final String TAG = "VariableLeaderboardFragment";
    /**
     * Screen identifier passed to analyticsLogger, with true on resume and false on pause.
     */
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDw.LEADERBOARDS_LIST;

    /**
     * Placeholder shown in place of every leaderboard view when canDisplayLeaderboards returns
     * false. It is public so subclasses can fill it in from handleLeaderboardsHidden.
     */
    public View mHiddenLeaderboardsView;
    protected ListView mVariableLeaderboardListview;
    /**
     * Categories from the latest response; row positions and showLeaderboard index into this list.
     * It starts empty in onActivityCreated, and each load replaces it with leaderboard.categories,
     * which may be null.
     */
    protected List<Leaderboard.Category> mLeaderboards;

    private ExpandableListView mLeaderboardListview;
    private RelativeLayout mLeaderboardContainer;
    private TextView mLeaderboardItemRank;
    private TextView mLeaderboardItemName;
    private TextView mLeaderboardItemScore;
    private TextView mLeaderboardItemDescription;
    private TextView mLeaderboardItemMiles;

    private LeaderboardAdapter mLeaderboardAdapter;

    protected VariableLeaderboardAdapter mAdapter;

    /**
     * Logging is skipped when the activity reports this fragment as a tab (isTabFragment with
     * TAG), so only standalone display is recorded.
     */
    private void logScreenAnalytics(boolean viewVisible) {
        if (!mActivity.isTabFragment(TAG)) {
            analyticsLogger.logAnalytics(SCREEN, viewVisible);
        }
    }

    public static VariableLeaderboardFragment newInstance() {
        return new VariableLeaderboardFragment();
    }

    /**
     * Runs once per response and rebuilds the screen each time, so repeated resumes replace the
     * adapters rather than adding to them.
     */
    public void onLeaderboardLoaded(Leaderboard leaderboard) {
        // The response can arrive after the fragment has detached, when its resources and views
        // can no longer be used.
        if (getContext() == null)
            return;

        // a subclass can overide the default behavior.
        if (!canDisplayLeaderboards()) {
            // Every leaderboard view is hidden and the placeholder is shown; subclasses then get
            // handleLeaderboardsHidden to react.
            mVariableLeaderboardListview.setVisibility(View.GONE);
            mLeaderboardListview.setVisibility(View.GONE);
            mLeaderboardContainer.setVisibility(View.GONE);
            mHiddenLeaderboardsView.setVisibility(View.VISIBLE);
            handleLeaderboardsHidden();
            return;
        }
        // Stays true unless the single-category branch below runs. It decides row styling, whether
        // seek bar taps open details, and which score views get hidden.
        boolean isMuliLeaderBoard = true;

        mFragmentView.findViewById(R.id.divider).setVisibility(View.GONE);
        mHiddenLeaderboardsView.setVisibility(View.GONE);
        mVariableLeaderboardListview.setVisibility(View.VISIBLE);
        mLeaderboardListview.setVisibility(View.VISIBLE);
        mLeaderboardContainer.setVisibility(View.VISIBLE);
        mLeaderboards = leaderboard.categories;

        // The single-category layout needs a list of exactly one category plus the config switch.
        // A null list, or one with two or more categories, falls through to the else branch.
        if (mLeaderboards != null && mLeaderboards.size() == 1 && ConfigUtils.shouldShowSingleLeaderboardItem(mActivity)) {
            isMuliLeaderBoard = false;
            mLeaderboardContainer.setVisibility(View.VISIBLE);
            Leaderboard.Category category =  mLeaderboards.get(0);
            boolean disableExpansion = ConfigUtils.isConfigEnabled(mActivity,
                    mActivity.getResources().getString(R.string.mobile_config_key_disable_leaderboard_expansion), R.bool.disableLeaderboardRowExpansion);
            // When the config disables expansion this is false; otherwise rows expand unless the
            // category title contains "Team vs Team".
            boolean enableExpansion = disableExpansion ? !disableExpansion : !category.title.contains("Team vs Team");
            mLeaderboardAdapter = new LeaderboardAdapter(mActivity, mLeaderboardListview, category, enableExpansion, true);
            mLeaderboardListview.setAdapter(mLeaderboardAdapter);

            // The header row views are looked up only here. The code later in this method touches
            // them only when isMuliLeaderBoard is false.
            mLeaderboardItemRank = (TextView) mFragmentView.findViewById(R.id.leaderboardItemRank);
            mLeaderboardItemName = (TextView) mFragmentView.findViewById(R.id.leaderboardItemName);
            mLeaderboardItemScore = (TextView) mFragmentView.findViewById(R.id.leaderboardItemScore);
            mLeaderboardItemDescription = (TextView) mFragmentView.findViewById(R.id.leaderboardItemDescription);
            mLeaderboardItemMiles = (TextView) mFragmentView.findViewById(R.id.leaderboardItemMiles);
            mLeaderboardItemRank.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
            mLeaderboardItemName.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
            mLeaderboardItemScore.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
            mLeaderboardItemDescription.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));
            mLeaderboardItemMiles.setTextColor(ContextCompat.getColor(mActivity, R.color.app_white));

            Leaderboard.UserRank userRank = category.userRank;
            if (userRank != null && userRank.rank != null) {
                // Appending "" turns the boxed number into its decimal text. A missing userRank or
                // rank shows the no-rank string instead.
                mLeaderboardItemRank.setText(userRank.rank + "");
            } else {
                mLeaderboardItemRank.setText(R.string.leaderboard_no_rank);
            }
            // With no userRank the name is set to null, which clears text left from an earlier
            // load.
            mLeaderboardItemName.setText(userRank != null ? userRank.name : null);
            if (userRank != null && userRank.score != null) {
                mLeaderboardItemScore.setText(userRank.score + "");
            } else {
                mLeaderboardItemScore.setText(R.string.leaderboard_no_rank);
            }

            // Without a description the view keeps whatever text it already had.
            if (userRank != null && userRank.description != null) {
                mLeaderboardItemDescription.setText(userRank.description);
            }

            boolean useMiles = mActivity.isMilesPreferred();

            // Distance is treated as kilometres. For miles it is multiplied by 0.621371 and
            // rounded, so 100 becomes 62. For kilometres it is rounded down to a multiple of ten,
            // so 157 becomes 150. Zero or less shows the low-distance string, and a null distance
            // hides the view.
            if (userRank != null && userRank.distance != null) {
                if (userRank.distance > 0) {
                    if (useMiles) {
                        mLeaderboardItemMiles.setText(String.format(getString(R.string.leaderboard_item_miles), (Math.round(userRank.distance * 0.621371f))));
                    } else {
                        mLeaderboardItemMiles.setText(String.format(getString(R.string.leaderboard_item_kilometers), (int) Math.floor(userRank.distance / 10f) * 10));
                    }
                } else {
                    if (useMiles) {
                        mLeaderboardItemMiles.setText(getString(R.string.leaderboard_item_low_miles));
                    } else {
                        mLeaderboardItemMiles.setText(getString(R.string.leaderboard_item_low_kilometers));
                    }
                }
                mLeaderboardItemMiles.setVisibility(View.VISIBLE);
            } else {
                mLeaderboardItemMiles.setVisibility(View.GONE);
            }
        } else {
            // The header row is hidden. Rows become tappable to open details only when the
            // enableLeaderboardDetails resource flag is set.
            mLeaderboardContainer.setVisibility(View.GONE);
            if (getResources().getBoolean(R.bool.enableLeaderboardDetails)) {
                mVariableLeaderboardListview.setOnItemClickListener((parent, view, position, id) -> {
                    showLeaderboard(position);
                });
            }
        }
        if (mLeaderboards != null) {
            // Built in both branches. In the single-category case the adapter is told the list is
            // not multi, so its row loses its background and its seek bar ignores taps.
            mAdapter = new VariableLeaderboardAdapter(mActivity, R.layout.variable_leaderboard_item, mLeaderboards, isMuliLeaderBoard);
            mVariableLeaderboardListview.setAdapter(mAdapter);
        }
        // Hiding numeric scores removes the score column title and, for a single category, the
        // header's score and distance. The name columns are then moved by
        // leaderboard_margin_start.
        if (ConfigUtils.shouldHideNumericScore(mActivity)) {
            mFragmentView.findViewById(R.id.leaderboardScoreTitle).setVisibility(View.GONE);
            if (!isMuliLeaderBoard) {
                mLeaderboardItemScore.setVisibility(View.GONE);
                mLeaderboardItemMiles.setVisibility(View.GONE);
            }

            TextView leaderboardNameTitle = (TextView) mFragmentView.findViewById(R.id.leaderboardNameTitle);
            adjustMarginStart(leaderboardNameTitle);
            if (!isMuliLeaderBoard) {
                adjustMarginStart(mLeaderboardItemName);
                adjustMarginStart(mLeaderboardItemDescription);
            }
        }
    }

    /**
     * should the content be displayed or replaced with a placeholder view
     */
    public boolean canDisplayLeaderboards() {
        // Default always allows display; only a subclass override can route onLeaderboardLoaded to
        // the placeholder.
        CLog.v(TAG,"canDisplayLeaderboards");
        return true;
    }

    /**
     * in case the leaderboards are hidden, a subclass can decide what to do (i.e. set some text for a view)
     *
     */
    public void handleLeaderboardsHidden() {

    }

    public void showLeaderboard(int position) {
        Bundle bundle = new Bundle();
        // position indexes mLeaderboards. The category goes to LeaderboardFragment as a
        // Serializable under the key "leaderboard", so Leaderboard.Category must stay
        // serializable.
        bundle.putSerializable("leaderboard", mLeaderboards.get(position));

        mActivity.showFragment("LeaderboardFragment", bundle);
    }

    private void adjustMarginStart(View leaderboardItem) {
        // The cast assumes the view's parent is a ConstraintLayout. setLayoutParams is called
        // again so the new margin takes effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) leaderboardItem.getLayoutParams();
        layoutParams.setMarginStart(mActivity.getResources().getDimensionPixelSize(R.dimen.leaderboard_margin_start));
        leaderboardItem.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DwFragment fields naming the layout to inflate and the title, set here before the view
        // is created.
        mLayoutResId = R.layout.fragment_variable_leaderboard;
        mTitleResId = R.string.menu_leaderboard;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CLog.v(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);

        boolean isFriendFeatureEnabled = ConfigUtils.isFriendFeatureEnabled(mActivity);
        boolean filterFriendsForFleetUser = getResources().getBoolean(R.bool.disableAddFriendsForFleet);
        // The invite menu appears when the friend feature is on, except for fleet users when the
        // disableAddFriendsForFleet resource flag is set.
        if (isFriendFeatureEnabled && !(filterFriendsForFleetUser && getModel().getConfiguration().isFleetUser())) {
            inflater.inflate(R.menu.menu_invite_friends, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_invite_friends) {
            mActivity.showFragment("InviteFriendsFragment");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These lookups need mFragmentView to be inflated already. onLeaderboardLoaded uses the
        // fields without null checks, so this must run before any response arrives.
        mVariableLeaderboardListview = (ListView) mFragmentView.findViewById(R.id.leaderboard_list);
        mLeaderboardListview = (ExpandableListView) mFragmentView.findViewById(R.id.leaderboard);
        mLeaderboardContainer = (RelativeLayout) mFragmentView.findViewById(R.id.leaderboard_fragment_container);

        mHiddenLeaderboardsView = mFragmentView.findViewById(R.id.leaderboards_hidden);
        // Reset to an empty list whenever the activity is created; the first response replaces it.
        mLeaderboards = new ArrayList<>();
    }

    @Override
    public void onPause() {
        super.onPause();
        logScreenAnalytics(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenAnalytics(true);
        // Fetches on every resume, so returning to the screen reloads it. Nothing is requested
        // when the configs manager disables leaderboards.
        if (getContext() != null && getConfigsManager().shouldEnableLeaderboards()) {
            PassThruRequester.get(mActivity).get("/mobile/v3/get_leaderboard", Leaderboard.class, new OnNextObserver<Leaderboard>() {
                @Override
                public void onNext(Leaderboard leaderboard) {
                    onLeaderboardLoaded(leaderboard);
                }
            }, true);
        }
    }

    /**
     * Holds the child views of one row and is stored as the row's tag, so reused rows skip the
     * findViewById calls.
     */
    public static class LeaderboardHolder {
        TextView leaderboardName;
        SeekBar seekBar;
        TextView userRanking;
        ConstraintLayout variableLeaderboardItem;

        private LeaderboardHolder() {}
    }

    /**
     * Binds one row per category. isMultiLeaderboard is fixed per adapter and controls row
     * background and tap handling.
     */
    public class VariableLeaderboardAdapter extends ArrayAdapter {

        private Context context;
        private boolean isMultiLeaderboard;
        private List<Leaderboard.Category> leaderboards;

        public VariableLeaderboardAdapter(Context context, int textViewResourceId, List<Leaderboard.Category> leaderboards, boolean isMultiLeaderboard) {
            super(context, textViewResourceId, leaderboards);
            this.context = context;
            this.leaderboards = leaderboards;
            this.isMultiLeaderboard = isMultiLeaderboard;
        }

        /**
         * Records the press position. On release, movement of at most 200 pixels on each axis
         * counts as a tap: a press at (10, 10) released at (150, 300) moves 290 vertically and is
         * not a tap. A tap opens details only for multi-category rows with
         * enableLeaderboardDetails set. Returning true consumes every event, so the seek bar never
         * handles drags and works only as a display.
         */
        public View.OnTouchListener getTouchListener(int position, boolean isMultiLeaderboard) {
            return new View.OnTouchListener() {
                private int CLICK_ACTION_THRESHHOLD = 200;
                private float startX;
                private float startY;

                private boolean isAClick(float startX, float endX, float startY, float endY) {
                    float differenceX = Math.abs(startX - endX);
                    float differenceY = Math.abs(startY - endY);
                    return !(differenceX > CLICK_ACTION_THRESHHOLD
                            || differenceY > CLICK_ACTION_THRESHHOLD);
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = event.getX();
                            startY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float endX = event.getX();
                            float endY = event.getY();
                            if (isMultiLeaderboard == true) {
                                if (isAClick(startX, endX, startY, endY)) {
                                    if (getResources().getBoolean(R.bool.enableLeaderboardDetails)) {
                                        showLeaderboard(position);
                                    }
                                }
                            }
                            break;
                    }
                    return true;
                }
            };
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position indexes leaderboards, the same list given to the ArrayAdapter superclass.
            final Leaderboard.Category item = leaderboards.get(position);
            LeaderboardHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.variable_leaderboard_item, parent, false);
            }

            // A freshly inflated row has no tag yet, so a holder is built once per row view and
            // read back on reuse.
            if (convertView != null && convertView.getTag() != null) {
                holder = (LeaderboardHolder) convertView.getTag();
            } else {
                holder = new LeaderboardHolder();
                holder.leaderboardName = (TextView) convertView.findViewById(R.id.leaderboard_name);
                holder.userRanking = (TextView) convertView.findViewById(R.id.user_ranking);
                holder.seekBar = (SeekBar) convertView.findViewById(R.id.leaderboard_progress);
                holder.variableLeaderboardItem = (ConstraintLayout) convertView.findViewById(R.id.variable_leaderboard_item);
                convertView.setTag(holder);
            }

            if (!isMultiLeaderboard) {
                // Resource 0 removes the row background in the single-category layout.
                holder.variableLeaderboardItem.setBackgroundResource(0);
            }

            // Titles may contain HTML markup, parsed in legacy mode; the current typeface is kept
            // and made bold.
            holder.leaderboardName.setText(Html.fromHtml(item.title, Html.FROM_HTML_MODE_LEGACY));
            holder.leaderboardName.setTypeface(holder.leaderboardName.getTypeface(), Typeface.BOLD);

            Leaderboard.UserRank userRank =  item.userRank;
            // A rank of 0 is treated as unranked, the same as a missing rank.
            if (userRank != null && userRank.rank != null && userRank.rank != 0) {
                int myRank = userRank.rank;
                // A missing count defaults to one participant.
                int  totalRunners = (item.count != null) ? item.count : 1;
                 if (item.displayCount != null && item.displayCount == true) {
                     holder.userRanking.setText(String.format(getString(R.string.leaderboard_ranking), myRank, totalRunners));
                 } else {
                     holder.userRanking.setText(String.format(getString(R.string.leaderboard_ranking_no_total), myRank));
                 }
                // progress shows the share of participants ranked below the user
                int diff = totalRunners - myRank;
                int percentage;
                // Rank 1 is pinned to 100, where the formula would give 90 for rank 1 of 10.
                // Otherwise rank 3 of 10 gives diff 7 and round(7 / 10 * 100) = 70.
                if (myRank == 1) {
                    percentage = 100;
                } else {
                    percentage = Math.round(((float) diff / (float) totalRunners) * 100f);
                }
                holder.seekBar.setProgress(percentage);
            } else {
                // Seekbar will be at the start
                holder.userRanking.setText(getString(R.string.leaderboard_not_ranked));
                holder.seekBar.setProgress(0);
            }

            // A new listener is set on every bind because a reused row may now show a different
            // position.
            holder.seekBar.setOnTouchListener(getTouchListener(position, isMultiLeaderboard));
            return convertView;
        }
    }

}
