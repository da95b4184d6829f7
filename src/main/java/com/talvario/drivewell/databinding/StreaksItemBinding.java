/*
 * Binds the streaks_item layout to typed fields. Its LinearLayout root holds two nested
 * LinearLayout containers, twelve TextViews and an AppCompatImageView. The names come in best and
 * current pairs: labels, trip counts, time frames and distance or time totals. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up all fourteen children in a
 * fixed order and builds the binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id that returned null.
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

public final class StreaksItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout nested under the root, distinct from rootView; it is found by
   * R.id.best_container like any other child.
   */
  @NonNull
  public final LinearLayout bestContainer;

  @NonNull
  public final TextView bestLabel;

  /**
   * A second nested LinearLayout, found under R.id.current_container independently of
   * bestContainer.
   */
  @NonNull
  public final LinearLayout currentContainer;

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

  @NonNull
  public final TextView streaksTotalCurrentLabel;

  @NonNull
  public final TextView streaksTotalLabel;

  @NonNull
  public final TextView timeFrameBest;

  @NonNull
  public final TextView timeFrameCurrent;

  @NonNull
  public final TextView totalDistanceTimeBest;

  @NonNull
  public final TextView totalDistanceTimeCurrent;

  /**
   * Takes the root plus fourteen children, all non-null. Being private, it is reached only from
   * bind after every lookup has passed.
   */
  private StreaksItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bestContainer, @NonNull TextView bestLabel,
      @NonNull LinearLayout currentContainer, @NonNull TextView currentLabel,
      @NonNull TextView numTripsBest, @NonNull TextView numTripsCurrent,
      @NonNull AppCompatImageView streakImage, @NonNull TextView streakName,
      @NonNull TextView streaksTotalCurrentLabel, @NonNull TextView streaksTotalLabel,
      @NonNull TextView timeFrameBest, @NonNull TextView timeFrameCurrent,
      @NonNull TextView totalDistanceTimeBest, @NonNull TextView totalDistanceTimeCurrent) {
    this.rootView = rootView;
    this.bestContainer = bestContainer;
    this.bestLabel = bestLabel;
    this.currentContainer = currentContainer;
    this.currentLabel = currentLabel;
    this.numTripsBest = numTripsBest;
    this.numTripsCurrent = numTripsCurrent;
    this.streakImage = streakImage;
    this.streakName = streakName;
    this.streaksTotalCurrentLabel = streaksTotalCurrentLabel;
    this.streaksTotalLabel = streaksTotalLabel;
    this.timeFrameBest = timeFrameBest;
    this.timeFrameCurrent = timeFrameCurrent;
    this.totalDistanceTimeBest = totalDistanceTimeBest;
    this.totalDistanceTimeCurrent = totalDistanceTimeCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreaksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreaksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater here. With attachToParent true the root is
    // added below, so parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.streaks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreaksItemBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in the order written, from best_container to
    // total_distance_time_current. Each reassigns id first, so the message names the first gap. If
    // streak_name and time_frame_best are both missing, the block breaks at streak_name, and id
    // still holds R.id.streak_name.
    missingId: {
      id = R.id.best_container;
      LinearLayout bestContainer = (LinearLayout) ViewBindings.findChildViewById(rootView ,id);
      if (bestContainer == null) {
        break missingId;
      }

      id = R.id.best_label;
      TextView bestLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.best_label);
      if (bestLabel == null) {
        break missingId;
      }

      id = R.id.current_container;
      LinearLayout currentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.current_container);
      if (currentContainer == null) {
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
      // The view must be an AppCompatImageView; a plain ImageView under this id would make the
      // cast throw a ClassCastException.
      AppCompatImageView streakImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.streak_image);
      if (streakImage == null) {
        break missingId;
      }

      id = R.id.streak_name;
      TextView streakName = (TextView) ViewBindings.findChildViewById(rootView, R.id.streak_name);
      if (streakName == null) {
        break missingId;
      }

      id = R.id.streaks_total_current_label;
      // Here id and the argument passed are the same constant, R.id.streaks_total_current_label,
      // as in each of the later lookups.
      TextView streaksTotalCurrentLabel = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.streaks_total_current_label);
      if (streaksTotalCurrentLabel == null) {
        break missingId;
      }

      id = R.id.streaks_total_label;
      TextView streaksTotalLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.streaks_total_label);
      if (streaksTotalLabel == null) {
        break missingId;
      }

      id = R.id.time_frame_best;
      TextView timeFrameBest = (TextView) ViewBindings.findChildViewById(rootView, R.id.time_frame_best);
      if (timeFrameBest == null) {
        break missingId;
      }

      id = R.id.time_frame_current;
      TextView timeFrameCurrent = (TextView) ViewBindings.findChildViewById(rootView, R.id.time_frame_current);
      if (timeFrameCurrent == null) {
        break missingId;
      }

      id = R.id.total_distance_time_best;
      TextView totalDistanceTimeBest = (TextView) ViewBindings.findChildViewById(rootView, R.id.total_distance_time_best);
      if (totalDistanceTimeBest == null) {
        break missingId;
      }

      id = R.id.total_distance_time_current;
      TextView totalDistanceTimeCurrent = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.total_distance_time_current);
      if (totalDistanceTimeCurrent == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Arguments follow the constructor's parameter order, so
      // swapping two same-typed TextViews here would compile but bind the wrong views.
      return new StreaksItemBinding((LinearLayout) rootView, bestContainer, bestLabel,
          currentContainer, currentLabel, numTripsBest, numTripsCurrent, streakImage, streakName,
          streaksTotalCurrentLabel, streaksTotalLabel, timeFrameBest, timeFrameCurrent,
          totalDistanceTimeBest, totalDistanceTimeCurrent);
    }
    // getResourceName yields a package:type/entry string, such as
    // com.talvario.drivewell:id/streak_name for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
