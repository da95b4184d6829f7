/*
 * Holds typed references to the views of the trip_summary layout: a RelativeLayout root, three
 * TextViews and two ImageViews. Both inflate overloads build the view tree from
 * R.layout.trip_summary and pass its root to bind. bind looks up each child by id, stops at the
 * first one that is absent, and otherwise wraps them all in a new instance. Callers read the
 * public final fields and use getRoot to place the tree.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class TripSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView driveDistanceForDurationTextView;

  @NonNull
  public final TextView driveLocationTextView;

  @NonNull
  public final TextView driveVehicleName;

  @NonNull
  public final ImageView mapNavigationLeft;

  @NonNull
  public final ImageView mapNavigationRight;

  private TripSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView driveDistanceForDurationTextView, @NonNull TextView driveLocationTextView,
      @NonNull TextView driveVehicleName, @NonNull ImageView mapNavigationLeft,
      @NonNull ImageView mapNavigationRight) {
    this.rootView = rootView;
    this.driveDistanceForDurationTextView = driveDistanceForDurationTextView;
    this.driveLocationTextView = driveLocationTextView;
    this.driveVehicleName = driveVehicleName;
    this.mapNavigationLeft = mapNavigationLeft;
    this.mapNavigationRight = mapNavigationRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type,
    // while false keeps the root detached so that attaching depends only on the flag below.
    View root = inflater.inflate(R.layout.trip_summary, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added as the parent's last
    // child before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id naming
    // the view that was absent; the first absent view in this order is the one reported.
    missingId: {
      id = R.id.driveDistanceForDurationTextView;
      TextView driveDistanceForDurationTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveDistanceForDurationTextView);
      if (driveDistanceForDurationTextView == null) {
        break missingId;
      }

      id = R.id.driveLocationTextView;
      TextView driveLocationTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveLocationTextView);
      if (driveLocationTextView == null) {
        break missingId;
      }

      id = R.id.driveVehicleName;
      TextView driveVehicleName = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveVehicleName);
      if (driveVehicleName == null) {
        break missingId;
      }

      id = R.id.mapNavigationLeft;
      ImageView mapNavigationLeft = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mapNavigationLeft);
      if (mapNavigationLeft == null) {
        break missingId;
      }

      id = R.id.mapNavigationRight;
      ImageView mapNavigationRight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mapNavigationRight);
      if (mapNavigationRight == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a tree with a different root type fails with
      // ClassCastException here even when every child was found.
      return new TripSummaryBinding((RelativeLayout) rootView, driveDistanceForDurationTextView,
          driveLocationTextView, driveVehicleName, mapNavigationLeft, mapNavigationRight);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // driveVehicleName gives a message ending in id/driveVehicleName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
