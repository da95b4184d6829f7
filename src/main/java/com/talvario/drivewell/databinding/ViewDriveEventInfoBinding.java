/*
 * Holds typed references to the views of the view_drive_event_info layout so callers reach them
 * without repeated lookups. Both inflate overloads build that layout, optionally add it to a
 * parent, and pass the root to bind. bind looks up the ten required children by ID in a fixed
 * order and builds an instance only when every one is found. A missing child ends in a
 * NullPointerException naming the ID that failed, and a view of the wrong class fails on its cast.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ViewDriveEventInfoBinding {
    /**
     * The root bind receives, cast to ConstraintLayout, so the layout's top element must be of
     * that type.
     */
    private final ConstraintLayout rootView;

    public final RatingBar categoryRating;

    public final FrameLayout categoryRatingContainer;

    public final RatingBar categoryRatingLow;

    public final RatingBar categoryRatingMedium;

    public final LinearLayout driveEventInfo;

    public final TextView eventDescription;

    public final TextView eventName;

    public final TextView eventNumber;

    public final ImageView nextMarkerArrow;

    public final ImageView prevMarkerArrow;

    /**
     * Private, so bind is the only way to build an instance, and each child field is non-null by
     * then.
     */
    private ViewDriveEventInfoBinding(ConstraintLayout rootView, RatingBar categoryRating,
            FrameLayout categoryRatingContainer, RatingBar categoryRatingLow,
            RatingBar categoryRatingMedium, LinearLayout driveEventInfo, TextView eventDescription,
            TextView eventName, TextView eventNumber, ImageView nextMarkerArrow,
            ImageView prevMarkerArrow) {
        this.rootView = rootView;
        this.categoryRating = categoryRating;
        this.categoryRatingContainer = categoryRatingContainer;
        this.categoryRatingLow = categoryRatingLow;
        this.categoryRatingMedium = categoryRatingMedium;
        this.driveEventInfo = driveEventInfo;
        this.eventDescription = eventDescription;
        this.eventName = eventName;
        this.eventNumber = eventNumber;
        this.nextMarkerArrow = nextMarkerArrow;
        this.prevMarkerArrow = prevMarkerArrow;
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * Works on any root whose subtree carries these IDs, not only one made by inflate. Lookups
     * stop at the first miss, so only the first absent ID is reported even when several are
     * missing.
     */
    public static ViewDriveEventInfoBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block, skipping the constructor; id is
        // declared outside it so it still holds the failing ID on exit.
        missingId: {
            RatingBar categoryRating;
            id = R.id.category_rating;
            // findChildViewById searches below the root, not the root itself; the cast throws
            // ClassCastException if a view with this ID is not a RatingBar.
            categoryRating = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (categoryRating == null) {
                break missingId;
            }

            FrameLayout categoryRatingContainer;
            id = R.id.category_rating_container;
            categoryRatingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (categoryRatingContainer == null) {
                break missingId;
            }

            RatingBar categoryRatingLow;
            id = R.id.category_rating_low;
            categoryRatingLow = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (categoryRatingLow == null) {
                break missingId;
            }

            RatingBar categoryRatingMedium;
            id = R.id.category_rating_medium;
            categoryRatingMedium = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (categoryRatingMedium == null) {
                break missingId;
            }

            LinearLayout driveEventInfo;
            id = R.id.driveEventInfo;
            driveEventInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (driveEventInfo == null) {
                break missingId;
            }

            TextView eventDescription;
            id = R.id.event_description;
            eventDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eventDescription == null) {
                break missingId;
            }

            TextView eventName;
            id = R.id.event_name;
            eventName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eventName == null) {
                break missingId;
            }

            TextView eventNumber;
            id = R.id.event_number;
            eventNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eventNumber == null) {
                break missingId;
            }

            ImageView nextMarkerArrow;
            id = R.id.next_marker_arrow;
            nextMarkerArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nextMarkerArrow == null) {
                break missingId;
            }

            ImageView prevMarkerArrow;
            id = R.id.prev_marker_arrow;
            prevMarkerArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (prevMarkerArrow == null) {
                break missingId;
            }

            return new ViewDriveEventInfoBinding((ConstraintLayout) rootView, categoryRating,
                    categoryRatingContainer, categoryRatingLow, categoryRatingMedium, driveEventInfo,
                    eventDescription, eventName, eventNumber, nextMarkerArrow, prevMarkerArrow);
        }
        // Example: if the first three lookups succeed and category_rating_medium is absent, id
        // still holds R.id.category_rating_medium, and getResourceName turns it into the full name
        // that ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent means no parent-based layout params for the root and no attachment; the caller
     * adds getRoot() to a container itself.
     */
    public static ViewDriveEventInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewDriveEventInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the inflater uses parent only to build layout params, then attaches
        // separately so bind receives the layout's own root rather than the parent; with
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.view_drive_event_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
