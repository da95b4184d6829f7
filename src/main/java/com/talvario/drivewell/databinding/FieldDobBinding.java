/*
 * Binds the field_dob layout to typed fields: the RelativeLayout root (also exposed as
 * registerDOBLayout), an EditText, an ImageView and two line views. Either inflate overload
 * funnels into bind, which looks up the children in a fixed order and throws on the first absent
 * one. A binding is therefore only ever built with every view present, and its fields never change
 * afterwards.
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

public final class FieldDobBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerDOBEditText;

  @NonNull
  public final ImageView registerDOBImageView;

  @NonNull
  public final RelativeLayout registerDOBLayout;

  @NonNull
  public final View registerDOBLine;

  /**
   * Looked up by an ID that several field bindings use; the search is confined to this binding's
   * root.
   */
  @NonNull
  public final View registerTokenBelowLine;

  private FieldDobBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerDOBEditText, @NonNull ImageView registerDOBImageView,
      @NonNull RelativeLayout registerDOBLayout, @NonNull View registerDOBLine,
      @NonNull View registerTokenBelowLine) {
    this.rootView = rootView;
    this.registerDOBEditText = registerDOBEditText;
    this.registerDOBImageView = registerDOBImageView;
    this.registerDOBLayout = registerDOBLayout;
    this.registerDOBLine = registerDOBLine;
    this.registerTokenBelowLine = registerTokenBelowLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldDobBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the root's layout
    // attributes are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldDobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_dob, parent, false);
    // The child is added to parent only after inflation, and a null parent with attachToParent
    // true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldDobBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing.
    int id;
    missingId: {
      // Each ID is stored before its lookup so that, on break, id names the view that just failed.
      // If only registerDOBLine is absent, id ends as R.id.registerDOBLine.
      id = R.id.registerDOBEditText;
      EditText registerDOBEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerDOBEditText);
      if (registerDOBEditText == null) {
        break missingId;
      }

      id = R.id.registerDOBImageView;
      ImageView registerDOBImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerDOBImageView);
      if (registerDOBImageView == null) {
        break missingId;
      }

      // Cast rather than searched, so a non-RelativeLayout root throws ClassCastException instead
      // of the missing-view error.
      RelativeLayout registerDOBLayout = (RelativeLayout) rootView;

      id = R.id.registerDOBLine;
      View registerDOBLine = ViewBindings.findChildViewById(rootView, R.id.registerDOBLine);
      if (registerDOBLine == null) {
        break missingId;
      }

      id = R.id.registerTokenBelowLine;
      View registerTokenBelowLine = ViewBindings.findChildViewById(rootView, R.id.registerTokenBelowLine);
      if (registerTokenBelowLine == null) {
        break missingId;
      }

      return new FieldDobBinding((RelativeLayout) rootView, registerDOBEditText, registerDOBImageView,
          registerDOBLayout, registerDOBLine, registerTokenBelowLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
