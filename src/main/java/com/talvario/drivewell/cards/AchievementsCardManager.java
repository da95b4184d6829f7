/*
 * Builds the achievements card for either the dashboard or the profile screen and fills it with
 * badges. fromProfileScreen decides which flag picks the click target and which screen is logged
 * on tap. Each resume loads badges through the cached ScoreManager and, when badges are enabled,
 * requests them over the network. The reply fills four badge slots and toggles the empty view. The
 * profile path must pair onProfileAchievementResumed with onProfileAchievementPaused, which set
 * mIsResumed and register on the bus. Replies that arrive while mIsResumed is false are dropped.
 */
package com.talvario.drivewell.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.app.ProfileFragment;
import com.talvario.drivewell.managers.ScoreManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.Badge;
import com.talvario.drivewell.types.BadgesResponse;
import com.talvario.drivewell.util.AchievementsBadgesUtils;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.sdk.OnNextObserver;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import java.util.ArrayList;
import java.util.Collections;

public class AchievementsCardManager extends DashboardCardManager {
    private LinearLayout mClickableLayout;
    private boolean fromProfileScreen;

    public AchievementsCardManager(boolean fromProfileScreen) {
        super(R.layout.achievements_layout);
        this.fromProfileScreen = fromProfileScreen;
    }

    /**
     * Does nothing if no ScoreManager is cached yet. Otherwise it always calls loadBadges, but
     * sends the network request only when the config enables badges.
     */
    private void getBadges() {
        ScoreManager scoreManager = DataCache.get().scoreManager.getValue();
        if (scoreManager != null) {
            scoreManager.loadBadges();
            if (ConfigUtils.shouldEnableBadges(mActivity)) {
                PassThruRequester.get(mActivity).get("/mobile/v3/get_badges", BadgesResponse.class, new OnNextObserver<BadgesResponse>() {
                    @Override
                    public void onNext(BadgesResponse badgesResponse) {
                        // The reply goes to onBadgeResponse, which ignores it unless the card is
                        // resumed.
                        AchievementsCardManager.this.onBadgeResponse(badgesResponse);
                    }
                }, true);
            }
        }
    }

    private void onAchievementsClicked(View v) {
        // The same achievements-card event is logged under the profile or the overview screen,
        // depending on where the card was created.
        mActivity.getAnalyticsLogger().logEvent(fromProfileScreen?
                AppAnalyticsScreenDw.PROFILE:AppAnalyticsScreenDefault.OVERVIEW, AppAnalyticsScreenDw.ACHIEVEMENTS_CARD);
        mActivity.showFragment("AchievementsFragment");
    }

    /**
     * Profile-screen entry point: it copies the model, parent, activity, inflater and marketing
     * manager from the fragment into the inherited fields, so createView has them.
     */
    public View onActivityCreated(ProfileFragment fragment,ViewGroup parentLayout) {
        mModel = fragment.getModel();
        mParentlayout = parentLayout;
        // Throws ClassCastException if the hosting activity is not a DwApp.
        mActivity = (DwApp) fragment.getActivity();
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMarketing = MarketingMaterialsManager.get(mActivity);
        return createView();
    }


    View mOverlay;

    @Override
    public View createView() {
        // The superclass call must come first, because the lookups below read mCardView.
        super.createView();
        mOverlay = mCardView.findViewById(R.id.transparent_overlay);
        mClickableLayout = (LinearLayout) mCardView.findViewById(R.id.achievements_layout);

        TextView viewAllLink = (TextView)mCardView.findViewById(R.id.see_all);
        viewAllLink.setText(mActivity.getResources().getString(R.string.dash_card_navigate_trends));

        TextView titleView = (TextView)mCardView.findViewById(R.id.achievements_title);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        LinearLayout seeAllCompleteLayout = (LinearLayout) mCardView.findViewById(R.id.see_all_complete);

        View.OnClickListener clickAchievements = this::onAchievementsClicked;
        // If the nav-icon flag for this card's screen is on, "see all" is shown and the whole layout takes clicks.
        // Otherwise "see all" is hidden and only the overlay takes clicks.
        if(fromProfileScreen ? mActivity.getResources().getBoolean(R.bool.isProfileAchievementNavIconEnabled) :
        mActivity.getResources().getBoolean(R.bool.isDashAchievementNavIconEnabled)){
            seeAllCompleteLayout.setVisibility(View.VISIBLE);
            mClickableLayout.setOnClickListener(clickAchievements);
        }else{
            seeAllCompleteLayout.setVisibility(View.GONE);
            mOverlay.setOnClickListener(clickAchievements);
        }
        return mCardView;
    }

    public void onBadgeResponse(BadgesResponse response) {

        // Guards against a late network reply updating the views after a pause.
        if (mIsResumed) {
            ImageView badge1 = (ImageView) mCardView.findViewById(R.id.badge1);
            ImageView badge2 = (ImageView) mCardView.findViewById(R.id.badge2);
            ImageView badge3 = (ImageView) mCardView.findViewById(R.id.badge3);
            ImageView badge4 = (ImageView) mCardView.findViewById(R.id.badge4);

            boolean enoughAchievedBadges = false;
            // Sorting and then reversing gives descending natural order, so slots 0 to 3 get the
            // four badges that sort highest.
            ArrayList<Badge> achievements = AchievementsBadgesUtils.getBadges(mActivity, response.badges, AchievementsBadgesUtils.BadgesDisplay.FILTER);
            Collections.sort(achievements);
            Collections.reverse(achievements);

            // Slot indices 0, 1, 2 and 3 map in order to badge1 through badge4.
            mActivity.fillBadge(0, achievements, badge1);
            mActivity.fillBadge(1, achievements, badge2);
            mActivity.fillBadge(2, achievements, badge3);
            mActivity.fillBadge(3, achievements, badge4);

            // The "no content" view is shown only when no badge has been achieved yet
            if (achievements != null && achievements.size() > 0) {
                for (Badge achievement : achievements) {
                    // Stops at the first achieved badge; one is enough to hide the empty view.
                    if (achievement.isAchieved()) {
                        enoughAchievedBadges = true;
                        break;
                    }
                }
            }

            // This view is looked up on the whole activity, not inside the card view.
            mActivity.findViewById(R.id.badgesNoContent).setVisibility(enoughAchievedBadges? View.GONE:View.VISIBLE);
        }
    }

    /**
     * mIsResumed is set before the request starts, so a fast reply is not dropped.
     */
    public void onProfileAchievementResumed(){
        mIsResumed = true;
        BusProvider.getInstance().register(this);
        getBadges();
    }

    /**
     * Clearing the flag makes any reply still in flight a no-op, and unregistering balances the
     * register call made on resume.
     */
    public void onProfileAchievementPaused(){
        mIsResumed = false;
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        getBadges();
    }

    public static String TAG = AchievementsCardManager.class.getSimpleName();

}
