/*
 * Wraps the views of the family_trip_container layout, whose root is a CardView, in one object
 * with a final, non-null reference to each of eighteen named descendants. Callers either inflate
 * the layout through one of the two inflate overloads, both of which end in bind, or pass an
 * already inflated root straight to bind. bind resolves every child ID below the root in a fixed
 * order and builds the object only once all of them are found. The first absent ID stops the
 * process and is reported by its resource name in a NullPointerException. The references are
 * final, so a binding stays tied to the view tree it was built from.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code that handles bindings generically can reach the root through
 * getRoot; the class is final and its constructor private, so every instance comes out of bind.
 */
public final class FamilyTripContainerBinding implements ViewBinding {
    /**
     * The root is private and typed as CardView; getRoot exposes it with that narrower type
     * instead of plain View.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RelativeLayout bottomContainer;

    @NonNull
    public final LinearLayout driveContainer;

    @NonNull
    public final TextView driveDistanceForDurationTextView;

    @NonNull
    public final ImageView driveLabelImageView;

    @NonNull
    public final TextView driveLocationTextView;

    /**
     * The three RatingBar fields are separate views with their own IDs, and bind fails unless all
     * three are present.
     */
    @NonNull
    public final RatingBar driveRatingBar;

    @NonNull
    public final RatingBar driveRatingBarLow;

    @NonNull
    public final RatingBar driveRatingBarMedium;

    @NonNull
    public final TextView driveStartTimeTextView;

    @NonNull
    public final TextView driveStatusTextView;

    @NonNull
    public final TextView driveVehicleName;

    /**
     * A second CardView, distinct from rootView because bind finds it by a lookup that only
     * searches below the root.
     */
    @NonNull
    public final CardView labelLayout;

    @NonNull
    public final TextView labelTitle;

    @NonNull
    public final ImageView lowBatteryIcon;

    @NonNull
    public final ImageView map;

    @NonNull
    public final RelativeLayout mapContainer;

    @NonNull
    public final FrameLayout ratingBarContainer;

    @NonNull
    public final LinearLayout tripLayout;

    /**
     * Stores the views without checking them; the non-null promise rests on bind having rejected
     * every null before calling here.
     */
    private FamilyTripContainerBinding(@NonNull CardView rootView, @NonNull RelativeLayout bottomContainer,
                                       @NonNull LinearLayout driveContainer,
                                       @NonNull TextView driveDistanceForDurationTextView,
                                       @NonNull ImageView driveLabelImageView, @NonNull TextView driveLocationTextView,
                                       @NonNull RatingBar driveRatingBar, @NonNull RatingBar driveRatingBarLow,
                                       @NonNull RatingBar driveRatingBarMedium,
                                       @NonNull TextView driveStartTimeTextView, @NonNull TextView driveStatusTextView,
                                       @NonNull TextView driveVehicleName, @NonNull CardView labelLayout,
                                       @NonNull TextView labelTitle, @NonNull ImageView lowBatteryIcon,
                                       @NonNull ImageView map, @NonNull RelativeLayout mapContainer,
                                       @NonNull FrameLayout ratingBarContainer, @NonNull LinearLayout tripLayout) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.driveContainer = driveContainer;
        this.driveDistanceForDurationTextView = driveDistanceForDurationTextView;
        this.driveLabelImageView = driveLabelImageView;
        this.driveLocationTextView = driveLocationTextView;
        this.driveRatingBar = driveRatingBar;
        this.driveRatingBarLow = driveRatingBarLow;
        this.driveRatingBarMedium = driveRatingBarMedium;
        this.driveStartTimeTextView = driveStartTimeTextView;
        this.driveStatusTextView = driveStatusTextView;
        this.driveVehicleName = driveVehicleName;
        this.labelLayout = labelLayout;
        this.labelTitle = labelTitle;
        this.lowBatteryIcon = lowBatteryIcon;
        this.map = map;
        this.mapContainer = mapContainer;
        this.ratingBarContainer = ratingBarContainer;
        this.tripLayout = tripLayout;
    }

    /**
     * Returns the same CardView instance that bind received, narrowing ViewBinding's View return
     * type.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater builds no LayoutParams from the root's layout attributes,
     * and the caller must add the returned root to a container itself.
     */
    @NonNull
    public static FamilyTripContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on
     * it.
     */
    @NonNull
    public static FamilyTripContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent is passed only so the inflater can build LayoutParams for the root; attaching is
        // forced off because inflating with attach set to true returns the parent instead of the
        // new root, and bind needs the CardView itself.
        View root = inflater.inflate(R.layout.family_trip_container, parent, false);
        // Adding the view here keeps the root in hand while still placing it as the last child of
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when a child is missing the exception is thrown with the
        // root already attached to parent.
        return bind(root);
    }

    /**
     * Accepts any view, but the root must be a CardView: the cast happens only at construction,
     * after all eighteen lookups have succeeded.
     */
    @NonNull
    public static FamilyTripContainerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its ID set.
        int id;
        // The labelled block gives every failure one exit: break missingId skips the return and
        // lands on the throw below, while success returns from inside the block, so the throw runs
        // only for a missing view.
        missingId: {
            // id is assigned before each lookup so that, when the lookup yields null, it still
            // names the missing view; for example, if driveContainer is absent, id equals
            // R.id.driveContainer at the break.
            id = R.id.bottom_container;
            // ViewBindings.findChildViewById searches the root's descendants and does not match
            // the root itself, so a root that carries this ID would not satisfy the check.
            RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.driveContainer;
            LinearLayout driveContainer = ViewBindings.findChildViewById(rootView, id);
            if (driveContainer == null) {
                break missingId;
            }

            id = R.id.driveDistanceForDurationTextView;
            TextView driveDistanceForDurationTextView = ViewBindings.findChildViewById(rootView, id);
            if (driveDistanceForDurationTextView == null) {
                break missingId;
            }

            id = R.id.driveLabelImageView;
            ImageView driveLabelImageView = ViewBindings.findChildViewById(rootView, id);
            if (driveLabelImageView == null) {
                break missingId;
            }

            id = R.id.driveLocationTextView;
            TextView driveLocationTextView = ViewBindings.findChildViewById(rootView, id);
            if (driveLocationTextView == null) {
                break missingId;
            }

            id = R.id.driveRatingBar;
            RatingBar driveRatingBar = ViewBindings.findChildViewById(rootView, id);
            if (driveRatingBar == null) {
                break missingId;
            }

            id = R.id.driveRatingBarLow;
            RatingBar driveRatingBarLow = ViewBindings.findChildViewById(rootView, id);
            if (driveRatingBarLow == null) {
                break missingId;
            }

            id = R.id.driveRatingBarMedium;
            RatingBar driveRatingBarMedium = ViewBindings.findChildViewById(rootView, id);
            if (driveRatingBarMedium == null) {
                break missingId;
            }

            id = R.id.driveStartTimeTextView;
            TextView driveStartTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (driveStartTimeTextView == null) {
                break missingId;
            }

            id = R.id.driveStatusTextView;
            TextView driveStatusTextView = ViewBindings.findChildViewById(rootView, id);
            if (driveStatusTextView == null) {
                break missingId;
            }

            id = R.id.driveVehicleName;
            TextView driveVehicleName = ViewBindings.findChildViewById(rootView, id);
            if (driveVehicleName == null) {
                break missingId;
            }

            id = R.id.label_layout;
            CardView labelLayout = ViewBindings.findChildViewById(rootView, id);
            if (labelLayout == null) {
                break missingId;
            }

            id = R.id.label_title;
            TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
            if (labelTitle == null) {
                break missingId;
            }

            id = R.id.low_battery_icon;
            ImageView lowBatteryIcon = ViewBindings.findChildViewById(rootView, id);
            if (lowBatteryIcon == null) {
                break missingId;
            }

            id = R.id.map;
            ImageView map = ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            id = R.id.map_container;
            RelativeLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.rating_bar_container;
            FrameLayout ratingBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (ratingBarContainer == null) {
                break missingId;
            }

            id = R.id.tripLayout;
            LinearLayout tripLayout = ViewBindings.findChildViewById(rootView, id);
            if (tripLayout == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; the cast to CardView is the only
            // type check made on the root.
            return new FamilyTripContainerBinding((CardView) rootView, bottomContainer, driveContainer,
                    driveDistanceForDurationTextView, driveLabelImageView, driveLocationTextView, driveRatingBar,
                    driveRatingBarLow, driveRatingBarMedium, driveStartTimeTextView, driveStatusTextView,
                    driveVehicleName, labelLayout, labelTitle, lowBatteryIcon, map, mapContainer, ratingBarContainer,
                    tripLayout);
        }
        // getResourceName turns the integer ID into its full package:type/entry name, so if
        // tripLayout is missing the message ends in id/tripLayout.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so bind needs no throws clause, and a layout that lacks a
        // child fails at bind time rather than at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
