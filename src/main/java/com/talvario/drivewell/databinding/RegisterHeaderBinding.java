/*
 * Binds the register_header layout: a LinearLayout root with a RelativeLayout, an ImageView and
 * three TextViews found below it. inflate builds the view tree and passes it to bind. bind checks
 * them in order (registerSkip, registerSkipBody, registerSkipImage, registerSkipTitle,
 * register_subtitle). If one is absent, it throws a NullPointerException naming the first such ID
 * and constructs nothing.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RegisterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout registerSkip;

  @NonNull
  public final TextView registerSkipBody;

  @NonNull
  public final ImageView registerSkipImage;

  @NonNull
  public final TextView registerSkipTitle;

  @NonNull
  public final TextView registerSubtitle;

  private RegisterHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout registerSkip, @NonNull TextView registerSkipBody,
      @NonNull ImageView registerSkipImage, @NonNull TextView registerSkipTitle,
      @NonNull TextView registerSubtitle) {
    this.rootView = rootView;
    this.registerSkip = registerSkip;
    this.registerSkipBody = registerSkipBody;
    this.registerSkipImage = registerSkipImage;
    this.registerSkipTitle = registerSkipTitle;
    this.registerSubtitle = registerSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.register_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // registerSkip is looked up as a separate child, unlike the root-aliased fields in sibling
      // bindings, so it must carry its own ID in the layout.
      id = R.id.registerSkip;
      RelativeLayout registerSkip = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.registerSkip);
      if (registerSkip == null) {
        break missingId;
      }

      id = R.id.registerSkipBody;
      TextView registerSkipBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.registerSkipBody);
      if (registerSkipBody == null) {
        break missingId;
      }

      id = R.id.registerSkipImage;
      // The cast accepts ImageView or any subclass; another class gives ClassCastException rather
      // than the missing-ID error.
      ImageView registerSkipImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerSkipImage);
      if (registerSkipImage == null) {
        break missingId;
      }

      id = R.id.registerSkipTitle;
      TextView registerSkipTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.registerSkipTitle);
      if (registerSkipTitle == null) {
        break missingId;
      }

      // The ID is register_subtitle while the field is registerSubtitle; search the layout for the
      // underscored name.
      id = R.id.register_subtitle;
      TextView registerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.register_subtitle);
      if (registerSubtitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, with the root cast to LinearLayout.
      return new RegisterHeaderBinding((LinearLayout) rootView, registerSkip, registerSkipBody,
          registerSkipImage, registerSkipTitle, registerSubtitle);
    }
    // id still names the failed lookup; for example, if registerSkipImage is absent, the message
    // ends with id/registerSkipImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
