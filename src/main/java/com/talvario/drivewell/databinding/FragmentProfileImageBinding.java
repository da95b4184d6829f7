/*
 * Wraps the profile photo layout, a RelativeLayout that holds a RoundedImageView and a TextView,
 * and exposes these views as final fields. inflate builds the tree from
 * R.layout.fragment_profile_image and passes its root to bind. bind looks up the two children,
 * fails on the first one that is absent, and only then calls the private constructor.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView registerOptionalProfilePhotoTextView;

  @NonNull
  public final RoundedImageView registerProfilePhotoImageView;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout registerProfilePhotoLayout;

  private FragmentProfileImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView registerOptionalProfilePhotoTextView,
      @NonNull RoundedImageView registerProfilePhotoImageView,
      @NonNull RelativeLayout registerProfilePhotoLayout) {
    this.rootView = rootView;
    this.registerOptionalProfilePhotoTextView = registerOptionalProfilePhotoTextView;
    this.registerProfilePhotoImageView = registerProfilePhotoImageView;
    this.registerProfilePhotoLayout = registerProfilePhotoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here, and attaching happens in the
    // addView call below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileImageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labelled block skips the return and lands on the throw, with id set to the
    // view that was just found missing.
    missingId: {
      id = R.id.registerOptionalProfilePhotoTextView;
      TextView registerOptionalProfilePhotoTextView = ViewBindings.findChildViewById(rootView, R.id.registerOptionalProfilePhotoTextView);
      if (registerOptionalProfilePhotoTextView == null) {
        break missingId;
      }

      id = R.id.registerProfilePhotoImageView;
      RoundedImageView registerProfilePhotoImageView = ViewBindings.findChildViewById(rootView, R.id.registerProfilePhotoImageView);
      if (registerProfilePhotoImageView == null) {
        break missingId;
      }

      // The lookup helper searches below the root, so the root itself is taken by casting. This
      // cast throws ClassCastException if the root is not a RelativeLayout, and id is not updated
      // because nothing can be missing at this step.
      RelativeLayout registerProfilePhotoLayout = (RelativeLayout) rootView;

      return new FragmentProfileImageBinding((RelativeLayout) rootView,
          registerOptionalProfilePhotoTextView, registerProfilePhotoImageView,
          registerProfilePhotoLayout);
    }
    // Reached only through a break. For example, if the photo view is absent, the message names
    // registerProfilePhotoImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
