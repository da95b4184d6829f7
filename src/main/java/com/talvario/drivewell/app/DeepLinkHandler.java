package com.talvario.drivewell.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps the page names of deep links ("...=trends") and of push warp targets to the fragment tags
 * DwApp.showFragment opens. Page names are matched lowercased; a fragment tag is accepted as its
 * own page name too. Marketing target views (keys starting with TARGET_VIEW_) are told apart so
 * DwApp can show their web content instead of a fragment.
 */
public class DeepLinkHandler {
    public static final String TARGET_VIEW_PREFIX = "TARGET_VIEW_";

    private static final String ACHIEVEMENTS_PAGE = "achievements";
    private static final String CHALLENGES_TAG = "AllChallengesFragment";

    private final Context context;
    private final Map<String, String> pages = new HashMap<>();

    public DeepLinkHandler(Context context) {
        this.context = context;
        page("dashboard", "DashboardFragment");
        page("home", "TabFragment");
        page("trips", "TripListFragment");
        page("triplist", "TripListFragment");
        page("summary", "SummaryTripListFragment");
        page("distraction", "DistractionSummaryFragment");
        page("trends", "TrendsFragment");
        page("streaks", "StreaksFragment");
        page(ACHIEVEMENTS_PAGE, "AchievementsFragment");
        page("challenges", CHALLENGES_TAG);
        page("leaderboard", "VariableLeaderboardFragment");
        page("rewards", "RewardsFragment");
        page("profile", "ProfileFragment");
        page("editprofile", "ProfileFragment");
        page("settings", "SettingsFragment");
        page("more", "MoreFragment");
        page("help", "HelpFragment");
        page("faq", "FAQFragment");
        page("tips", "TipsViewPagerFragment");
        page("vehicles", "VehiclesFragment");
        page("addvehicle", "AddVehicleFragment");
        page("contest", "ContestInfoFragment");
        page("invitefriends", "InviteFriendsFragment");
        page("invitedrivers", "InviteDriversFragment");
        page("discount", "DiscountInformationFragment");
        page("aboutdiscount", "AboutDiscountFragment");
        page("family", "FamilySharingDetailsFragment");
        page("familysharing", "FamilySharingDetailsFragment");
        page("crashassist", "CrashAssistFragment");
        page("audioalerts", "AudioAlertsFragment");
        page("consent", "UserConsentFragment");
        page("ecoscore", "EcoScoreDetailsFragment");
        page("manualrecord", "ManualRecordFragment");
        page("feedback", "FeedbackFragment");
    }

    private void page(String name, String tag) {
        pages.put(name, tag);
        pages.put(tag.toLowerCase(Locale.US), tag);
    }

    /** Whether the key names a marketing target view (shown as web content), not a page. */
    public boolean isTargetView(String key) {
        return key != null && key.startsWith(TARGET_VIEW_PREFIX);
    }

    public boolean containsKey(String page) {
        return page != null && pages.containsKey(page.toLowerCase(Locale.US));
    }

    /**
     * The fragment tag of a page; with challenges enabled the achievements page opens the
     * challenges list. Null for an unknown page.
     */
    public String getTag(String page, boolean challengesEnabled) {
        if (page == null) {
            return null;
        }
        String key = page.toLowerCase(Locale.US);
        if (challengesEnabled && (ACHIEVEMENTS_PAGE.equals(key) || "achievementsfragment".equals(key))) {
            return CHALLENGES_TAG;
        }
        return pages.get(key);
    }

    /**
     * The fragment to warp to for a push target: the tag of a known page, otherwise the target
     * unchanged (it may already be a fragment tag). Null stays null.
     */
    public String getTargetView(String target, boolean challengesEnabled) {
        if (target == null || target.isEmpty()) {
            return null;
        }
        String tag = getTag(target, challengesEnabled);
        return tag != null ? tag : target;
    }
}
