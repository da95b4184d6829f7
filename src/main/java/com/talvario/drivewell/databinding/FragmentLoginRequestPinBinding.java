/*
 * Binds the ten named views of the fragment_login_request_pin layout, whose root is a ScrollView,
 * to public final fields. Both inflate overloads inflate that layout and hand its root to bind.
 * bind finds nine views by id below the root, reuses the root as loginRequestPinScroll, and builds
 * the instance only if every lookup succeeded. A missing id ends binding with a
 * NullPointerException naming it, so callers never receive a partly filled binding.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * Only bind can create instances, since the constructor is private.
 */
public final class FragmentLoginRequestPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout errorSummaryLayout;

  @NonNull
  public final TextView headerBold;

  @NonNull
  public final EditText loginEmailEditText;

  /**
   * Refers to the same ScrollView as rootView.
   */
  @NonNull
  public final ScrollView loginRequestPinScroll;

  @NonNull
  public final TextView requestPinTitle;

  @NonNull
  public final RelativeLayout standardButtonLayout;

  @NonNull
  public final ProgressBar standardButtonLoading;

  @NonNull
  public final TextView standardButtonText;

  @NonNull
  public final LinearLayout tosAcceptanceField;

  @NonNull
  public final TextView tvLoginBody;

  private FragmentLoginRequestPinBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout errorSummaryLayout, @NonNull TextView headerBold,
      @NonNull EditText loginEmailEditText, @NonNull ScrollView loginRequestPinScroll,
      @NonNull TextView requestPinTitle, @NonNull RelativeLayout standardButtonLayout,
      @NonNull ProgressBar standardButtonLoading, @NonNull TextView standardButtonText,
      @NonNull LinearLayout tosAcceptanceField, @NonNull TextView tvLoginBody) {
    this.rootView = rootView;
    this.errorSummaryLayout = errorSummaryLayout;
    this.headerBold = headerBold;
    this.loginEmailEditText = loginEmailEditText;
    this.loginRequestPinScroll = loginRequestPinScroll;
    this.requestPinTitle = requestPinTitle;
    this.standardButtonLayout = standardButtonLayout;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
    this.tosAcceptanceField = tosAcceptanceField;
    this.tvLoginBody = tvLoginBody;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRequestPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root has no LayoutParams from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRequestPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root rather than parent; the optional
    // attach follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_login_request_pin, parent, false);
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after addView, the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRequestPinBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The order of lookups decides the reported id: errorSummaryLayout is first and tv_login_body
    // last. With both header_bold and tv_login_body missing, the message names header_bold and the
    // later ids are never searched.
    missingId: {
      View view = rootView;
      id = R.id.errorSummaryLayout;
      RelativeLayout errorSummaryLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (errorSummaryLayout == null) {
        break missingId;
      }

      id = R.id.header_bold;
      TextView headerBold = (TextView) ViewBindings.findChildViewById(view, id);
      if (headerBold == null) {
        break missingId;
      }

      id = R.id.loginEmailEditText;
      // loginEmailEditText must be an EditText; a plain TextView with this id would throw
      // ClassCastException, not the missing-view error.
      EditText loginEmailEditText = (EditText) ViewBindings.findChildViewById(view, id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so id keeps its previous value and this step cannot
      // break out. A root that is not a ScrollView throws ClassCastException here, before
      // request_pin_title is checked.
      ScrollView loginRequestPinScroll = (ScrollView) view;

      id = R.id.request_pin_title;
      TextView requestPinTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (requestPinTitle == null) {
        break missingId;
      }

      id = R.id.standardButtonLayout;
      RelativeLayout standardButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (standardButtonLayout == null) {
        break missingId;
      }

      id = R.id.standardButtonLoading;
      ProgressBar standardButtonLoading = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (standardButtonLoading == null) {
        break missingId;
      }

      id = R.id.standardButtonText;
      TextView standardButtonText = (TextView) ViewBindings.findChildViewById(view, id);
      if (standardButtonText == null) {
        break missingId;
      }

      id = R.id.tosAcceptanceField;
      LinearLayout tosAcceptanceField = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (tosAcceptanceField == null) {
        break missingId;
      }

      id = R.id.tv_login_body;
      TextView tvLoginBody = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvLoginBody == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views.
      return new FragmentLoginRequestPinBinding((ScrollView) view, errorSummaryLayout, headerBold,
          loginEmailEditText, loginRequestPinScroll, requestPinTitle, standardButtonLayout,
          standardButtonLoading, standardButtonText, tosAcceptanceField, tvLoginBody);
    }
    // Example: a missing request_pin_title leaves id set at that lookup, so the message ends in
    // id/request_pin_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
