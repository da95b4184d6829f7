/*
 * Holds typed references to the single-permission GPS screen: a continue button and three text
 * views, for description, "where to" and "why", under a RelativeLayout root. Both inflate
 * overloads inflate gps_permission_fragment and then call bind. bind resolves the four ids in a
 * fixed order and throws a NullPointerException naming the first id not found, so a binding is
 * only built with every field set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout res/layout/gps_permission_fragment.xml.
 */
public final class GpsPermissionFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button gpsPermissionContinue;

  @NonNull
  public final TextView gpsPermissionDescription;

  @NonNull
  public final TextView gpsPermissionWhereTo;

  @NonNull
  public final TextView gpsPermissionWhy;

  private GpsPermissionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button gpsPermissionContinue, @NonNull TextView gpsPermissionDescription,
      @NonNull TextView gpsPermissionWhereTo, @NonNull TextView gpsPermissionWhy) {
    this.rootView = rootView;
    this.gpsPermissionContinue = gpsPermissionContinue;
    this.gpsPermissionDescription = gpsPermissionDescription;
    this.gpsPermissionWhereTo = gpsPermissionWhereTo;
    this.gpsPermissionWhy = gpsPermissionWhy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching is
    // done explicitly below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.gps_permission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsPermissionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable records which lookup is in progress, so breaking out of this block
    // leaves the failing id available for the error message.
    missingId: {
      id = R.id.gps_permission_continue;
      Button gpsPermissionContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionContinue == null) {
        break missingId;
      }

      id = R.id.gps_permission_description;
      TextView gpsPermissionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionDescription == null) {
        break missingId;
      }

      id = R.id.gps_permission_where_to;
      // gps_permission_where_to is checked third. If both it and gps_permission_why are missing,
      // only gps_permission_where_to is reported.
      TextView gpsPermissionWhereTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionWhereTo == null) {
        break missingId;
      }

      id = R.id.gps_permission_why;
      TextView gpsPermissionWhy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionWhy == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new GpsPermissionFragmentBinding((RelativeLayout) rootView, gpsPermissionContinue,
          gpsPermissionDescription, gpsPermissionWhereTo, gpsPermissionWhy);
    }
    // Converts the numeric id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
