/*
 * Wraps an email entry screen held in a ScrollView: an EditText, an error summary area, a skip
 * TextView, and a button made of a RelativeLayout, a ProgressBar and a label. inflate creates the
 * tree from R.layout.fragment_provide_email and hands its root to bind. bind looks up six children
 * in a fixed order, stops at the first one that is absent and reports it by name, and otherwise
 * passes all of them with the root to the private constructor. Every field is final, so a binding
 * stays tied to the one tree it was built from.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProvideEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final RelativeLayout errorSummaryLayout;

  /**
   * The same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final ScrollView loginRequestPinScroll;

  @NonNull
  public final TextView skipButton;

  /**
   * This layout and the ProgressBar and label below are three separate lookups from the root, and
   * the binding does not check that the last two sit inside this layout.
   */
  @NonNull
  public final RelativeLayout standardButtonLayout;

  @NonNull
  public final ProgressBar standardButtonLoading;

  @NonNull
  public final TextView standardButtonText;

  private FragmentProvideEmailBinding(@NonNull ScrollView rootView,
      @NonNull EditText emailEditText, @NonNull RelativeLayout errorSummaryLayout,
      @NonNull ScrollView loginRequestPinScroll, @NonNull TextView skipButton,
      @NonNull RelativeLayout standardButtonLayout, @NonNull ProgressBar standardButtonLoading,
      @NonNull TextView standardButtonText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.errorSummaryLayout = errorSummaryLayout;
    this.loginRequestPinScroll = loginRequestPinScroll;
    this.skipButton = skipButton;
    this.standardButtonLayout = standardButtonLayout;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
  }

  /**
   * Returns the ScrollView that callers place on screen, and every other field points into this
   * tree.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProvideEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProvideEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the root, and the root is attached by addView below,
    // which throws a NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_provide_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProvideEmailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so when a break leaves this labelled block, the throw below
    // reports the view that was actually missing.
    missingId: {
      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, R.id.emailEditText);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.errorSummaryLayout;
      RelativeLayout errorSummaryLayout = ViewBindings.findChildViewById(rootView, R.id.errorSummaryLayout);
      if (errorSummaryLayout == null) {
        break missingId;
      }

      // This cast of the root throws ClassCastException if the layout's root is not a ScrollView,
      // and it does not change id because it is not a lookup.
      ScrollView loginRequestPinScroll = (ScrollView) rootView;

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, R.id.skipButton);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.standardButtonLayout;
      RelativeLayout standardButtonLayout = ViewBindings.findChildViewById(rootView, R.id.standardButtonLayout);
      if (standardButtonLayout == null) {
        break missingId;
      }

      id = R.id.standardButtonLoading;
      ProgressBar standardButtonLoading = ViewBindings.findChildViewById(rootView, R.id.standardButtonLoading);
      if (standardButtonLoading == null) {
        break missingId;
      }

      id = R.id.standardButtonText;
      TextView standardButtonText = ViewBindings.findChildViewById(rootView, R.id.standardButtonText);
      if (standardButtonText == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so no argument is null, which matches the
      // NonNull annotations on the fields.
      return new FragmentProvideEmailBinding((ScrollView) rootView, emailEditText,
          errorSummaryLayout, loginRequestPinScroll, skipButton, standardButtonLayout,
          standardButtonLoading, standardButtonText);
    }
    // For example, a layout without the skip view gives a message whose resource name ends in
    // id/skipButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
