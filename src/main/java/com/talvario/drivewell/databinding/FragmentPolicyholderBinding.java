/*
 * Binds the policyholder layout: a ScrollView root, which also serves as the registerScrollView
 * field, plus an error summary RelativeLayout and a register button. inflate attaches on request
 * and calls bind. bind looks up the two child ids and either builds the binding or throws and
 * names the first missing one.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPolicyholderBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout errorSummaryLayout;

  @NonNull
  public final Button registerButton;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of finding it by
   * lookup.
   */
  @NonNull
  public final ScrollView registerScrollView;

  private FragmentPolicyholderBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout errorSummaryLayout, @NonNull Button registerButton,
      @NonNull ScrollView registerScrollView) {
    this.rootView = rootView;
    this.errorSummaryLayout = errorSummaryLayout;
    this.registerButton = registerButton;
    this.registerScrollView = registerScrollView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolicyholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolicyholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_policyholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPolicyholderBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.errorSummaryLayout;
      RelativeLayout errorSummaryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorSummaryLayout == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only below the root and would never
      // match the root's own id. The root is reused directly, so two constructor arguments receive
      // the same ScrollView.
      ScrollView registerScrollView = (ScrollView) rootView;

      return new FragmentPolicyholderBinding((ScrollView) rootView, errorSummaryLayout, registerButton, registerScrollView);
    }
    // Reached only for errorSummaryLayout or register_button, since the root needs no check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
