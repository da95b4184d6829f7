/*
 * Binds layout R.layout.fragment_distraction_summary, whose root is a ScrollView, to a
 * DistractionView field and to a nested LatestTripCardDistractionBinding for the card inside it.
 * inflate builds the tree and passes its root to bind. bind resolves both children in order and
 * either returns a complete instance or throws, naming the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DistractionView;

import androidx.viewbinding.ViewBindings;

public final class FragmentDistractionSummaryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DistractionView distractionView;

  /**
   * Holds a binding for the card's subtree rather than the raw view, so the card's children are
   * reached through this field.
   */
  @NonNull
  public final LatestTripCardDistractionBinding latestTripCard;

  private FragmentDistractionSummaryBinding(@NonNull ScrollView rootView,
      @NonNull DistractionView distractionView,
      @NonNull LatestTripCardDistractionBinding latestTripCard) {
    this.rootView = rootView;
    this.distractionView = distractionView;
    this.latestTripCard = latestTripCard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDistractionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("SuspiciousNameCombination")
  public static FragmentDistractionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_distraction_summary, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent fails here, so a parent is required in
      // that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDistractionSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.distraction_view;
      DistractionView distractionView = (DistractionView) ViewBindings.findChildViewById(rootView, id);
      if (distractionView == null) {
        break missingId;
      }

      id = R.id.latest_trip_card;
      // Fetched as a plain View with no cast, because only its presence is checked before it is
      // wrapped below.
      View latestTripCard = ViewBindings.findChildViewById(rootView, id);
      if (latestTripCard == null) {
        break missingId;
      }
      // Runs only after the card view is known to be non-null; any failure inside this nested bind
      // comes from that class, not from the missingId path here.
      LatestTripCardDistractionBinding binding_latestTripCard = LatestTripCardDistractionBinding.bind(latestTripCard);

      return new FragmentDistractionSummaryBinding((ScrollView) rootView, distractionView,
          binding_latestTripCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
