/*
 * Turns an inflated field_enrollment_code view tree into a binding with typed references to its
 * EditText, ImageView, two line views and RelativeLayout root. The root also appears as
 * registerEnrollmentCodeLayout. The two inflate methods differ only in whether a parent is
 * supplied; both hand the root to bind. bind performs one lookup per required child and throws at
 * the first miss, so callers either get a fully populated binding or an exception that names the
 * absent ID.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FieldEnrollmentCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerEnrollmentCodeEditText;

  @NonNull
  public final ImageView registerEnrollmentCodeImageView;

  @NonNull
  public final RelativeLayout registerEnrollmentCodeLayout;

  /**
   * Found by ID under the root, like the EditText, image and token line; only the layout field
   * skips lookup.
   */
  @NonNull
  public final View registerEnrollmentCodeLine;

  @NonNull
  public final View registerTokenBelowLine;

  /**
   * Stores the views exactly as bind found them; the constructor does no checking of its own.
   */
  private FieldEnrollmentCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerEnrollmentCodeEditText,
      @NonNull ImageView registerEnrollmentCodeImageView,
      @NonNull RelativeLayout registerEnrollmentCodeLayout,
      @NonNull View registerEnrollmentCodeLine, @NonNull View registerTokenBelowLine) {
    this.rootView = rootView;
    this.registerEnrollmentCodeEditText = registerEnrollmentCodeEditText;
    this.registerEnrollmentCodeImageView = registerEnrollmentCodeImageView;
    this.registerEnrollmentCodeLayout = registerEnrollmentCodeLayout;
    this.registerEnrollmentCodeLine = registerEnrollmentCodeLine;
    this.registerTokenBelowLine = registerTokenBelowLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldEnrollmentCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for building the field without a container; getRoot can later be added to a
    // parent by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldEnrollmentCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params, because attachToRoot is false; real
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.field_enrollment_code, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldEnrollmentCodeBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing.
    int id;
    // id keeps the most recent ID so the code after the block can describe the failure; each break
    // leaves it pointing at the failed lookup.
    missingId: {
      id = R.id.registerEnrollmentCodeEditText;
      EditText registerEnrollmentCodeEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerEnrollmentCodeEditText);
      if (registerEnrollmentCodeEditText == null) {
        break missingId;
      }

      id = R.id.registerEnrollmentCodeImageView;
      ImageView registerEnrollmentCodeImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerEnrollmentCodeImageView);
      if (registerEnrollmentCodeImageView == null) {
        break missingId;
      }

      // The root stands in as the enrollment code layout; if the root is not a RelativeLayout, the
      // cast throws ClassCastException.
      RelativeLayout registerEnrollmentCodeLayout = (RelativeLayout) rootView;

      id = R.id.registerEnrollmentCodeLine;
      View registerEnrollmentCodeLine = ViewBindings.findChildViewById(rootView, R.id.registerEnrollmentCodeLine);
      if (registerEnrollmentCodeLine == null) {
        break missingId;
      }

      id = R.id.registerTokenBelowLine;
      View registerTokenBelowLine = ViewBindings.findChildViewById(rootView, R.id.registerTokenBelowLine);
      if (registerTokenBelowLine == null) {
        break missingId;
      }

      return new FieldEnrollmentCodeBinding((RelativeLayout) rootView, registerEnrollmentCodeEditText,
          registerEnrollmentCodeImageView, registerEnrollmentCodeLayout, registerEnrollmentCodeLine,
          registerTokenBelowLine);
    }
    // For example, a root that contains the EditText and image but no registerEnrollmentCodeLine
    // gives a message ending in id/registerEnrollmentCodeLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
