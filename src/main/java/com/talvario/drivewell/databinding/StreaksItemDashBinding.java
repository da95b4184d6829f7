/*
 * Binds the streaks_item_dash layout, a LinearLayout root with five TextViews and an
 * AppCompatImageView, to typed fields. Its six ids are also used in StreaksItemBinding's bind:
 * best_label, current_label, num_trips_best, num_trips_current, streak_image and streak_name. The
 * two containers and the time-frame, total and distance views have no counterpart here. The
 * inflate overloads inflate the layout and delegate to bind. bind returns a binding when all six
 * views exist and otherwise throws a NullPointerException naming the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class StreaksItemDashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bestLabel;

  @NonNull
  public final TextView currentLabel;

  @NonNull
  public final TextView numTripsBest;

  @NonNull
  public final TextView numTripsCurrent;

  @NonNull
  public final AppCompatImageView streakImage;

  @NonNull
  public final TextView streakName;

  /**
   * Private, so bind is the only path to an instance and all six children are non-null when
   * stored.
   */
  private StreaksItemDashBinding(@NonNull LinearLayout rootView, @NonNull TextView bestLabel,
      @NonNull TextView currentLabel, @NonNull TextView numTripsBest,
      @NonNull TextView numTripsCurrent, @NonNull AppCompatImageView streakImage,
      @NonNull TextView streakName) {
    this.rootView = rootView;
    this.bestLabel = bestLabel;
    this.currentLabel = currentLabel;
    this.numTripsBest = numTripsBest;
    this.numTripsCurrent = numTripsCurrent;
    this.streakImage = streakImage;
    this.streakName = streakName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreaksItemDashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreaksItemDashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below via addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.streaks_item_dash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreaksItemDashBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from best_label to streak_name, and id tracks each one. A missing
    // num_trips_current, for example, breaks out with id equal to R.id.num_trips_current, even if
    // streak_image is also absent.
    missingId: {
      id = R.id.best_label;
      TextView bestLabel = (TextView) ViewBindings.findChildViewById(rootView ,id);
      if (bestLabel == null) {
        break missingId;
      }

      id = R.id.current_label;
      TextView currentLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.current_label);
      if (currentLabel == null) {
        break missingId;
      }

      id = R.id.num_trips_best;
      TextView numTripsBest = (TextView) ViewBindings.findChildViewById(rootView, R.id.num_trips_best);
      if (numTripsBest == null) {
        break missingId;
      }

      id = R.id.num_trips_current;
      TextView numTripsCurrent = (TextView) ViewBindings.findChildViewById(rootView, R.id.num_trips_current);
      if (numTripsCurrent == null) {
        break missingId;
      }

      id = R.id.streak_image;
      // The view must be an AppCompatImageView, or the cast throws a ClassCastException before the
      // null check.
      AppCompatImageView streakImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.streak_image);
      if (streakImage == null) {
        break missingId;
      }

      id = R.id.streak_name;
      TextView streakName = (TextView) ViewBindings.findChildViewById(rootView, R.id.streak_name);
      if (streakName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the four TextView arguments must stay in constructor
      // order, since the compiler cannot tell them apart by type.
      return new StreaksItemDashBinding((LinearLayout) rootView, bestLabel, currentLabel,
          numTripsBest, numTripsCurrent, streakImage, streakName);
    }
    // The numeric id is turned into its resource name so the exception message identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
