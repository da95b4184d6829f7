/*
 * Maps the views of the field_id layout onto typed fields: the EditText and ImageView of the
 * field, its line, the token line below it, and the RelativeLayout root, exposed also as
 * registerIDLayout. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * each required child in a fixed order and throws at the first one missing, so no partly filled
 * binding is ever returned.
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

public final class FieldIdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerIDEditText;

  @NonNull
  public final ImageView registerIDImageView;

  @NonNull
  public final RelativeLayout registerIDLayout;

  @NonNull
  public final View registerIDLine;

  /**
   * Shares its ID constant with other field bindings; the lookup is scoped to this root.
   */
  @NonNull
  public final View registerTokenBelowLine;

  private FieldIdBinding(@NonNull RelativeLayout rootView, @NonNull EditText registerIDEditText,
      @NonNull ImageView registerIDImageView, @NonNull RelativeLayout registerIDLayout,
      @NonNull View registerIDLine, @NonNull View registerTokenBelowLine) {
    // All six references are assigned once here and never reassigned.
    this.rootView = rootView;
    this.registerIDEditText = registerIDEditText;
    this.registerIDImageView = registerIDImageView;
    this.registerIDLayout = registerIDLayout;
    this.registerIDLine = registerIDLine;
    this.registerTokenBelowLine = registerTokenBelowLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldIdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout attributes on the root are not applied as layout params at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value as the field's own root, whatever parent is.
    View root = inflater.inflate(R.layout.field_id, parent, false);
    if (attachToParent) {
      // Added after inflation, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldIdBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing.
    int id;
    missingId: {
      // The ID is recorded before each lookup so the error path can name it. If the EditText is
      // missing, id stays R.id.registerIDEditText and the later checks never run.
      id = R.id.registerIDEditText;
      EditText registerIDEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerIDEditText);
      if (registerIDEditText == null) {
        break missingId;
      }

      id = R.id.registerIDImageView;
      ImageView registerIDImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerIDImageView);
      if (registerIDImageView == null) {
        break missingId;
      }

      // The root doubles as registerIDLayout, and the cast throws ClassCastException if it is not
      // a RelativeLayout.
      RelativeLayout registerIDLayout = (RelativeLayout) rootView;

      id = R.id.registerIDLine;
      View registerIDLine = ViewBindings.findChildViewById(rootView, R.id.registerIDLine);
      if (registerIDLine == null) {
        break missingId;
      }

      id = R.id.registerTokenBelowLine;
      View registerTokenBelowLine = ViewBindings.findChildViewById(rootView, R.id.registerTokenBelowLine);
      if (registerTokenBelowLine == null) {
        break missingId;
      }

      return new FieldIdBinding((RelativeLayout) rootView, registerIDEditText, registerIDImageView,
          registerIDLayout, registerIDLine, registerTokenBelowLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
