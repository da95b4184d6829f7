/*
 * Collects the views of the field_groupid layout into one binding: an EditText and an ImageView
 * for the field, two thin line views, and the RelativeLayout root, published again as
 * registerGroupIdLayout. Construction always goes through bind, which the inflate overloads call
 * after inflating. Each required child is looked up in a fixed order, and the first one absent
 * ends the lookup with a NullPointerException naming that ID.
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

public final class FieldGroupidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerGroupIdEditText;

  @NonNull
  public final ImageView registerGroupIdImageView;

  @NonNull
  public final RelativeLayout registerGroupIdLayout;

  /**
   * The field's own line, distinct from registerTokenBelowLine, which is resolved by a separate
   * ID.
   */
  @NonNull
  public final View registerGroupIdLine;

  @NonNull
  public final View registerTokenBelowLine;

  /**
   * Private, so a binding always comes from bind, where every argument has been checked.
   */
  private FieldGroupidBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerGroupIdEditText, @NonNull ImageView registerGroupIdImageView,
      @NonNull RelativeLayout registerGroupIdLayout, @NonNull View registerGroupIdLine,
      @NonNull View registerTokenBelowLine) {
    this.rootView = rootView;
    this.registerGroupIdEditText = registerGroupIdEditText;
    this.registerGroupIdImageView = registerGroupIdImageView;
    this.registerGroupIdLayout = registerGroupIdLayout;
    this.registerGroupIdLine = registerGroupIdLine;
    this.registerTokenBelowLine = registerTokenBelowLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldGroupidBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldGroupidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always returned unattached here; adding it to a parent is a separate, optional
    // step.
    View root = inflater.inflate(R.layout.field_groupid, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldGroupidBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing.
    int id;
    missingId: {
      // Checks begin with the EditText, so an empty root reports registerGroupIdEditText even
      // though every child is absent.
      id = R.id.registerGroupIdEditText;
      EditText registerGroupIdEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerGroupIdEditText);
      if (registerGroupIdEditText == null) {
        break missingId;
      }

      id = R.id.registerGroupIdImageView;
      ImageView registerGroupIdImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerGroupIdImageView);
      if (registerGroupIdImageView == null) {
        break missingId;
      }

      // Not looked up and never null, but a root of another type throws ClassCastException at this
      // cast.
      RelativeLayout registerGroupIdLayout = (RelativeLayout) rootView;

      id = R.id.registerGroupIdLine;
      View registerGroupIdLine = ViewBindings.findChildViewById(rootView, R.id.registerGroupIdLine);
      if (registerGroupIdLine == null) {
        break missingId;
      }

      id = R.id.registerTokenBelowLine;
      View registerTokenBelowLine = ViewBindings.findChildViewById(rootView, R.id.registerTokenBelowLine);
      if (registerTokenBelowLine == null) {
        break missingId;
      }

      return new FieldGroupidBinding((RelativeLayout) rootView, registerGroupIdEditText,
          registerGroupIdImageView, registerGroupIdLayout, registerGroupIdLine,
          registerTokenBelowLine);
    }
    // Builds the message from the resource name of the stored ID, such as
    // package:id/registerTokenBelowLine when only the token line is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
