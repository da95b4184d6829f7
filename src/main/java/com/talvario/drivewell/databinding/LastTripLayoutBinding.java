/*
 * Binds the last_trip_layout, whose LinearLayout root carries a header, a title, an arrow label,
 * an empty-state container with its text, and a RatingBar. inflate creates the tree and passes it
 * to bind, which checks the child IDs in order and builds the holder. The root appears twice in
 * the holder, once as rootView and once as lastTripParentLayout, because that field is the root
 * cast rather than a child looked up.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class LastTripLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyTripContainer;

  /**
   * Same object as getRoot(); bind takes it from the root because findChildViewById does not match
   * the root view itself.
   */
  @NonNull
  public final LinearLayout lastTripParentLayout;

  @NonNull
  public final RelativeLayout latestTripHeader;

  @NonNull
  public final TextView latestTripTitle;

  @NonNull
  public final TextView navigateArrow;

  @NonNull
  public final TextView noTripsYet;

  @NonNull
  public final RatingBar tripCardRatingBar;

  private LastTripLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyTripContainer, @NonNull LinearLayout lastTripParentLayout,
      @NonNull RelativeLayout latestTripHeader, @NonNull TextView latestTripTitle,
      @NonNull TextView navigateArrow, @NonNull TextView noTripsYet,
      @NonNull RatingBar tripCardRatingBar) {
    this.rootView = rootView;
    this.emptyTripContainer = emptyTripContainer;
    this.lastTripParentLayout = lastTripParentLayout;
    this.latestTripHeader = latestTripHeader;
    this.latestTripTitle = latestTripTitle;
    this.navigateArrow = navigateArrow;
    this.noTripsYet = noTripsYet;
    this.tripCardRatingBar = tripCardRatingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastTripLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastTripLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; a true attachToParent then adds the root to a parent that
    // must be non-null.
    View root = inflater.inflate(R.layout.last_trip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastTripLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being sought, so the failure message after the block can name it.
    int id;
    missingId: {
      id = R.id.empty_trip_container;
      LinearLayout emptyTripContainer = ViewBindings.findChildViewById(rootView, R.id.empty_trip_container);
      if (emptyTripContainer == null) {
        break missingId;
      }

      // If empty_trip_container is missing, the method throws the missing-ID error before this
      // cast runs. Otherwise, a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout lastTripParentLayout = (LinearLayout) rootView;

      id = R.id.latest_trip_header;
      RelativeLayout latestTripHeader = ViewBindings.findChildViewById(rootView, R.id.latest_trip_header);
      if (latestTripHeader == null) {
        break missingId;
      }

      id = R.id.latest_trip_title;
      TextView latestTripTitle = ViewBindings.findChildViewById(rootView, R.id.latest_trip_title);
      if (latestTripTitle == null) {
        break missingId;
      }

      id = R.id.navigate_arrow;
      TextView navigateArrow = ViewBindings.findChildViewById(rootView, R.id.navigate_arrow);
      if (navigateArrow == null) {
        break missingId;
      }

      id = R.id.no_trips_yet;
      TextView noTripsYet = ViewBindings.findChildViewById(rootView, R.id.no_trips_yet);
      if (noTripsYet == null) {
        break missingId;
      }

      id = R.id.trip_card_rating_bar;
      // A RatingBar lookup like the others; a view of another class with this ID fails the
      // implicit cast.
      RatingBar tripCardRatingBar = ViewBindings.findChildViewById(rootView, R.id.trip_card_rating_bar);
      if (tripCardRatingBar == null) {
        break missingId;
      }

      // The same root object fills both the rootView and lastTripParentLayout parameters.
      return new LastTripLayoutBinding(lastTripParentLayout, emptyTripContainer,
          lastTripParentLayout, latestTripHeader, latestTripTitle, navigateArrow, noTripsYet,
          tripCardRatingBar);
    }
    // Example: with the header present but no_trips_yet absent, id is R.id.no_trips_yet when
    // control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
