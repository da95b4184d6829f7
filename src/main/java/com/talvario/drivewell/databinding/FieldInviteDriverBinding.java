/*
 * Binds the field_invite_driver layout, whose root is a LinearLayout, to a phone icon ImageView, a
 * mobile EditText and a name TextView. Unlike the RelativeLayout field bindings, it exposes no
 * separate layout field, so the root is reachable only through getRoot. The inflate overloads call
 * bind, which finds the three children in order and throws on the first one missing.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FieldInviteDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconPhone;

  @NonNull
  public final EditText mobileField;

  @NonNull
  public final TextView name;

  /**
   * Private, so only bind creates instances after its three null checks.
   */
  private FieldInviteDriverBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconPhone,
      @NonNull EditText mobileField, @NonNull TextView name) {
    this.rootView = rootView;
    this.iconPhone = iconPhone;
    this.mobileField = mobileField;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldInviteDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldInviteDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout root unattached; attaching happens in the branch below.
    View root = inflater.inflate(R.layout.field_invite_driver, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldInviteDriverBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing.
    int id;
    missingId: {
      // Lookup order is icon_phone, mobile_field, then name. If only name is missing, the error
      // reports name.
      id = R.id.icon_phone;
      ImageView iconPhone = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_phone);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.mobile_field;
      EditText mobileField = (EditText) ViewBindings.findChildViewById(rootView, R.id.mobile_field);
      if (mobileField == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type passes the three lookups and
      // then throws ClassCastException.
      return new FieldInviteDriverBinding((LinearLayout) rootView, iconPhone, mobileField, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
