/*
 * Binds the sso_login_auth_lockout layout to typed fields. Its ScrollView root holds a Button, an
 * ImageView, a DwWebView and two TextViews. The inflate overloads inflate the layout and pass the
 * root to bind. bind checks the five children in a fixed order and returns a binding only when all
 * exist. Otherwise it throws a NullPointerException whose message names the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

public final class SsoLoginAuthLockoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fixButton;

  @NonNull
  public final ImageView higLockoutIcon;

  @NonNull
  public final DwWebView steps;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all five children already checked for null.
   */
  private SsoLoginAuthLockoutBinding(@NonNull ScrollView rootView, @NonNull Button fixButton,
      @NonNull ImageView higLockoutIcon, @NonNull DwWebView steps, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.fixButton = fixButton;
    this.higLockoutIcon = higLockoutIcon;
    this.steps = steps;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoLoginAuthLockoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoLoginAuthLockoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sso_login_auth_lockout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoLoginAuthLockoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is fix_button, hig_lockout_icon, steps, subtitle, title. id is updated
    // before each lookup, so a break reports the current one; with only subtitle missing, the
    // message names R.id.subtitle.
    missingId: {
      id = R.id.fix_button;
      Button fixButton = (Button) ViewBindings.findChildViewById(rootView ,id);
      if (fixButton == null) {
        break missingId;
      }

      id = R.id.hig_lockout_icon;
      ImageView higLockoutIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.hig_lockout_icon);
      if (higLockoutIcon == null) {
        break missingId;
      }

      id = R.id.steps;
      // The view under R.id.steps must be a DwWebView, or this cast throws a ClassCastException.
      DwWebView steps = (DwWebView) ViewBindings.findChildViewById(rootView, R.id.steps);
      if (steps == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new SsoLoginAuthLockoutBinding((ScrollView) rootView, fixButton, higLockoutIcon, steps,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
