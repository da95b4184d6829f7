/*
 * Holds typed references to the views of the all-permissions screen: a title, description, "why"
 * text, step label, close image, continue button and its container, plus a spacing LinearLayout.
 * bind checks each child id in order, from action_bar_spacing through step, and stops at the first
 * lookup that returns null. The error thrown then names that id. The RelativeLayout root is stored
 * twice, as the private rootView returned by getRoot and as the public allPermissionsLayout, so
 * both refer to the same object. Both inflate overloads delegate to bind after inflating
 * gps_all_permissions_fragment.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout res/layout/gps_all_permissions_fragment.xml.
 */
public final class GpsAllPermissionsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBarSpacing;

  /**
   * Not looked up by id. bind assigns the root view itself here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout allPermissionsLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button gpsPermissionContinue;

  @NonNull
  public final TextView gpsPermissionDescription;

  @NonNull
  public final LinearLayout gpsPermissionLayoutContinue;

  @NonNull
  public final TextView gpsPermissionTitle;

  @NonNull
  public final TextView gpsPermissionWhy;

  @NonNull
  public final TextView step;

  private GpsAllPermissionsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBarSpacing, @NonNull RelativeLayout allPermissionsLayout,
      @NonNull ImageView closeButton, @NonNull Button gpsPermissionContinue,
      @NonNull TextView gpsPermissionDescription,
      @NonNull LinearLayout gpsPermissionLayoutContinue, @NonNull TextView gpsPermissionTitle,
      @NonNull TextView gpsPermissionWhy, @NonNull TextView step) {
    this.rootView = rootView;
    this.actionBarSpacing = actionBarSpacing;
    this.allPermissionsLayout = allPermissionsLayout;
    this.closeButton = closeButton;
    this.gpsPermissionContinue = gpsPermissionContinue;
    this.gpsPermissionDescription = gpsPermissionDescription;
    this.gpsPermissionLayoutContinue = gpsPermissionLayoutContinue;
    this.gpsPermissionTitle = gpsPermissionTitle;
    this.gpsPermissionWhy = gpsPermissionWhy;
    this.step = step;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsAllPermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsAllPermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. Attaching happens only through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gps_all_permissions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsAllPermissionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If a view is missing, control breaks out of this block with id set to that view's id. For
    // example, if close_button is absent, the exception names close_button, and no later ids are
    // checked.
    missingId: {
      id = R.id.action_bar_spacing;
      LinearLayout actionBarSpacing = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBarSpacing == null) {
        break missingId;
      }

      // No lookup and no null check are needed, because this is the root already in hand. The cast
      // fails if the root is not a RelativeLayout.
      RelativeLayout allPermissionsLayout = (RelativeLayout) rootView;

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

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

      id = R.id.gps_permission_layout_continue;
      // The result is cast to LinearLayout. A view with this id of another type throws
      // ClassCastException instead of breaking out of the block.
      LinearLayout gpsPermissionLayoutContinue =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionLayoutContinue == null) {
        break missingId;
      }

      id = R.id.gps_permission_title;
      TextView gpsPermissionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionTitle == null) {
        break missingId;
      }

      id = R.id.gps_permission_why;
      TextView gpsPermissionWhy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionWhy == null) {
        break missingId;
      }

      id = R.id.step;
      TextView step = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. rootView is cast again for the private root
      // field.
      return new GpsAllPermissionsFragmentBinding((RelativeLayout) rootView, actionBarSpacing,
          allPermissionsLayout, closeButton, gpsPermissionContinue, gpsPermissionDescription,
          gpsPermissionLayoutContinue, gpsPermissionTitle, gpsPermissionWhy, step);
    }
    // Turns the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
