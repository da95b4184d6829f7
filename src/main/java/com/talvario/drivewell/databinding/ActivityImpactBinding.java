/*
 * A view binding for the impact screen. The LinearLayout root holds a toolbar with its background
 * image, an AppBarLayout wrapping a ProfileCard, and a FrameLayout container. inflate() builds
 * R.layout.activity_impact, and bind() resolves the five children by id in a fixed order, throwing
 * on the first one that is missing.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.ProfileCard;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityImpactBinding {
    public final FrameLayout container;
    public final AppBarLayout profileCardContainer;
    public final ProfileCard profileCardView;
    /**
     * The private root, returned by getRoot(). It is the inflated or bound view itself, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ImageView toolbarBackground;

    private ActivityImpactBinding(LinearLayout linearLayout, FrameLayout frameLayout, AppBarLayout appBarLayout, ProfileCard profileCard, Toolbar toolbar, ImageView imageView) {
        this.rootView = linearLayout;
        this.container = frameLayout;
        this.profileCardContainer = appBarLayout;
        this.profileCardView = profileCard;
        this.toolbar = toolbar;
        this.toolbarBackground = imageView;
    }

    /**
     * The lookups run in the order container, profile_card_container, profile_card_view, toolbar,
     * toolbar_background. Each one is nested inside the success of the previous one, so at most
     * one missing id is reported.
     */
    public static ActivityImpactBinding bind(View view) {
        int id = R.id.container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.profile_card_container;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBarLayout != null) {
                id = R.id.profile_card_view;
                // The view with this id is cast to ProfileCard. If the layout declares a different
                // view type under this id, binding throws ClassCastException rather than the
                // missing-view exception.
                ProfileCard profileCard = (ProfileCard) ViewBindings.findChildViewById(view, id);
                if (profileCard != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        id = R.id.toolbar_background;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView != null) {
                            return new ActivityImpactBinding((LinearLayout) view, frameLayout, appBarLayout, profileCard, toolbar, imageView);
                        }
                    }
                }
            }
        }
        // The message names the resource of the id whose lookup returned null, for example
        // R.id.toolbar when the first three lookups succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityImpactBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflation never attaches the view itself. The addView below attaches it when attachToParent
     * is true, and the result is bound either way.
     */
    public static ActivityImpactBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_impact, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
