/*
 * Binds the four text views of the trip_metrics_dialog layout under a LinearLayout root. inflate
 * creates the tree, optionally adds it to a parent and passes it to bind. bind finds each id in
 * order and throws a NullPointerException that names the first missing one.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class TripMetricsDialogBinding {
  @NonNull
  public final TextView dashTripMetricsIntro;

  @NonNull
  public final TextView dashTripMetricsKeys;

  @NonNull
  public final TextView dashTripMetricsOuttro;

  @NonNull
  public final TextView dashTripMetricsValues;

  /**
   * Private; bind is its only caller, and it passes only references that have been null-checked.
   */
  private TripMetricsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dashTripMetricsIntro, @NonNull TextView dashTripMetricsKeys,
      @NonNull TextView dashTripMetricsOuttro, @NonNull TextView dashTripMetricsValues) {
    this.rootView = rootView;
    this.dashTripMetricsIntro = dashTripMetricsIntro;
    this.dashTripMetricsKeys = dashTripMetricsKeys;
    this.dashTripMetricsOuttro = dashTripMetricsOuttro;
    this.dashTripMetricsValues = dashTripMetricsValues;
  }

  @NonNull
  public static TripMetricsDialogBinding bind(@NonNull View view) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Labeled block: the first null breaks out with id still set to the failing lookup.
    missingId: {
      id = R.id.dashTripMetricsIntro;
      TextView dashTripMetricsIntro = (TextView) ViewBindings.findChildViewById(view, id);
      if (dashTripMetricsIntro == null) {
        break missingId;
      }

      id = R.id.dashTripMetricsKeys;
      TextView dashTripMetricsKeys = (TextView) ViewBindings.findChildViewById(view, id);
      if (dashTripMetricsKeys == null) {
        break missingId;
      }

      id = R.id.dashTripMetricsOuttro;
      TextView dashTripMetricsOuttro = (TextView) ViewBindings.findChildViewById(view, id);
      if (dashTripMetricsOuttro == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all four text views were found.
      id = R.id.dashTripMetricsValues;
      TextView dashTripMetricsValues = (TextView) ViewBindings.findChildViewById(view, id);
      if (dashTripMetricsValues == null) {
        break missingId;
      }

      return new TripMetricsDialogBinding((LinearLayout) view, dashTripMetricsIntro,
          dashTripMetricsKeys, dashTripMetricsOuttro, dashTripMetricsValues);
    }
    // For example, if only dashTripMetricsOuttro were absent, id is R.id.dashTripMetricsOuttro and
    // its full resource name goes into the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TripMetricsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripMetricsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a non-null parent only contributes layout params here.
    View root = inflater.inflate(R.layout.trip_metrics_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-view failure still leaves the root added to the
    // parent.
    return bind(root);
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
