/*
 * Exposes the views of the field_email layout as typed fields: an EditText, an ImageView, two line
 * views, and the RelativeLayout root under a second name, registerEmailLayout. Views reach the
 * binding through bind, either directly or via the inflate overloads. bind checks the children one
 * by one in a fixed order and stops at the first one missing. Apart from getRoot, the binding adds
 * no behavior beyond holding these fixed references.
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

public final class FieldEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerEmailEditText;

  @NonNull
  public final ImageView registerEmailImageView;

  /**
   * Aliases rootView, because bind takes it from a cast of the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout registerEmailLayout;

  @NonNull
  public final View registerEmailLine;

  @NonNull
  public final View registerTokenBelowLine;

  private FieldEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerEmailEditText, @NonNull ImageView registerEmailImageView,
      @NonNull RelativeLayout registerEmailLayout, @NonNull View registerEmailLine,
      @NonNull View registerTokenBelowLine) {
    this.rootView = rootView;
    this.registerEmailEditText = registerEmailEditText;
    this.registerEmailImageView = registerEmailImageView;
    this.registerEmailLayout = registerEmailLayout;
    this.registerEmailLine = registerEmailLine;
    this.registerTokenBelowLine = registerTokenBelowLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that neither supplies a parent nor attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is the email field's RelativeLayout
    // even when a parent is given.
    View root = inflater.inflate(R.layout.field_email, parent, false);
    if (attachToParent) {
      // Requires a non-null parent in this branch; the view is added with default addView
      // placement at the end of parent's children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldEmailBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing.
    int id;
    missingId: {
      // The order of these assignments decides which ID the error reports: the email EditText
      // first, then the image, the line and the shared token line.
      id = R.id.registerEmailEditText;
      EditText registerEmailEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerEmailEditText);
      if (registerEmailEditText == null) {
        break missingId;
      }

      id = R.id.registerEmailImageView;
      ImageView registerEmailImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerEmailImageView);
      if (registerEmailImageView == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here.
      RelativeLayout registerEmailLayout = (RelativeLayout) rootView;

      id = R.id.registerEmailLine;
      View registerEmailLine = ViewBindings.findChildViewById(rootView, R.id.registerEmailLine);
      if (registerEmailLine == null) {
        break missingId;
      }

      id = R.id.registerTokenBelowLine;
      View registerTokenBelowLine = ViewBindings.findChildViewById(rootView, R.id.registerTokenBelowLine);
      if (registerTokenBelowLine == null) {
        break missingId;
      }

      return new FieldEmailBinding((RelativeLayout) rootView, registerEmailEditText,
          registerEmailImageView, registerEmailLayout, registerEmailLine, registerTokenBelowLine);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
