/*
 * Binds the trip_summary2 layout, a FrameLayout root that holds a CardView and an included drive
 * container. During bind the included view is wrapped in its own DriveContainerBinding, so callers
 * reach that view's children through the nested binding.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class TripSummary2Binding {
  /**
   * A nested binding, not a view; it is built from the view found under drive_container.
   */
  @NonNull
  public final DriveContainerBinding driveContainer;

  @NonNull
  public final CardView tripCard;

  private TripSummary2Binding(@NonNull FrameLayout rootView,
      @NonNull DriveContainerBinding driveContainer, @NonNull CardView tripCard) {
    this.rootView = rootView;
    this.driveContainer = driveContainer;
    this.tripCard = tripCard;
  }

  @NonNull
  public static TripSummary2Binding bind(@NonNull View view) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.drive_container;
      View driveContainer = ViewBindings.findChildViewById(view, id);
      if (driveContainer == null) {
        break missingId;
      }
      // Runs the nested bind before trip_card is checked. Any exception it throws propagates out,
      // and no TripSummary2Binding is built.
      DriveContainerBinding binding_driveContainer = DriveContainerBinding.bind(driveContainer);

      id = R.id.trip_card;
      CardView tripCard = (CardView) ViewBindings.findChildViewById(view, id);
      if (tripCard == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed.
      return new TripSummary2Binding((FrameLayout) view, binding_driveContainer, tripCard);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TripSummary2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripSummary2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_summary2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
