/*
 * Holds typed references to the tutorial_map_view_item layout: a CardView root, exposed both as
 * the root and as mapContainer, plus a maps MapView. inflate builds the tree from
 * R.layout.tutorial_map_view_item and passes it to bind. bind needs only the map_view child.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBindings;

public final class TutorialMapViewItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Points to the same CardView as rootView.
   */
  @NonNull
  public final CardView mapContainer;

  @NonNull
  public final MapView mapView;

  private TutorialMapViewItemBinding(@NonNull CardView rootView, @NonNull CardView mapContainer,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialMapViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialMapViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_map_view_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialMapViewItemBinding bind(@NonNull View rootView) {
    // The root card doubles as the map container
    CardView mapContainer = (CardView) rootView;
    int id;
    missingId: {
      // map_view is the only lookup, so any missing-view failure here always names map_view.
      id = R.id.map_view;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, R.id.map_view);
      if (mapView == null) {
        break missingId;
      }

      // A root that is not a CardView has already failed with ClassCastException at the
      // mapContainer cast above.
      return new TutorialMapViewItemBinding((CardView) rootView, mapContainer, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
