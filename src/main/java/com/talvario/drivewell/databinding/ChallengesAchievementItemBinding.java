/*
 * Binds the challenges_achievement_item layout, rooted in a ConstraintLayout, to typed fields for
 * a badge icon, name and description, two progress texts, a linear progress indicator and an image
 * guideline. The inflate overloads produce the view tree and pass its root to bind, which resolves
 * seven ids in a fixed order. Only when every lookup returns a view does bind call the private
 * constructor, so a returned binding never holds a null field. The first id that cannot be found
 * ends the search, and its resource name appears in the NullPointerException that bind throws.
 * Callers get the root through getRoot, for example to add it to a list row or container.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.talvario.drivewell.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class ChallengesAchievementItemBinding {
    /**
     * The ConstraintLayout that bind was given; private, so callers reach it only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final LinearProgressIndicator achievementProgressBar;

    public final TextView challengeBadgeDesc;

    public final ImageView challengeBadgeIcon;

    public final TextView challengeBadgeName;

    public final TextView challengeBadgeProgressCompleteText;

    public final TextView challengeBadgeProgressText;

    public final Guideline imageGuideline;

    private ChallengesAchievementItemBinding(ConstraintLayout rootView,
            LinearProgressIndicator achievementProgressBar, TextView challengeBadgeDesc,
            ImageView challengeBadgeIcon, TextView challengeBadgeName,
            TextView challengeBadgeProgressCompleteText, TextView challengeBadgeProgressText,
            Guideline imageGuideline) {
        this.rootView = rootView;
        this.achievementProgressBar = achievementProgressBar;
        this.challengeBadgeDesc = challengeBadgeDesc;
        this.challengeBadgeIcon = challengeBadgeIcon;
        this.challengeBadgeName = challengeBadgeName;
        this.challengeBadgeProgressCompleteText = challengeBadgeProgressCompleteText;
        this.challengeBadgeProgressText = challengeBadgeProgressText;
        this.imageGuideline = imageGuideline;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must place getRoot() into a
     * container and it gets no parent-generated layout params until then.
     */
    public static ChallengesAchievementItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChallengesAchievementItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToParent fixed at false the inflater returns the item's root; passing parent
        // still lets it build layout params suited to that parent.
        View root = inflater.inflate(R.layout.challenges_achievement_item, parent, false);
        // Adding to parent happens only on request and needs a non-null parent, otherwise addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChallengesAchievementItemBinding bind(View rootView) {
        int id;
        // The labeled block collects all seven lookups; any null result breaks out with id set to
        // the id that was just looked up.
        missingId: {
            id = R.id.achievement_progress_bar;
            LinearProgressIndicator achievementProgressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (achievementProgressBar == null) {
                break missingId;
            }

            id = R.id.challenge_badge_desc;
            TextView challengeBadgeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (challengeBadgeDesc == null) {
                break missingId;
            }

            id = R.id.challenge_badge_icon;
            ImageView challengeBadgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (challengeBadgeIcon == null) {
                break missingId;
            }

            id = R.id.challenge_badge_name;
            TextView challengeBadgeName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (challengeBadgeName == null) {
                break missingId;
            }

            id = R.id.challenge_badge_progress_complete_text;
            TextView challengeBadgeProgressCompleteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (challengeBadgeProgressCompleteText == null) {
                break missingId;
            }

            id = R.id.challenge_badge_progress_text;
            TextView challengeBadgeProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (challengeBadgeProgressText == null) {
                break missingId;
            }

            // A Guideline is itself a View, so it is found by id and cast like the other children
            // and its absence is treated as an error too.
            id = R.id.image_guideline;
            Guideline imageGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (imageGuideline == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; casting the root throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new ChallengesAchievementItemBinding((ConstraintLayout) rootView,
                    achievementProgressBar, challengeBadgeDesc, challengeBadgeIcon,
                    challengeBadgeName, challengeBadgeProgressCompleteText,
                    challengeBadgeProgressText, imageGuideline);
        }
        // Uses the resources of rootView to map the failed id to its name, so the message points
        // to the exact missing view, such as the achievement_progress_bar entry when the first
        // lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
