/*
 * Feeds an ExpandableListView with one group row per top user of a leaderboard Category and at
 * most one child row beneath it, showing photo, name and up to four badges. Both getGroupView and
 * getChildView index category.topUsers by group position and reuse recycled views through holder
 * objects kept in each view's tag. Resource booleans and ConfigUtils flags are read again on every
 * bind. onGroupExpanded and onGroupCollapsed keep the expandedUsers set in step with the list, and
 * getGroupView reads that set to colour rows, so the highlight follows the user rather than the
 * recycled view. Tapping a badge opens a BadgeDialog through the app's support fragment manager.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.Badge;
import com.talvario.drivewell.types.Leaderboard.Category;
import com.talvario.drivewell.types.Leaderboard.TopUser;
import com.talvario.drivewell.util.AchievementsBadgesUtils;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.widgets.BadgeDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvario.sdk.bus.BusProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LeaderboardAdapter extends BaseExpandableListAdapter {
    /**
     * Used both as the Picasso request tag for every image this adapter loads and as the fragment
     * tag of the badge dialog.
     */
    public static String TAG = "LeaderboardAdapter";

    private boolean mIsAddFriendsEnabled;
    private boolean mIsPhotoEnabled;
    private DwApp mApp;

    private Category category;
    /**
     * Users whose group is currently expanded; lookups depend on how TopUser defines equality and
     * hashing.
     */
    private HashSet<TopUser> expandedUsers;
    private ExpandableListView mListView;
    /**
     * When false, getChildrenCount returns 0 for every group and the expand and collapse callbacks
     * do nothing.
     */
    private boolean areElementsExpandable;
    /**
     * Only chooses which analytics screen name the expand and collapse events are logged under.
     */
    private boolean fromVariableLeaderboard;

    public LeaderboardAdapter(DwApp app, ExpandableListView listView, Category category, boolean areElementsExpandable, boolean fromVariableLeaderboard) {
        mApp = app;
        mListView = listView;
        this.category = category;
        this.areElementsExpandable = areElementsExpandable;
        this.fromVariableLeaderboard = fromVariableLeaderboard;
        this.expandedUsers = new HashSet<>();

        mIsAddFriendsEnabled = ConfigUtils.isFriendFeatureEnabled(app);
        // Read once at construction, so an adapter keeps the value it started with.
        mIsPhotoEnabled = app.getResources().getBoolean(R.bool.isProfilePictureEnabled);
    }

    /**
     * Static accessor that the badge click listener uses to reach the app from inside its
     * anonymous class.
     */
    public static DwApp getApp(LeaderboardAdapter adapter) {
        return adapter.mApp;
    }

    /**
     * Caches the group row's text views so findViewById runs only once per inflated row.
     */
    public static class FriendHolder {
        TextView name; // user name
        TextView rank;
        TextView state;
        TextView score; // score value
        TextView info; // extra info
        TextView miles; // miles traveled
    }
    /**
     * Caches the child row's views in the same way for getChildView.
     */
    public static class FriendChildHolder {
        RoundedImageView photo;
        TextView username;
        ImageView badge0;
        ImageView badge1;
        ImageView badge2;
        ImageView badge3;
        LinearLayout achievementsContainer;
    }

    /**
     * Shows the badge at index i, or a placeholder when the list is null, too short or holds null
     * at that index; with two badges, indexes 2 and 3 get the placeholder. The placeholder branch
     * clears the click listener because the ImageView may be recycled from a row whose badge was
     * clickable.
     */
    public void fillBadge(final int i, List<Badge> badges, ImageView badge) {
        if (badges == null || badges.size() <= i || badges.get(i) == null) {
            // placeholder when there is no badge at this position
            RequestCreator creator = Picasso.get().load(R.drawable.achievement_no_data);
            creator.tag(TAG);
            creator.into(badge);
            badge.setOnClickListener(null);
        } else {
            final Badge b = badges.get(i);
            // Runs before achievedUrl is read, so whatever the manager sets on b is in place for
            // both the image load and the dialog.
            MarketingMaterialsManager.get(mApp).fill(b);
            RequestCreator creator = Picasso.get().load(b.achievedUrl);
            creator.tag(TAG);
            // Scales the image to the ImageView's bounds; the placeholder branch loads without
            // fit.
            creator.fit();
            creator.into(badge);

            // The listener captures the final badge b, so each tap shows the badge that was bound
            // to this view.
            badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fm = getApp(LeaderboardAdapter.this).getSupportFragmentManager();
                    DialogFragment dialogFragment = BadgeDialog.newInstance(
                            b.title, b.text, b.achievedUrl, b.summary, true, getApp(LeaderboardAdapter.this).getApplicationContext(), getApp(LeaderboardAdapter.this).getModel(), false);
                    dialogFragment.show(fm, TAG);
                    // After showing it, the dialog is also posted on the shared event bus.
                    BusProvider.getInstance().post(dialogFragment);
                }
            });
        }
    }

    /**
     * No child data object is exposed; the view methods read category.topUsers directly.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        FriendChildHolder holder = null;
        // The child row shows its group's user; childPosition is not used because a group never
        // has more than one child.
        TopUser user = category.topUsers.get(groupPosition);
        LayoutInflater inflater = (LayoutInflater) mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflation and holder creation are checked separately, so a recycled view that has no tag
        // still gets a holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leaderboard_child_item, parent, false);
        }
        if (convertView.getTag() != null) {
            holder = (FriendChildHolder) convertView.getTag();
        } else {
            holder = new FriendChildHolder();
            holder.photo = (RoundedImageView) convertView.findViewById(R.id.leaderboardItemPhoto);
            holder.username = (TextView) convertView.findViewById(R.id.leaderboardItemUsername);
            holder.badge0 = (ImageView) convertView.findViewById(R.id.leaderboardItemBadge0);
            holder.badge1 = (ImageView) convertView.findViewById(R.id.leaderboardItemBadge1);
            holder.badge2 = (ImageView) convertView.findViewById(R.id.leaderboardItemBadge2);
            holder.badge3 = (ImageView) convertView.findViewById(R.id.leaderboardItemBadge3);
            holder.achievementsContainer = (LinearLayout) convertView.findViewById(R.id.lin_achievements_container);

            convertView.setTag(holder);
        }

        // With photos enabled, a null URL loads the default drawable directly, while a real URL
        // shows that drawable as a placeholder until loading finishes.
        if (mIsPhotoEnabled) {
            if (user.photoUrl != null) {
                RequestCreator creator = Picasso.get().load(user.photoUrl);
                creator.tag(TAG);
                creator.placeholder(R.drawable.photo_default);
                creator.into(holder.photo);
            } else {
                RequestCreator creator = Picasso.get().load(R.drawable.photo_default);
                creator.tag(TAG);
                creator.into(holder.photo);
            }
            holder.photo.setVisibility(View.VISIBLE);
        } else {
            holder.photo.setVisibility(View.GONE);
        }

        ArrayList<Badge> badges = AchievementsBadgesUtils.getBadges(mApp, user.badges, AchievementsBadgesUtils.BadgesDisplay.FILTER);

        // When badges are turned off the whole achievements container is hidden instead of filling
        // the four slots.
        if(ConfigUtils.shouldEnableBadges(mApp.getApplicationContext())) {
            fillBadge(0, badges, holder.badge0);
            fillBadge(1, badges, holder.badge1);
            fillBadge(2, badges, holder.badge2);
            fillBadge(3, badges, holder.badge3);
        } else {
            holder.achievementsContainer.setVisibility(View.GONE);
        }


        // Only the nullness of isYou marks the current user's row; its value is not checked.
        if( user.isYou!=null && mApp.getResources().getBoolean(R.bool.shouldDisplayNameAsLastnameFirstNameInLeaderboard) ) {
            // show the current user's name as "last name, first name"
            holder.username.setText(mApp.getCurrentUserNameAsLastnameFirstname());
        } else {
            holder.username.setText(user.name);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 1 when rows are expandable and hideUserExpansion is not true; a null
        // hideUserExpansion counts as not hidden.
        if (areElementsExpandable){
            Boolean isExpandableDisabled = category.hideUserExpansion;
            if(isExpandableDisabled!=null && isExpandableDisabled){
                return 0;
            }
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Combined IDs are always 0 and hasStableIds is false.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // The group count is the size of topUsers; a null list would throw here.
        return category.topUsers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        FriendHolder holder = null;
        TopUser user = category.topUsers.get(groupPosition);
        LayoutInflater inflater = (LayoutInflater) mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leaderboard_item, parent, false);
        }
        if (convertView.getTag() != null) {
            holder = (FriendHolder) convertView.getTag();
        } else {
            holder = new FriendHolder();
            holder.rank = (TextView) convertView.findViewById(R.id.leaderboardItemRank);
            holder.name = (TextView) convertView.findViewById(R.id.leaderboardItemName);
            holder.score = (TextView) convertView.findViewById(R.id.leaderboardItemScore);
            holder.info = (TextView) convertView.findViewById(R.id.leaderboardItemDescription);
            holder.miles = (TextView) convertView.findViewById(R.id.leaderboardItemMiles);

            convertView.setTag(holder);
        }

        // highlight rows of expanded users
        if(expandedUsers.contains(user)) {
            // Expanded rows take the child background and lose their divider so group and child
            // read as one block; both branches set these because recycled views carry the old
            // state.
            convertView.setBackgroundColor(ContextCompat.getColor(mApp, R.color.bg_leaderboard_child_item));
            convertView.findViewById(R.id.divider).setVisibility(View.GONE);
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(mApp, R.color.white));
            convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }

        // When this flag is off, colours and typefaces are left as the layout or a recycled view
        // set them.
        if(mApp.getResources().getBoolean(R.bool.highlightCurrentUserInLeaderboard)){
            // set text color based on whether the row belongs to the current user
            int color1 = ContextCompat.getColor(mApp, R.color.app_black);
            int color2 = ContextCompat.getColor(mApp, R.color.highlighted_text);
            int color3 = ContextCompat.getColor(mApp, R.color.not_you_color); // text color of the location in the leaderboard item that do not belong to the mobile phone user


            // set color for text area
            holder.rank.setTextColor(user.isYou!=null ? color2 : color1);
            holder.name.setTextColor(user.isYou!=null ? color2 : color1);
            holder.score.setTextColor(user.isYou!=null ? color2 : color1);
            holder.info.setTextColor(user.isYou!=null ? color2 : color1);
            // For other users, distance uses not_you_color, while the remaining fields use
            // app_black.
            holder.miles.setTextColor(user.isYou!=null ? color2 : color3);
            // set to bold if the current user belong to this custom row
            holder.rank.setTypeface(null, user.isYou!=null ? Typeface.BOLD: Typeface.NORMAL);
            holder.name.setTypeface(null, user.isYou!=null ? Typeface.BOLD: Typeface.NORMAL);
            holder.score.setTypeface(null, user.isYou!=null ? Typeface.BOLD: Typeface.NORMAL);
        }

        // A missing rank shows leaderboard_no_rank, the same string used for a missing score.
        if (user.rank != null) {
            holder.rank.setText(user.rank + "");
        } else {
            holder.rank.setText(R.string.leaderboard_no_rank);
        }

        // display name and lastname if shouldDisplayNameAsLastnameFirstNameInLeaderboard is set to true
        if( user.isYou!=null && mApp.getResources().getBoolean(R.bool.shouldDisplayNameAsLastnameFirstNameInLeaderboard) ){
            holder.name.setText(mApp.getCurrentUserNameAsLastnameFirstname());
        } else{
            holder.name.setText(user.name);
        }

        if (user.score != null) {
            // Avoids the trailing ".0" that concatenating a floating-point 100 would give; every
            // other value is printed just as concatenation produces it.
            if(user.score == 100F){
                holder.score.setText("100");
            }
            else {
                holder.score.setText(user.score + "");
            }
        } else {
            holder.score.setText(R.string.leaderboard_no_rank);
        }

        // display user's distance
        final boolean isMiles = mApp.isMilesPreferred();
        // A null distance hides the field, and zero or less shows the "low" text in the preferred
        // unit.
        if (user.distance != null) {
            if (user.distance > 0) {
                if ( isMiles ){
                    // kilometers to miles
                    int distance = Math.round(user.distance * 0.621371F);

                    // For example 100 km gives 62.1371, which rounds to 62 miles.
                    holder.miles.setText(String.format(mApp.getString(R.string.leaderboard_item_miles), distance));
                } else {
                    // Kilometres are floored to a multiple of ten, so 157 becomes 150, while miles
                    // are only rounded to a whole number.
                    int distance = (int) Math.floor(user.distance / 10) * 10;

                    holder.miles.setText(String.format(mApp.getString(R.string.leaderboard_item_kilometers), distance));
                }
            } else {
                if( isMiles ){
                    holder.miles.setText(mApp.getString(R.string.leaderboard_item_low_miles));
                } else {
                    holder.miles.setText(mApp.getString(R.string.leaderboard_item_low_kilometers));
                }
            }
            holder.miles.setVisibility(View.VISIBLE);
        } else {
            holder.miles.setVisibility(View.GONE);
        }

        if (user.description != null) {
            holder.info.setText(user.description);
        } else {
            // Cleared explicitly so a recycled row doesn't keep the previous user's description.
            holder.info.setText("");
        }

        // Runs after the distance block, so it overrides any visibility set there; name and info
        // are moved to a fixed start margin to fill the space left by the hidden fields.
        if(ConfigUtils.shouldHideNumericScore(mApp)) {
            holder.score.setVisibility(View.GONE);
            holder.miles.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams nameParams = (ConstraintLayout.LayoutParams) holder.name.getLayoutParams();
            ConstraintLayout.LayoutParams infoParams = (ConstraintLayout.LayoutParams) holder.info.getLayoutParams();
            nameParams.setMarginStart(mApp.getResources().getDimensionPixelSize(R.dimen.leaderboard_margin_start));
            infoParams.setMarginStart(mApp.getResources().getDimensionPixelSize(R.dimen.leaderboard_margin_start));
            holder.name.setLayoutParams(nameParams);
            holder.info.setLayoutParams(infoParams);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are selectable, so list item clicks reach them.
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Acts only under the same conditions in which getChildrenCount reports a child, then
        // removes the user and logs a collapse event.
        if (areElementsExpandable){
            Boolean isExpandableDisabled = category.hideUserExpansion;
            if(isExpandableDisabled==null || !isExpandableDisabled){
                expandedUsers.remove(category.topUsers.get(groupPosition));
                // log analytics for collapse action
                mApp.getAnalyticsLogger().logCustomEvent(fromVariableLeaderboard? AppAnalyticsScreenDw.LEADERBOARDS_LIST: AppAnalyticsScreenDw.LEADERBOARD, "button_tap", AppAnalyticsScreenDw.ROW_COLLAPSE, null);
            }
        }

    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        if (areElementsExpandable){
            Boolean isExpandableDisabled = category.hideUserExpansion;
            if(isExpandableDisabled==null || !isExpandableDisabled){
                // Adding the user here is what makes the next getGroupView for this row use the
                // expanded background.
                expandedUsers.add(category.topUsers.get(groupPosition));
                // log analytics for expand action
                mApp.getAnalyticsLogger().logCustomEvent(fromVariableLeaderboard? AppAnalyticsScreenDw.LEADERBOARDS_LIST: AppAnalyticsScreenDw.LEADERBOARD,  "button_tap",  AppAnalyticsScreenDw.ROW_EXPAND, null);
            }
        }
    }
}
