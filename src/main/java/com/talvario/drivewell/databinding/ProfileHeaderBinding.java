/*
 * Binds the profile_header layout, a RelativeLayout root holding an AppCompatImageView and a
 * RoundedImageView from the roundedimageview library. Inflation goes through the inflate overloads
 * into bind, which finds both children by id or throws naming the missing one.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding implements ViewBinding {
  /**
   * Root returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView editCrayon;

  /**
   * Typed as RoundedImageView, so the view with profile_pic's id must be that class, or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView profilePic;

  private ProfileHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView editCrayon, @NonNull RoundedImageView profilePic) {
    this.rootView = rootView;
    this.editCrayon = editCrayon;
    this.profilePic = profilePic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If edit_crayon is missing, profile_pic is never searched and the exception names
    // edit_crayon.
    missingId: {
      id = R.id.edit_crayon;
      AppCompatImageView editCrayon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editCrayon == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      RoundedImageView profilePic = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a RelativeLayout or the cast
      // fails.
      return new ProfileHeaderBinding((RelativeLayout) rootView, editCrayon, profilePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
