/*
 * Holds typed references to the eleven id-carrying views of the transportation_mode_new_layout_tag
 * layout, which sit beneath a ConstraintLayout root. Either inflate overload creates the view tree
 * and hands it to bind. bind looks up each child by id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. Every field is final and set once by the
 * private constructor, so a returned instance has all of its references non-null. Callers can also
 * call bind directly on a tree they inflated themselves.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class TransportationModeNewLayoutTagBinding {
  /**
   * Root of the bound tree; it is private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelTripLabel;

  @NonNull
  public final ImageView cancelTripsLabel;

  /**
   * Typed as a plain View with no cast on its lookup, so the layout can use any view class here
   * without a ClassCastException.
   */
  @NonNull
  public final View driverDivider;

  @NonNull
  public final View nonDriverDivider;

  @NonNull
  public final GridView transModeGrid;

  @NonNull
  public final GridView transModeGridNotDriving;

  @NonNull
  public final RelativeLayout transportationModeLayout;

  @NonNull
  public final TextView travelModeText;

  @NonNull
  public final TextView tripLabelDefinition;

  @NonNull
  public final TextView tripLabelDrivingText;

  @NonNull
  public final TextView tripLabelNotDrivingText;

  /**
   * Private, so instances come only from bind. It stores references that bind has already checked,
   * with no further validation.
   */
  private TransportationModeNewLayoutTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelTripLabel, @NonNull ImageView cancelTripsLabel,
      @NonNull View driverDivider, @NonNull View nonDriverDivider, @NonNull GridView transModeGrid,
      @NonNull GridView transModeGridNotDriving,
      @NonNull RelativeLayout transportationModeLayout, @NonNull TextView travelModeText,
      @NonNull TextView tripLabelDefinition, @NonNull TextView tripLabelDrivingText,
      @NonNull TextView tripLabelNotDrivingText) {
    this.rootView = rootView;
    this.cancelTripLabel = cancelTripLabel;
    this.cancelTripsLabel = cancelTripsLabel;
    this.driverDivider = driverDivider;
    this.nonDriverDivider = nonDriverDivider;
    this.transModeGrid = transModeGrid;
    this.transModeGridNotDriving = transModeGridNotDriving;
    this.transportationModeLayout = transportationModeLayout;
    this.travelModeText = travelModeText;
    this.tripLabelDefinition = tripLabelDefinition;
    this.tripLabelDrivingText = tripLabelDrivingText;
    this.tripLabelNotDrivingText = tripLabelNotDrivingText;
  }

  @NonNull
  public static TransportationModeNewLayoutTagBinding bind(@NonNull View view) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below and skips the return. At that
    // point id still holds the id that failed.
    missingId: {
      id = R.id.cancel_trip_label;
      // This cast throws ClassCastException, not the missing-view error, if the view with this id
      // exists but is not a Button.
      Button cancelTripLabel = (Button) ViewBindings.findChildViewById(view, id);
      if (cancelTripLabel == null) {
        break missingId;
      }

      id = R.id.cancel_trips_label;
      ImageView cancelTripsLabel = (ImageView) ViewBindings.findChildViewById(view, id);
      if (cancelTripsLabel == null) {
        break missingId;
      }

      id = R.id.driver_divider;
      View driverDivider = ViewBindings.findChildViewById(view, id);
      if (driverDivider == null) {
        break missingId;
      }

      id = R.id.non_driver_divider;
      View nonDriverDivider = ViewBindings.findChildViewById(view, id);
      if (nonDriverDivider == null) {
        break missingId;
      }

      id = R.id.trans_mode_grid;
      GridView transModeGrid = (GridView) ViewBindings.findChildViewById(view, id);
      if (transModeGrid == null) {
        break missingId;
      }

      id = R.id.trans_mode_grid_not_driving;
      GridView transModeGridNotDriving = (GridView) ViewBindings.findChildViewById(view, id);
      if (transModeGridNotDriving == null) {
        break missingId;
      }

      // The lookup order decides which id is reported. If transportationModeLayout and
      // travelModeText were both absent, the message names transportationModeLayout, because the
      // block exits at the first null.
      id = R.id.transportationModeLayout;
      RelativeLayout transportationModeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (transportationModeLayout == null) {
        break missingId;
      }

      id = R.id.travelModeText;
      TextView travelModeText = (TextView) ViewBindings.findChildViewById(view, id);
      if (travelModeText == null) {
        break missingId;
      }

      id = R.id.trip_label_definition;
      TextView tripLabelDefinition = (TextView) ViewBindings.findChildViewById(view, id);
      if (tripLabelDefinition == null) {
        break missingId;
      }

      id = R.id.trip_label_driving_text;
      TextView tripLabelDrivingText = (TextView) ViewBindings.findChildViewById(view, id);
      if (tripLabelDrivingText == null) {
        break missingId;
      }

      id = R.id.trip_label_not_driving_text;
      TextView tripLabelNotDrivingText = (TextView) ViewBindings.findChildViewById(view, id);
      if (tripLabelNotDrivingText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven child lookups succeed, so a
      // tree with a different root type fails here, last.
      return new TransportationModeNewLayoutTagBinding((ConstraintLayout) view, cancelTripLabel,
          cancelTripsLabel, driverDivider, nonDriverDivider, transModeGrid, transModeGridNotDriving, transportationModeLayout, travelModeText, tripLabelDefinition, tripLabelDrivingText, tripLabelNotDrivingText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // error readable. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TransportationModeNewLayoutTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportationModeNewLayoutTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so it can generate
    // layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.transportation_mode_new_layout_tag, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout object that bind received.
    return rootView;
  }
}
