/*
 * Gives typed access to the welcome layout: a LinearLayout root with login and register buttons
 * and a welcomeVersionTextView text view. Views come either from inflating fragment_welcome
 * through an inflate overload or from an existing view passed to bind. Both routes end in bind's
 * checks.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentWelcomeBinding {
  private final LinearLayout rootView;

  public final Button login;

  public final Button register;

  public final TextView welcomeVersionTextView;

  private FragmentWelcomeBinding(LinearLayout rootView, Button login, Button register,
      TextView welcomeVersionTextView) {
    this.rootView = rootView;
    this.login = login;
    this.register = register;
    this.welcomeVersionTextView = welcomeVersionTextView;
  }

  public static FragmentWelcomeBinding bind(View view) {
    int id;
    // id tracks the current lookup. If login is found but register is not, the exception names
    // register and welcomeVersionTextView is never searched.
    missingId: {
      Button login;
      id = R.id.login;
      login = (Button) ViewBindings.findChildViewById(view, R.id.login);
      if (login != null) {
        Button register;
        id = R.id.register;
        register = (Button) ViewBindings.findChildViewById(view, R.id.register);
        if (register != null) {
          TextView welcomeVersionTextView;
          id = R.id.welcomeVersionTextView;
          welcomeVersionTextView = (TextView) ViewBindings.findChildViewById(view, R.id.welcomeVersionTextView);
          if (welcomeVersionTextView != null) {
            // Reached only with all three children non-null. The root must be a LinearLayout or
            // the cast throws.
            return new FragmentWelcomeBinding((LinearLayout) view, login, register, welcomeVersionTextView);
          }
        }
      }
      break missingId;
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static FragmentWelcomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the new root. Attaching, if requested, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public View getRoot() {
    return rootView;
  }

  public LinearLayout getRootView() {
    return rootView;
  }
}
