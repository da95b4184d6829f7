/*
 * Provides typed references into the weekly_duration_layout layout. Its ConstraintLayout root
 * holds two View dividers and, for each of a current and a previous week, a details TextView, an
 * ImageView and a value TextView. inflate builds the layout and calls bind, which resolves the
 * eight children in order and either returns a filled instance or throws a NullPointerException
 * with the first missing ID. All fields are final, so the binding's references are fixed once
 * built, and callers change the views through them.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class WeeklyDurationLayoutBinding {
    /**
     * Cast from the root passed to bind, so the layout's top element must be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Kept as a plain View, so the lookup accepts any view class with this ID.
     */
    public final View bottomDivider;

    public final TextView currentWeekDetails;

    public final ImageView currentWeekImg;

    public final TextView currentWeekValue;

    public final View durationDivider;

    public final TextView previousWeekDetails;

    public final ImageView previousWeekImg;

    public final TextView previousWeekValue;

    private WeeklyDurationLayoutBinding(ConstraintLayout rootView, View bottomDivider,
            TextView currentWeekDetails, ImageView currentWeekImg, TextView currentWeekValue,
            View durationDivider, TextView previousWeekDetails, ImageView previousWeekImg,
            TextView previousWeekValue) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.currentWeekDetails = currentWeekDetails;
        this.currentWeekImg = currentWeekImg;
        this.currentWeekValue = currentWeekValue;
        this.durationDivider = durationDivider;
        this.previousWeekDetails = previousWeekDetails;
        this.previousWeekImg = previousWeekImg;
        this.previousWeekValue = previousWeekValue;
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * Nothing is cached between calls: each call repeats all eight lookups and returns a new
     * instance wrapping the same views.
     */
    public static WeeklyDurationLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            View bottomDivider;
            id = R.id.bottom_divider;
            // The two dividers are not cast; every other lookup casts and throws
            // ClassCastException on a view of another class.
            bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            TextView currentWeekDetails;
            id = R.id.current_week_details;
            currentWeekDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentWeekDetails == null) {
                break missingId;
            }

            ImageView currentWeekImg;
            id = R.id.current_week_img;
            currentWeekImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (currentWeekImg == null) {
                break missingId;
            }

            TextView currentWeekValue;
            id = R.id.current_week_value;
            currentWeekValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentWeekValue == null) {
                break missingId;
            }

            View durationDivider;
            id = R.id.duration_divider;
            durationDivider = ViewBindings.findChildViewById(rootView, id);
            if (durationDivider == null) {
                break missingId;
            }

            TextView previousWeekDetails;
            id = R.id.previous_week_details;
            previousWeekDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (previousWeekDetails == null) {
                break missingId;
            }

            ImageView previousWeekImg;
            id = R.id.previous_week_img;
            previousWeekImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (previousWeekImg == null) {
                break missingId;
            }

            TextView previousWeekValue;
            id = R.id.previous_week_value;
            previousWeekValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (previousWeekValue == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root must be a ConstraintLayout
            // for this cast.
            return new WeeklyDurationLayoutBinding((ConstraintLayout) rootView, bottomDivider,
                    currentWeekDetails, currentWeekImg, currentWeekValue, durationDivider,
                    previousWeekDetails, previousWeekImg, previousWeekValue);
        }
        // Example: if the four current-week lookups and duration_divider succeed but
        // previous_week_details is missing, id holds R.id.previous_week_details here and that name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent, so no parent-based layout params are made for the root and nothing is attached.
     */
    public static WeeklyDurationLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WeeklyDurationLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with false and attaches afterwards so bind receives the layout root rather than
        // the parent; a null parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.weekly_duration_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
