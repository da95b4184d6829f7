/*
 * Holds typed references to an info-bucket row: distance, period and savings text views, one image
 * view, and a LinearLayout root that also serves as the trips container. inflate builds the layout
 * and hands its root to bind, which looks up the four children by ID and throws a
 * NullPointerException naming the first absent one. rootView and tripsContainer refer to the same
 * object, so getRoot and tripsContainer act on one layout.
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

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemInfoBucketBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView myTripsCount;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView savings;

  /**
   * Not looked up by ID, so it can never be the cause of the missing-view error; it is filled from
   * the root view itself.
   */
  @NonNull
  public final LinearLayout tripsContainer;

  private ItemInfoBucketBinding(@NonNull LinearLayout rootView, @NonNull TextView distance,
      @NonNull ImageView myTripsCount, @NonNull TextView period, @NonNull TextView savings,
      @NonNull LinearLayout tripsContainer) {
    this.rootView = rootView;
    this.distance = distance;
    this.myTripsCount = myTripsCount;
    this.period = period;
    this.savings = savings;
    this.tripsContainer = tripsContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBucketBinding bind(@NonNull View view) {
    // id follows the lookup order distance, my_trips_count, period, savings, so the thrown message
    // names the first of these that is absent.
    int id;
    missingId: {
      id = R.id.distance;
      TextView distance = (TextView) ViewBindings.findChildViewById(view, R.id.distance);
      if (distance != null) {
        id = R.id.my_trips_count;
        // The cast requires this ID to sit on an ImageView; a different widget type gives a
        // ClassCastException rather than the missing-view message.
        ImageView myTripsCount = (ImageView) ViewBindings.findChildViewById(view, R.id.my_trips_count);
        if (myTripsCount != null) {
          id = R.id.period;
          TextView period = (TextView) ViewBindings.findChildViewById(view, R.id.period);
          if (period != null) {
            id = R.id.savings;
            TextView savings = (TextView) ViewBindings.findChildViewById(view, R.id.savings);
            if (savings != null) {
              // The root view itself is the trips container.
              LinearLayout tripsContainer = (LinearLayout) view;
              // Passing the same cast view in both positions is what makes rootView and
              // tripsContainer identical.
              return new ItemInfoBucketBinding(tripsContainer, distance, myTripsCount,
                  period, savings, tripsContainer);
            }
          }
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemInfoBucketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView so that bind
    // receives the row root.
    View root = inflater.inflate(R.layout.item_info_bucket, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }
}
