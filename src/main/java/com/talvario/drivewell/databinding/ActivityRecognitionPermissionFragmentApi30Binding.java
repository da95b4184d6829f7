/*
 * Binds the five views of the activity_recognition_permission_fragment_api30 layout: two text
 * views, a further text view, a button and an image, under a ScrollView root. inflate builds the
 * tree and bind looks up each view by ID, stopping at the first one that is missing with a
 * NullPointerException that names it.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * All five fields are final and set only by the private constructor, which only bind calls.
 */
public final class ActivityRecognitionPermissionFragmentApi30Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView activityPermissionDescription;

  @NonNull
  public final TextView activityPermissionTitle;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final Button permissionContinue;

  @NonNull
  public final ImageView previewImage;

  private ActivityRecognitionPermissionFragmentApi30Binding(@NonNull ScrollView rootView,
      @NonNull TextView activityPermissionDescription, @NonNull TextView activityPermissionTitle,
      @NonNull TextView moreInfo, @NonNull Button permissionContinue,
      @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.activityPermissionDescription = activityPermissionDescription;
    this.activityPermissionTitle = activityPermissionTitle;
    this.moreInfo = moreInfo;
    this.permissionContinue = permissionContinue;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecognitionPermissionFragmentApi30Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecognitionPermissionFragmentApi30Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params here. Attaching is done below, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recognition_permission_fragment_api30, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecognitionPermissionFragmentApi30Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // The return inside this block is the only success path. If, say, permission_continue is
    // missing, preview_image is never looked up and id names permission_continue.
    missingId: {
      id = R.id.activity_permission_description;
      TextView activityPermissionDescription = ViewBindings.findChildViewById(rootView, R.id.activity_permission_description);
      if (activityPermissionDescription == null) {
        break missingId;
      }

      id = R.id.activity_permission_title;
      TextView activityPermissionTitle = ViewBindings.findChildViewById(rootView, R.id.activity_permission_title);
      if (activityPermissionTitle == null) {
        break missingId;
      }

      id = R.id.more_info;
      TextView moreInfo = ViewBindings.findChildViewById(rootView, R.id.more_info);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.permission_continue;
      Button permissionContinue = ViewBindings.findChildViewById(rootView, R.id.permission_continue);
      if (permissionContinue == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, R.id.preview_image);
      if (previewImage == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the given root is of another type.
      return new ActivityRecognitionPermissionFragmentApi30Binding((ScrollView) rootView,
          activityPermissionDescription, activityPermissionTitle, moreInfo, permissionContinue,
          previewImage);
    }
    // Reports the failed ID by full resource name, such as
    // com.talvario.drivewell:id/more_info.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
