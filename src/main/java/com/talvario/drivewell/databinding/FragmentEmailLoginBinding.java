/*
 * Exposes the email-login layout's error summary, login button container and button text as typed
 * fields over a RelativeLayout root. inflate creates the tree, and bind finds the three children
 * in order. bind throws a NullPointerException that names the first ID it cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEmailLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout errorSummaryLayout;

  @NonNull
  public final RelativeLayout loginButton;

  @NonNull
  public final TextView loginButtonText;

  private FragmentEmailLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout errorSummaryLayout, @NonNull RelativeLayout loginButton,
      @NonNull TextView loginButtonText) {
    this.rootView = rootView;
    this.errorSummaryLayout = errorSummaryLayout;
    this.loginButton = loginButton;
    this.loginButtonText = loginButtonText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build layout params, since attachToRoot is false.
    // addView then runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the break always leaves the ID of the lookup that
    // failed.
    missingId: {
      id = R.id.errorSummaryLayout;
      // The search skips the root itself and returns null, not an exception, when no descendant
      // has this ID.
      RelativeLayout errorSummaryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.errorSummaryLayout);
      if (errorSummaryLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      RelativeLayout loginButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.login_button);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginButtonText;
      TextView loginButtonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.loginButtonText);
      if (loginButtonText == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentEmailLoginBinding((RelativeLayout) rootView, errorSummaryLayout,
          loginButton, loginButtonText);
    }
    // The message uses the resource name from getResourceName, such as one ending in
    // id/loginButtonText, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
