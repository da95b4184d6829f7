/*
 * Binds the splash_layout layout, a FrameLayout root with two ImageViews, to typed fields. The
 * inflate overloads inflate the layout and defer to bind. bind returns a binding with both image
 * views, or throws a NullPointerException naming whichever id it failed to find first.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class SplashLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPowered;

  @NonNull
  public final ImageView logo;

  private SplashLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPowered,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.imgPowered = imgPowered;
    this.logo = logo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; when attachToParent is true the root is added
    // by hand, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    // img_powered is looked up before logo. If both are absent, the message names img_powered,
    // because id still holds that value when the block breaks.
    missingId: {
      id = R.id.img_powered;
      ImageView imgPowered = (ImageView) ViewBindings.findChildViewById(rootView ,id);
      if (imgPowered == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
      if (logo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new SplashLayoutBinding((FrameLayout) rootView, imgPowered, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
