/*
 * Holds typed references to the views of the trip_summary_new layout: a LinearLayout root, one
 * distance TextView, two ImageViews and four TextViews for start and end city and time. The
 * inflate overloads inflate R.layout.trip_summary_new and hand the root to bind. bind checks seven
 * ids in a fixed order and builds the instance only when all seven are present. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class TripSummaryNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView driveDistanceForDurationTextView;

  @NonNull
  public final ImageView mapNavigationLeft;

  @NonNull
  public final ImageView mapNavigationRight;

  @NonNull
  public final TextView txtEndCity;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtStartCity;

  @NonNull
  public final TextView txtStartTime;

  private TripSummaryNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView driveDistanceForDurationTextView, @NonNull ImageView mapNavigationLeft,
      @NonNull ImageView mapNavigationRight, @NonNull TextView txtEndCity,
      @NonNull TextView txtEndTime, @NonNull TextView txtStartCity, @NonNull TextView txtStartTime) {
    this.rootView = rootView;
    this.driveDistanceForDurationTextView = driveDistanceForDurationTextView;
    this.mapNavigationLeft = mapNavigationLeft;
    this.mapNavigationRight = mapNavigationRight;
    this.txtEndCity = txtEndCity;
    this.txtEndTime = txtEndTime;
    this.txtStartCity = txtStartCity;
    this.txtStartTime = txtStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripSummaryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripSummaryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the root's layout attributes be turned into
    // params for that parent without adding the root to it yet.
    View root = inflater.inflate(R.layout.trip_summary_new, parent, false);
    // parent must be non-null whenever attachToParent is true, because the root is added to it
    // here before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripSummaryNewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. For example, if both txt_end_city and
    // txt_start_time are absent, the break happens at txt_end_city and that is the name reported.
    missingId: {
      id = R.id.driveDistanceForDurationTextView;
      // The cast assumes the view under this id is a TextView; a view of another type throws
      // ClassCastException rather than the missing-view error.
      TextView driveDistanceForDurationTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.driveDistanceForDurationTextView);
      if (driveDistanceForDurationTextView == null) {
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

      id = R.id.txt_end_city;
      TextView txtEndCity = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_end_city);
      if (txtEndCity == null) {
        break missingId;
      }

      id = R.id.txt_end_time;
      TextView txtEndTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_end_time);
      if (txtEndTime == null) {
        break missingId;
      }

      id = R.id.txt_start_city;
      TextView txtStartCity = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_start_city);
      if (txtStartCity == null) {
        break missingId;
      }

      id = R.id.txt_start_time;
      TextView txtStartTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_start_time);
      if (txtStartTime == null) {
        break missingId;
      }

      // The constructor takes its views by position, and five of its parameters are TextViews, so
      // reordering these arguments still compiles but binds the wrong fields.
      return new TripSummaryNewBinding((LinearLayout) rootView, driveDistanceForDurationTextView,
          mapNavigationLeft, mapNavigationRight, txtEndCity, txtEndTime, txtStartCity,
          txtStartTime);
    }
    // This point is reached only through a break, so id is always the id of a view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
