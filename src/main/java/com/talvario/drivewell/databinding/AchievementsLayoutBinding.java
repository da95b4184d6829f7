/*
 * A view binding for the achievements layout. It holds typed references to the root LinearLayout,
 * the badges container, four badge images, the no-content text and a transparent overlay.
 * inflate() builds the tree from R.layout.achievements_layout and hands it to bind(), which looks
 * up each child by id and throws if any is absent, so every public field of a built binding is
 * non-null. Callers either inflate a new tree or call bind() on one they already hold.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class AchievementsLayoutBinding {
    public final LinearLayout achievementBadges;
    public final LinearLayout achievementsLayout;
    public final ImageView badge1;
    public final ImageView badge2;
    public final ImageView badge3;
    public final ImageView badge4;
    public final TextView badgesNoContent;
    /**
     * Kept private and exposed through getRoot(). It is typed as LinearLayout because bind() casts
     * the given view to that type.
     */
    private final LinearLayout rootView;
    public final LinearLayout transparentOverlay;

    private AchievementsLayoutBinding(LinearLayout rootView, LinearLayout achievementBadges, LinearLayout achievementsLayout, ImageView badge1, ImageView badge2, ImageView badge3, ImageView badge4, TextView badgesNoContent, LinearLayout transparentOverlay) {
        this.rootView = rootView;
        this.achievementBadges = achievementBadges;
        this.achievementsLayout = achievementsLayout;
        this.badge1 = badge1;
        this.badge2 = badge2;
        this.badge3 = badge3;
        this.badge4 = badge4;
        this.badgesNoContent = badgesNoContent;
        this.transparentOverlay = transparentOverlay;
    }

    public static AchievementsLayoutBinding bind(View view) {
        // id is reassigned before each lookup. When a lookup returns null, id still holds the
        // missing id for the message thrown at the end.
        int id = R.id.achievement_badges;
        LinearLayout achievementBadges = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (achievementBadges != null) {
            id = R.id.achievements_layout;
            LinearLayout achievementsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (achievementsLayout != null) {
                id = R.id.badge1;
                ImageView badge1 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (badge1 != null) {
                    id = R.id.badge2;
                    ImageView badge2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (badge2 != null) {
                        id = R.id.badge3;
                        ImageView badge3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (badge3 != null) {
                            id = R.id.badge4;
                            ImageView badge4 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (badge4 != null) {
                                id = R.id.badgesNoContent;
                                TextView badgesNoContent = (TextView) ViewBindings.findChildViewById(view, id);
                                if (badgesNoContent != null) {
                                    id = R.id.transparent_overlay;
                                    LinearLayout transparentOverlay = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (transparentOverlay != null) {
                                        // Reached only when all eight lookups succeed. The bound
                                        // view itself becomes the root, so passing a view that is
                                        // not a LinearLayout throws ClassCastException here.
                                        return new AchievementsLayoutBinding((LinearLayout) view, achievementBadges, achievementsLayout, badge1, badge2, badge3, badge4, badgesNoContent, transparentOverlay);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to this line. For example, if badge1 and badge2 are found
        // but badge3 is not, id was last set to R.id.badge3, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AchievementsLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AchievementsLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so the root gets layout params from it, but attaching is always
        // left to the addView call below. With attachToParent true, viewGroup must be non-null or
        // addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.achievements_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
