/*
 * Binds the trip_list_no_drives_found layout, an image and three text views inside a ScrollView
 * root. bind checks the four child ids in order and throws with the name of the first one absent;
 * inflate builds the tree and delegates to bind. The root is exposed twice, through getRoot and
 * through tripListNoDrivesFoundLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class TripListNoDrivesFoundBinding {
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView noTripsText1;

  @NonNull
  public final TextView noTripsText2;

  @NonNull
  public final TextView noTripsText3;

  /**
   * Refers to the same object as rootView; it is taken from the root directly, not looked up by
   * id.
   */
  @NonNull
  public final ScrollView tripListNoDrivesFoundLayout;

  private TripListNoDrivesFoundBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView1,
      @NonNull TextView noTripsText1, @NonNull TextView noTripsText2,
      @NonNull TextView noTripsText3, @NonNull ScrollView tripListNoDrivesFoundLayout) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.noTripsText1 = noTripsText1;
    this.noTripsText2 = noTripsText2;
    this.noTripsText3 = noTripsText3;
    this.tripListNoDrivesFoundLayout = tripListNoDrivesFoundLayout;
  }

  @NonNull
  public static TripListNoDrivesFoundBinding bind(@NonNull View view) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.noTripsText1;
      TextView noTripsText1 = (TextView) ViewBindings.findChildViewById(view, id);
      if (noTripsText1 == null) {
        break missingId;
      }

      id = R.id.noTripsText2;
      TextView noTripsText2 = (TextView) ViewBindings.findChildViewById(view, id);
      if (noTripsText2 == null) {
        break missingId;
      }

      id = R.id.noTripsText3;
      TextView noTripsText3 = (TextView) ViewBindings.findChildViewById(view, id);
      if (noTripsText3 == null) {
        break missingId;
      }

      // Not looked up by id, so it can never trigger the missing-view error. The cast throws
      // ClassCastException if the root is not a ScrollView.
      ScrollView tripListNoDrivesFoundLayout = (ScrollView) view;

      // view is cast again for rootView, so both of these arguments refer to the same ScrollView.
      return new TripListNoDrivesFoundBinding((ScrollView) view, imageView1, noTripsText1,
          noTripsText2, noTripsText3, tripListNoDrivesFoundLayout);
    }
    // Reached only when one of the four child lookups returns null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TripListNoDrivesFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripListNoDrivesFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below only on request, which requires a non-null parent in
    // that case.
    View root = inflater.inflate(R.layout.trip_list_no_drives_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public ScrollView getRoot() {
    // Same object as tripListNoDrivesFoundLayout.
    return rootView;
  }
}
