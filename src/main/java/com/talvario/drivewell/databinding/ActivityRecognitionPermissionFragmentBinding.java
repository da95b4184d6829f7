/*
 * Binds the activity_recognition_permission_fragment layout to typed, final references for its
 * RelativeLayout root and its named child views, so callers avoid repeated lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind resolves each child by ID, casts
 * it, and constructs the binding only when every lookup succeeds. Otherwise it throws and names
 * the first missing ID. The references are fixed at construction, so an instance stays tied to the
 * one tree it was built from.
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

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityRecognitionPermissionFragmentBinding {
  /**
   * Kept private and exposed through getRoot. bind passes the cast root both here and as
   * requestActivityFragment, so the two hold the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBarSpacing;

  @NonNull
  public final TextView activityPermissionDescription;

  @NonNull
  public final LinearLayout activityPermissionLayoutContinue;

  @NonNull
  public final TextView activityPermissionTitle;

  @NonNull
  public final TextView activityPermissionWhy;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button permissionContinue;

  /**
   * Not found by ID. bind assigns the root view itself here, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout requestActivityFragment;

  @NonNull
  public final TextView step;

  private ActivityRecognitionPermissionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBarSpacing, @NonNull TextView activityPermissionDescription,
      @NonNull LinearLayout activityPermissionLayoutContinue,
      @NonNull TextView activityPermissionTitle, @NonNull TextView activityPermissionWhy,
      @NonNull ImageView closeButton, @NonNull Button permissionContinue,
      @NonNull RelativeLayout requestActivityFragment, @NonNull TextView step) {
    this.rootView = rootView;
    this.actionBarSpacing = actionBarSpacing;
    this.activityPermissionDescription = activityPermissionDescription;
    this.activityPermissionLayoutContinue = activityPermissionLayoutContinue;
    this.activityPermissionTitle = activityPermissionTitle;
    this.activityPermissionWhy = activityPermissionWhy;
    this.closeButton = closeButton;
    this.permissionContinue = permissionContinue;
    this.requestActivityFragment = requestActivityFragment;
    this.step = step;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecognitionPermissionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognitionPermissionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets LayoutInflater build layout params
    // from the parent without adding the view. The addView below is the only attachment, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recognition_permission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a RelativeLayout holding views with the expected IDs.
   * A view of the wrong type fails its cast with ClassCastException rather than producing the
   * missing-ID error.
   */
  @NonNull
  public static ActivityRecognitionPermissionFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Each lookup writes its ID to id before searching, so a break leaves id on the view that was
    // not found. Example: with action_bar_spacing present but activity_permission_description
    // absent, the second check breaks with id equal to R.id.activity_permission_description, and
    // the error names that resource.
    missingId: {
      id = R.id.action_bar_spacing;
      LinearLayout actionBarSpacing = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.action_bar_spacing);
      if (actionBarSpacing == null) {
        break missingId;
      }

      id = R.id.activity_permission_description;
      TextView activityPermissionDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.activity_permission_description);
      if (activityPermissionDescription == null) {
        break missingId;
      }

      id = R.id.activity_permission_layout_continue;
      LinearLayout activityPermissionLayoutContinue = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.activity_permission_layout_continue);
      if (activityPermissionLayoutContinue == null) {
        break missingId;
      }

      id = R.id.activity_permission_title;
      TextView activityPermissionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.activity_permission_title);
      if (activityPermissionTitle == null) {
        break missingId;
      }

      id = R.id.activity_permission_why;
      TextView activityPermissionWhy = (TextView) ViewBindings.findChildViewById(rootView, R.id.activity_permission_why);
      if (activityPermissionWhy == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.permission_continue;
      Button permissionContinue = (Button) ViewBindings.findChildViewById(rootView, R.id.permission_continue);
      if (permissionContinue == null) {
        break missingId;
      }

      // No lookup and no id update here, because the root itself is this view. The cast throws
      // ClassCastException if the root is some other type.
      RelativeLayout requestActivityFragment = (RelativeLayout) rootView;

      id = R.id.step;
      TextView step = (TextView) ViewBindings.findChildViewById(rootView, R.id.step);
      if (step == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument is non-null, as the constructor's
      // annotations require.
      return new ActivityRecognitionPermissionFragmentBinding((RelativeLayout) rootView,
          actionBarSpacing, activityPermissionDescription, activityPermissionLayoutContinue,
          activityPermissionTitle, activityPermissionWhy, closeButton, permissionContinue,
          requestActivityFragment, step);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry,
    // for example one ending in id/step, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
