/*
 * Binds the latest_trip_card_distraction layout and nests a LatestTripCardFooterBinding for an
 * included footer, so callers reach footer views through latestTripCardFooterId. bind looks up
 * each child in order. For the footer, it first finds the included view by ID, then hands it to
 * the footer's own bind, which checks that subtree's IDs. A missing view in either this layout or
 * the footer ends in a NullPointerException naming that ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class LatestTripCardDistractionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout emptyTripContainer;

  /**
   * A nested binding rather than a view; its getRoot is the included footer view found by bind.
   */
  @NonNull
  public final LatestTripCardFooterBinding latestTripCardFooterId;

  @NonNull
  public final RelativeLayout latestTripHeader;

  @NonNull
  public final TextView latestTripTitle;

  @NonNull
  public final TextView navigateArrow;

  @NonNull
  public final TextView noTripsYet;

  @NonNull
  public final CardView tripCard;

  private LatestTripCardDistractionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout emptyTripContainer,
      @NonNull LatestTripCardFooterBinding latestTripCardFooterId,
      @NonNull RelativeLayout latestTripHeader, @NonNull TextView latestTripTitle,
      @NonNull TextView navigateArrow, @NonNull TextView noTripsYet, @NonNull CardView tripCard) {
    this.rootView = rootView;
    this.emptyTripContainer = emptyTripContainer;
    this.latestTripCardFooterId = latestTripCardFooterId;
    this.latestTripHeader = latestTripHeader;
    this.latestTripTitle = latestTripTitle;
    this.navigateArrow = navigateArrow;
    this.noTripsYet = noTripsYet;
    this.tripCard = tripCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestTripCardDistractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestTripCardDistractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; adding to it is a separate step.
    View root = inflater.inflate(R.layout.latest_trip_card_distraction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestTripCardDistractionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_trip_container;
      RelativeLayout emptyTripContainer = ViewBindings.findChildViewById(rootView, R.id.empty_trip_container);
      if (emptyTripContainer == null) {
        break missingId;
      }

      id = R.id.latest_trip_card_footer_id;
      // Typed as View because it is only passed on to the footer binding and is not stored.
      View latestTripCardFooterId = ViewBindings.findChildViewById(rootView, R.id.latest_trip_card_footer_id);
      if (latestTripCardFooterId == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a footer missing one of its own children throws
      // from LatestTripCardFooterBinding.bind with that child's ID, even if later views here are
      // also missing. The footer root must also be a ConstraintLayout for that bind to succeed.
      LatestTripCardFooterBinding binding_latestTripCardFooterId = LatestTripCardFooterBinding.bind(latestTripCardFooterId);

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

      id = R.id.trip_card;
      // trip_card is looked up under the root like any other child and stored as a CardView.
      CardView tripCard = ViewBindings.findChildViewById(rootView, R.id.trip_card);
      if (tripCard == null) {
        break missingId;
      }

      // Stores the footer binding, not the raw footer view found earlier.
      return new LatestTripCardDistractionBinding((LinearLayout) rootView, emptyTripContainer,
          binding_latestTripCardFooterId, latestTripHeader, latestTripTitle, navigateArrow,
          noTripsYet, tripCard);
    }
    // For a failure in this block, such as a missing navigate_arrow, id is R.id.navigate_arrow;
    // footer failures throw inside the footer's bind and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
