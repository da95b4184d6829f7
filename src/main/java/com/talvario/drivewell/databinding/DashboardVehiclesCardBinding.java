/*
 * Binds the dashboard_vehicles_card layout: a LinearLayout root containing a RelativeLayout, two
 * TextViews and a LinearLayout container. inflate builds the tree and passes its root to bind.
 * bind finds the four required views in order and returns a binding only when every one is
 * present, so no field is ever null. Which of these views is shown or hidden, and what the
 * container holds, is left to the caller.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DashboardVehiclesCardBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout. A different element class under this id makes the cast in bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout emptyTripContainer;

  @NonNull
  public final TextView latestTripTitle;

  @NonNull
  public final TextView noTripsYet;

  /**
   * A LinearLayout the caller can fill. The binding itself adds no children to it.
   */
  @NonNull
  public final LinearLayout vehiclesContainer;

  /**
   * Private, so only bind creates instances, after all four views are checked.
   */
  private DashboardVehiclesCardBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout emptyTripContainer, @NonNull TextView latestTripTitle,
      @NonNull TextView noTripsYet, @NonNull LinearLayout vehiclesContainer) {
    this.rootView = rootView;
    this.emptyTripContainer = emptyTripContainer;
    this.latestTripTitle = latestTripTitle;
    this.noTripsYet = noTripsYet;
    this.vehiclesContainer = vehiclesContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardVehiclesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardVehiclesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives the layout's own root. The parent, when present,
    // only lends its layout params.
    View root = inflater.inflate(R.layout.dashboard_vehicles_card, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardVehiclesCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Order is empty_trip_container, latest_trip_title, no_trips_yet, vehiclesContainer. The first
    // missing one ends the search and is the only id reported.
    missingId: {
      id = R.id.empty_trip_container;
      RelativeLayout emptyTripContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.empty_trip_container);
      if (emptyTripContainer == null) {
        break missingId;
      }

      id = R.id.latest_trip_title;
      TextView latestTripTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.latest_trip_title);
      if (latestTripTitle == null) {
        break missingId;
      }

      id = R.id.no_trips_yet;
      TextView noTripsYet = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_trips_yet);
      if (noTripsYet == null) {
        break missingId;
      }

      id = R.id.vehiclesContainer;
      LinearLayout vehiclesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.vehiclesContainer);
      if (vehiclesContainer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after the lookups
      // have passed.
      return new DashboardVehiclesCardBinding((LinearLayout) rootView, emptyTripContainer,
          latestTripTitle, noTripsYet, vehiclesContainer);
    }
    // Uses the id left by the failed step to build a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
