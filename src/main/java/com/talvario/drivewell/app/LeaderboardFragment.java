/*
 * Shows one leaderboard category, passed as a Serializable "leaderboard" argument, as an
 * expandable list plus a pinned footer row describing the current user's rank, name, score and
 * distance. onActivityCreated binds the views, builds the LeaderboardAdapter, and fills the footer
 * and optional header from category.userRank, with config flags deciding row expansion, name
 * order, score visibility and the header. When the branding feature is on, the footer's bottom
 * margin follows the activity's collapsing AppBarLayout through a listener added in onStart and
 * removed in onStop. The action bar offers share and add-friend items, and resume/pause log screen
 * appear/disappear analytics tagged with the category title.
 */
package com.talvario.drivewell.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.LeaderboardAdapter;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.BrandingFeatures;
import com.talvario.drivewell.types.Leaderboard;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.google.android.material.appbar.AppBarLayout;


public class LeaderboardFragment extends DwFragment  {
    public static final String TAG = "LeaderboardFragment";
    private ExpandableListView mLeaderboardView;
    private TextView mLeaderboardBlankView;
    private TextView mLeaderboardItemRank;
    private TextView mLeaderboardItemName;
    private TextView mLeaderboardItemDescription;
    private TextView mLeaderboardItemScore;
    private TextView mLeaderboardItemMiles;
    private View mLeaderboardHeader;
    private View bottomView;
    private AppBarLayout appBarLayout;
    /**
     * Created only when branding is enabled; otherwise it stays null and onStart/onStop skip
     * registration.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    private Leaderboard.Category category;
    private LeaderboardAdapter mLeaderboardAdapter;
    private boolean mIsAddFriendsEnabled;

    public static LeaderboardFragment newInstance() {
        return new LeaderboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_leaderboard;
        mTitleResId = R.string.menu_leaderboard_category;
    }

    /**
     * Keeps the footer above the part of the app bar still on screen: AppBarLayout reports 0 when
     * fully expanded and a negative offset as it collapses, so with a 300 px bar at offset -120
     * the bottom margin becomes 180 px.
     */
    private void adjustFooterPosition(final int verticalOffset){
        final int appBarLayoutHeight = appBarLayout.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        bottomView.setBackgroundColor(mActivity.getResources().getColor(R.color.bottom_bar, mActivity.getTheme()));
        // Margins are only moved when the footer already has layout params; the cast assumes its
        // parent is a RelativeLayout.
        if(layoutParams != null){
            layoutParams.bottomMargin = verticalOffset + appBarLayoutHeight;
            bottomView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bottomView = mFragmentView.findViewById(R.id.leaderboardFooterContainer);
        appBarLayout = mActivity.findViewById(R.id.profile_card_container);

        final View divider = mFragmentView.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

        if(ConfigUtils.isBrandingFeatureEnabled(mActivity,BrandingFeatures.BRANDING )){
            // Starts from the fully expanded position so the margin is correct before the first
            // offset callback arrives.
            adjustFooterPosition(0);
            offsetChangedListener = (appBarLayout, i) -> {
                adjustFooterPosition(i);
            };
        }

        // The category argument must be supplied; every later step, including onResume and
        // onPause, reads category without a null check.
        category = (Leaderboard.Category) getArguments().getSerializable("leaderboard");

        mIsAddFriendsEnabled = ConfigUtils.isFriendFeatureEnabled(mActivity);
        CLog.v(TAG, "isAddFriendsEnabled" + mIsAddFriendsEnabled);
        mLeaderboardView = mFragmentView.findViewById(R.id.leaderboard);
        mLeaderboardBlankView = (TextView)mFragmentView.findViewById(R.id.leaderboard_blank_view);
        // Row expansion is the negation of the disable-expansion config check, which uses the
        // config key string and the bool resource.
        boolean expand = !ConfigUtils.isConfigEnabled(mActivity,mActivity.getResources().getString(R.string.mobile_config_key_disable_leaderboard_expansion),R.bool.disableLeaderboardRowExpansion);
        mLeaderboardAdapter = new LeaderboardAdapter(mActivity, mLeaderboardView, category,expand,false);
        mLeaderboardView.setAdapter(mLeaderboardAdapter);
        mLeaderboardItemRank = (TextView)mFragmentView.findViewById(R.id.leaderboardItemRank);
        mLeaderboardItemName = (TextView)mFragmentView.findViewById(R.id.leaderboardItemName);
        mLeaderboardItemScore = (TextView)mFragmentView.findViewById(R.id.leaderboardItemScore);
        mLeaderboardItemDescription = (TextView) mFragmentView.findViewById(R.id.leaderboardItemDescription);
        mLeaderboardItemMiles = (TextView) mFragmentView.findViewById(R.id.leaderboardItemMiles);

        mLeaderboardItemRank.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.clear_white));
        mLeaderboardItemName.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.clear_white));
        mLeaderboardItemScore.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.clear_white));
        mLeaderboardItemDescription.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.clear_white));
        mLeaderboardItemMiles.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.clear_white));

        mLeaderboardItemRank.setTypeface(null, Typeface.BOLD);
        mLeaderboardItemName.setTypeface(null, Typeface.BOLD);
        mLeaderboardItemScore.setTypeface(null, Typeface.BOLD);

        Leaderboard.UserRank userRank = category.userRank;

        // The list is replaced by the blank view when the user has no score, even if a rank is
        // present.
        if (userRank.score == null) {
            mLeaderboardView.setVisibility(View.GONE);
            mLeaderboardBlankView.setVisibility(View.VISIBLE);
        }else{
            mLeaderboardView.setVisibility(View.VISIBLE);
            mLeaderboardBlankView.setVisibility(View.GONE);
        }
        if (userRank.rank != null) {
            mLeaderboardItemRank.setText("" + userRank.rank);
        } else {
            mLeaderboardItemRank.setText(R.string.leaderboard_no_rank);
        }
        // A bool resource chooses between the activity's "Lastname Firstname" form of the current
        // user and the name carried in userRank.
        if (getResources().getBoolean(R.bool.shouldDisplayNameAsLastnameFirstNameInLeaderboard)){
            mLeaderboardItemName.setText(mActivity.getCurrentUserNameAsLastnameFirstname());
        }else{
            mLeaderboardItemName.setText(userRank.name);
        }

        if (userRank.score != null) {
            mLeaderboardItemScore.setText("" + userRank.score);
        } else {
            mLeaderboardItemScore.setText(R.string.leaderboard_no_rank);
        }
        if (userRank.description != null){
            mLeaderboardItemDescription.setText(userRank.description);
        }
        boolean displayInMiles = mActivity.isMilesPreferred();
        // distance is treated as kilometres: in miles 16 becomes round(16 × 0.621371) = 10, while
        // in kilometres it is floored to a multiple of ten, so 47 becomes 40; zero or negative
        // values show the "low" text instead.
        if (!(userRank.distance == null)) {
            if (userRank.distance > 0) {
                if (displayInMiles) {
                    int intDistance = Math.round((userRank.distance * 0.621371f));
                    mLeaderboardItemMiles.setText(String.format(getString(R.string.leaderboard_item_miles), intDistance));
                } else {
                    int intDistance = ((int) Math.floor(userRank.distance/10.0f) * 10);
                    mLeaderboardItemMiles.setText(String.format(getString(R.string.leaderboard_item_kilometers), intDistance));
                }
            } else { // distance not positive
                if(displayInMiles){
                    mLeaderboardItemMiles.setText(getString(R.string.leaderboard_item_low_miles));
                } else {
                    mLeaderboardItemMiles.setText(getString(R.string.leaderboard_item_low_kilometers));
                }
            }
            mLeaderboardItemMiles.setVisibility(View.VISIBLE);
        } else {
            mLeaderboardItemMiles.setVisibility(View.GONE);
        }


        if (getResources().getBoolean(R.bool.enableHeaderOnLeaderboards)) {
            mLeaderboardHeader = mFragmentView.findViewById(R.id.header_leaderboard);
            mLeaderboardHeader.setVisibility(View.VISIBLE);
            ((TextView) mLeaderboardHeader.findViewById(R.id.leaderboard_name)).setText(Html.fromHtml(category.title,Html.FROM_HTML_MODE_LEGACY));
            ((TextView) mLeaderboardHeader.findViewById(R.id.user_ranking)).setText(getRankText(category));
            ((SeekBar) mLeaderboardHeader.findViewById(R.id.leaderboard_progress)).setProgress(calculateProgress(category));
        }
        // Hiding the numeric score also hides the distance, which may have been made visible just
        // above, and shifts the name column start to the leaderboard_margin_start dimension.
        if(ConfigUtils.shouldHideNumericScore(mActivity)){

            mFragmentView.findViewById(R.id.leaderboardScoreTitle).setVisibility(View.GONE);

            mLeaderboardItemScore.setVisibility(View.GONE);
            mLeaderboardItemMiles.setVisibility(View.GONE);
            adjustMarginStart((TextView) mFragmentView.findViewById(R.id.leaderboardNameTitle));
            adjustMarginStart(mLeaderboardItemName);
            adjustMarginStart(mLeaderboardItemDescription);
        }
    }

    /**
     * Precondition: the view's layout params must be ConstraintLayout.LayoutParams, otherwise the
     * cast throws ClassCastException.
     */
    private void adjustMarginStart(  View view) {
        ViewGroup.MarginLayoutParams expectedChildLp = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) view.getLayoutParams();
        expectedChildLp.setMarginStart((int)mActivity.getResources().getDimensionPixelSize(R.dimen.leaderboard_margin_start));
        view.setLayoutParams(expectedChildLp);

    }

    /**
     * Returns a 0–100 value for the header bar: rank 1 is always 100, otherwise the share of users
     * below the user, so rank 10 of 50 gives round(40 / 50 × 100) = 80; a missing or zero rank
     * gives 0.
     */
    private int calculateProgress(Leaderboard.Category category) {
        int progress = 0;
        Leaderboard.UserRank userRank = category.userRank;
        if ((null != userRank) && (null != userRank.rank) && (userRank.rank != 0)) {
            int rank = userRank.rank;
            int total = (category.count == null) ? 0 : category.count;
            if (rank == 1) {
                progress = 100;
            } else {
                progress = Math.round(((float) (total - rank) / (float) (total)) * 100);
            }
        }
        return progress;
    }

    /**
     * A missing or zero rank gives the "not ranked" text; otherwise the total is included only
     * when displayCount is true, with a null count shown as 1, e.g. rank 3 of 20 versus rank 3
     * alone.
     */
    private String getRankText(Leaderboard.Category category) {
        String _rankTxt;
        Leaderboard.UserRank userRank = category.userRank;
        if (null != userRank && (null != userRank.rank) && (userRank.rank != 0) ) {

                int total = category.count == null ? 1 : category.count;
                int rank = userRank.rank;
                if(null != category.displayCount && category.displayCount) {
                    _rankTxt = String.format(getString(R.string.leaderboard_ranking), userRank.rank , total);
                } else{
                    _rankTxt = String.format(getString(R.string.leaderboard_ranking_no_total), userRank.rank);
                }

        } else {
            _rankTxt = getString(R.string.leaderboard_not_ranked);
        }
        return _rankTxt;
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu,
                                    android.view.MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds this screen's friend-related items to the menu; the share item is also handled
        // below, by the same ID.
        inflater.inflate(R.menu.menu_invite_friends, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Share text, link and body all come from marketing keys and are read without null checks,
        // unlike the share handler in the invite screen.
        if (id == R.id.menu_share) {
            // Make text from the key
            String shareTitle = mMarketing.resolve("SHARE_TITLE_LEADERBOARD").getText();
            String shareUrl = mMarketing.resolve("SHARE_URL").getText();
            String shareBody = mMarketing.resolve("SHARE_TEXT_LEADERBOARD").getText();
            mActivity.share(shareTitle, shareUrl,shareBody );

        }
        // Buttons for adding friends
        else if (id == R.id.menu_invite_friends) {
            // Returns true so the superclass does not handle the add-friend item as well.
            mActivity.showFragment("AddFriendFragment");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // hide add friend action on action bar if disabled by config
        if(!mIsAddFriendsEnabled) {
            MenuItem item2 = menu.findItem(R.id.menu_invite_friends);
            if (item2 != null) {
                item2.setVisible(false);
            }
        }
        // display Share action on action bar if configured
        MenuItem item = menu.findItem(R.id.menu_share);
        if (item != null) {
            // Share visibility follows the activity setting each time the menu is prepared, and
            // the title is resolved from marketing only when sharing is on.
            item.setVisible(mActivity.isShareEnabled());
            if (mActivity.isShareEnabled()) {
                item.setTitle(mMarketing.resolve("SHARE_TITLE_LEADERBOARD").getText());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Appear and disappear events are paired through onResume and onPause, both tagged with
        // the category title; the action bar title is the same title parsed as HTML.
        analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.LEADERBOARD,"screen_appear",category.title, null);
        mActivity.setActionBarTitle(Html.fromHtml(category.title, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onPause(){
        super.onPause();
        analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.LEADERBOARD,"screen_disappear",category.title, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The offset listener is attached only while the fragment is started, matching the removal
        // in onStop so the app bar holds no listener for a stopped fragment.
        if (null != appBarLayout && null != offsetChangedListener) {
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != appBarLayout && null != offsetChangedListener) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
    }
}
