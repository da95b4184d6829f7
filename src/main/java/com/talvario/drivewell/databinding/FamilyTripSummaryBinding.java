/*
 * Binds the family_trip_summary layout, a LinearLayout root with a set of labels, images, rating
 * bars and a selection CheckBox, into one object of final, non-null fields. Both inflate overloads
 * funnel into bind, which resolves sixteen child IDs in order and builds the binding only when all
 * of them exist. driveContainer is not searched for; it is the root itself, so getRoot and
 * driveContainer return the same LinearLayout. A missing child ends bind with a
 * NullPointerException that names that child's resource.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * A final ViewBinding whose only constructor is private, so instances come only from bind or from
 * the inflate overloads that call it.
 */
public final class FamilyTripSummaryBinding implements ViewBinding {
    /**
     * The root is held privately as a LinearLayout; the public driveContainer field points at this
     * same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same instance as rootView, offered as a named field alongside the children.
     */
    @NonNull
    public final LinearLayout driveContainer;

    @NonNull
    public final TextView driveDistanceForDurationTextView;

    @NonNull
    public final ImageView driveLabelImageView;

    @NonNull
    public final LinearLayout driveLeftLayout;

    @NonNull
    public final TextView driveLocationTextView;

    /**
     * Required like every other child here; a root whose subtree lacks this ID makes bind throw.
     */
    @NonNull
    public final ImageView driveNotScoredView;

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

    @NonNull
    public final ImageView lowBatteryIcon;

    @NonNull
    public final ImageView map;

    @NonNull
    public final RelativeLayout mapContainer;

    @NonNull
    public final FrameLayout ratingBarContainer;

    @NonNull
    public final CheckBox tripIsSelectedCheckBox;

    /**
     * Stores its arguments unchecked, relying on bind to guarantee that each one is non-null and
     * that driveContainer and rootView receive the same view.
     */
    private FamilyTripSummaryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout driveContainer,
                                     @NonNull TextView driveDistanceForDurationTextView,
                                     @NonNull ImageView driveLabelImageView, @NonNull LinearLayout driveLeftLayout,
                                     @NonNull TextView driveLocationTextView, @NonNull ImageView driveNotScoredView,
                                     @NonNull RatingBar driveRatingBar, @NonNull RatingBar driveRatingBarLow,
                                     @NonNull RatingBar driveRatingBarMedium,
                                     @NonNull TextView driveStartTimeTextView, @NonNull TextView driveStatusTextView,
                                     @NonNull TextView driveVehicleName, @NonNull ImageView lowBatteryIcon,
                                     @NonNull ImageView map, @NonNull RelativeLayout mapContainer,
                                     @NonNull FrameLayout ratingBarContainer, @NonNull CheckBox tripIsSelectedCheckBox) {
        this.rootView = rootView;
        this.driveContainer = driveContainer;
        this.driveDistanceForDurationTextView = driveDistanceForDurationTextView;
        this.driveLabelImageView = driveLabelImageView;
        this.driveLeftLayout = driveLeftLayout;
        this.driveLocationTextView = driveLocationTextView;
        this.driveNotScoredView = driveNotScoredView;
        this.driveRatingBar = driveRatingBar;
        this.driveRatingBarLow = driveRatingBarLow;
        this.driveRatingBarMedium = driveRatingBarMedium;
        this.driveStartTimeTextView = driveStartTimeTextView;
        this.driveStatusTextView = driveStatusTextView;
        this.driveVehicleName = driveVehicleName;
        this.lowBatteryIcon = lowBatteryIcon;
        this.map = map;
        this.mapContainer = mapContainer;
        this.ratingBarContainer = ratingBarContainer;
        this.tripIsSelectedCheckBox = tripIsSelectedCheckBox;
    }

    /**
     * Returns the LinearLayout root, which is the same object held in driveContainer.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A shortcut with a null parent and no attaching, so the root gets no LayoutParams from a
     * container and the caller must place it.
     */
    @NonNull
    public static FamilyTripSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at parent.addView, so a parent is required
     * whenever attaching is requested.
     */
    @NonNull
    public static FamilyTripSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating with attach set to false keeps the return value the new root rather than
        // parent, which is what bind must receive, while parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.family_trip_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout; the cast at the top of the block runs before any child
     * lookup, so a wrong root type raises ClassCastException before any missing ID is reported.
     */
    @NonNull
    public static FamilyTripSummaryBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its ID set.
        int id;
        missingId: {
            // Taken straight from the root, with no ID lookup and no id assignment, because
            // findChildViewById only searches below the root and would not return the root itself.
            LinearLayout driveContainer = (LinearLayout) rootView;

            // From here on id is set before each lookup, so a break leaves it naming the absent
            // view; for example, if only the map image is missing, id is R.id.map when the throw
            // runs.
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

            id = R.id.driveLeftLayout;
            LinearLayout driveLeftLayout = ViewBindings.findChildViewById(rootView, id);
            if (driveLeftLayout == null) {
                break missingId;
            }

            id = R.id.driveLocationTextView;
            TextView driveLocationTextView = ViewBindings.findChildViewById(rootView, id);
            if (driveLocationTextView == null) {
                break missingId;
            }

            id = R.id.driveNotScoredView;
            ImageView driveNotScoredView = ViewBindings.findChildViewById(rootView, id);
            if (driveNotScoredView == null) {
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

            // The last of sixteen lookups; passing it means every required child was found.
            id = R.id.tripIsSelectedCheckBox;
            CheckBox tripIsSelectedCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (tripIsSelectedCheckBox == null) {
                break missingId;
            }

            // Reached only on full success; rootView is cast to LinearLayout a second time, which
            // cannot fail because the first cast already succeeded.
            return new FamilyTripSummaryBinding((LinearLayout) rootView, driveContainer,
                    driveDistanceForDurationTextView, driveLabelImageView, driveLeftLayout, driveLocationTextView,
                    driveNotScoredView, driveRatingBar, driveRatingBarLow, driveRatingBarMedium,
                    driveStartTimeTextView, driveStatusTextView, driveVehicleName, lowBatteryIcon, map, mapContainer,
                    ratingBarContainer, tripIsSelectedCheckBox);
        }
        // Runs only after a break and resolves the failing ID into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so bind needs no throws clause, and a layout that lacks a
        // child fails at once.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
