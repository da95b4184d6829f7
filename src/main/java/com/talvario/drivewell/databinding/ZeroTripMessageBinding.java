/*
 * Binds the zero_trip_message layout, a LinearLayout root holding one required TextView. bind does
 * a single inline lookup and throws a NullPointerException naming daily_summary_zero_trips_label
 * if it is absent. Otherwise it wraps the root and the label; inflate creates the layout and calls
 * bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ZeroTripMessageBinding {
    private final LinearLayout rootView;

    public final TextView dailySummaryZeroTripsLabel;

    private ZeroTripMessageBinding(LinearLayout rootView, TextView dailySummaryZeroTripsLabel) {
        this.rootView = rootView;
        this.dailySummaryZeroTripsLabel = dailySummaryZeroTripsLabel;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public static ZeroTripMessageBinding bind(View rootView) {
        int id = R.id.daily_summary_zero_trips_label;
        TextView dailySummaryZeroTripsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dailySummaryZeroTripsLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
        return new ZeroTripMessageBinding((LinearLayout) rootView, dailySummaryZeroTripsLabel);
    }

    public static ZeroTripMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ZeroTripMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with false and attaches separately so bind gets the layout root; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.zero_trip_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
