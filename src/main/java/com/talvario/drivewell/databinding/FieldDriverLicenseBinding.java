/*
 * Wraps the field_driver_license layout in a binding whose public final fields point at an
 * EditText, an ImageView, two line views and the RelativeLayout root, which is also exposed as the
 * license layout. The inflate overloads create the view tree and pass it to bind. bind finds each
 * required child by ID, in a fixed order, and throws NullPointerException naming the first one it
 * cannot find. Callers then use the returned object, and getRoot, to reach the views.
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

public final class FieldDriverLicenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerDriverLicenseEditText;

  @NonNull
  public final ImageView registerDriverLicenseImageView;

  @NonNull
  public final RelativeLayout registerDriverLicenseLayout;

  @NonNull
  public final View registerDriverLicenseLine;

  @NonNull
  public final View registerTokenBelowLine;

  /**
   * Only reached from bind, which guarantees that every argument is non-null.
   */
  private FieldDriverLicenseBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerDriverLicenseEditText,
      @NonNull ImageView registerDriverLicenseImageView,
      @NonNull RelativeLayout registerDriverLicenseLayout,
      @NonNull View registerDriverLicenseLine, @NonNull View registerTokenBelowLine) {
    this.rootView = rootView;
    this.registerDriverLicenseEditText = registerDriverLicenseEditText;
    this.registerDriverLicenseImageView = registerDriverLicenseImageView;
    this.registerDriverLicenseLayout = registerDriverLicenseLayout;
    this.registerDriverLicenseLine = registerDriverLicenseLine;
    this.registerTokenBelowLine = registerTokenBelowLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldDriverLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root keeps no link to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldDriverLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but never lets the inflater attach, so the result is always this layout's
    // root. Attaching, when asked, is done just below with addView.
    View root = inflater.inflate(R.layout.field_driver_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldDriverLicenseBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing.
    int id;
    missingId: {
      id = R.id.registerDriverLicenseEditText;
      // A view found under this ID but of another class makes the cast throw ClassCastException,
      // not the missing-view error.
      EditText registerDriverLicenseEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerDriverLicenseEditText);
      if (registerDriverLicenseEditText == null) {
        break missingId;
      }

      id = R.id.registerDriverLicenseImageView;
      ImageView registerDriverLicenseImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerDriverLicenseImageView);
      if (registerDriverLicenseImageView == null) {
        break missingId;
      }

      // The root itself serves as the license layout, so no ID is recorded and no lookup can fail
      // for it.
      RelativeLayout registerDriverLicenseLayout = (RelativeLayout) rootView;

      id = R.id.registerDriverLicenseLine;
      View registerDriverLicenseLine = ViewBindings.findChildViewById(rootView, R.id.registerDriverLicenseLine);
      if (registerDriverLicenseLine == null) {
        break missingId;
      }

      // The last check. Reaching the constructor means all four looked-up children were found.
      id = R.id.registerTokenBelowLine;
      View registerTokenBelowLine = ViewBindings.findChildViewById(rootView, R.id.registerTokenBelowLine);
      if (registerTokenBelowLine == null) {
        break missingId;
      }

      return new FieldDriverLicenseBinding((RelativeLayout) rootView, registerDriverLicenseEditText,
          registerDriverLicenseImageView, registerDriverLicenseLayout, registerDriverLicenseLine,
          registerTokenBelowLine);
    }
    // getResourceName turns the stored int back into its package:type/entry name for the message.
    // With only the license line missing, the text ends in id/registerDriverLicenseLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
