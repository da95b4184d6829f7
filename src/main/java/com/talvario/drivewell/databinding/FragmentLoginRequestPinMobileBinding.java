/*
 * Binds the twelve named views of the fragment_login_request_pin_mobile layout, whose root is a
 * ScrollView, to public final fields. It holds the same fields as FragmentLoginRequestPinBinding,
 * plus needAssistanceText and smsComplianceDummyView. bind searches eleven ids below the root in a
 * fixed order, reuses the root itself as loginRequestPinScroll, and constructs the instance only
 * when every lookup found a view. The first id that is not found ends binding with a
 * NullPointerException naming it, so a returned binding never has a null field.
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
 * Instances come only from bind, through the private constructor.
 */
public final class FragmentLoginRequestPinMobileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout errorSummaryLayout;

  @NonNull
  public final TextView headerBold;

  @NonNull
  public final EditText loginEmailEditText;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ScrollView loginRequestPinScroll;

  @NonNull
  public final TextView needAssistanceText;

  @NonNull
  public final TextView requestPinTitle;

  /**
   * Typed as plain View, so a widget of any type with this id satisfies the binding.
   */
  @NonNull
  public final View smsComplianceDummyView;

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

  private FragmentLoginRequestPinMobileBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout errorSummaryLayout, @NonNull TextView headerBold,
      @NonNull EditText loginEmailEditText, @NonNull ScrollView loginRequestPinScroll,
      @NonNull TextView needAssistanceText, @NonNull TextView requestPinTitle,
      @NonNull View smsComplianceDummyView, @NonNull RelativeLayout standardButtonLayout,
      @NonNull ProgressBar standardButtonLoading, @NonNull TextView standardButtonText,
      @NonNull LinearLayout tosAcceptanceField, @NonNull TextView tvLoginBody) {
    this.rootView = rootView;
    this.errorSummaryLayout = errorSummaryLayout;
    this.headerBold = headerBold;
    this.loginEmailEditText = loginEmailEditText;
    this.loginRequestPinScroll = loginRequestPinScroll;
    this.needAssistanceText = needAssistanceText;
    this.requestPinTitle = requestPinTitle;
    this.smsComplianceDummyView = smsComplianceDummyView;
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
  public static FragmentLoginRequestPinMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is unattached and gets no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRequestPinMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root; with true it would return
    // parent, which bind could not use as this root.
    View root = inflater.inflate(R.layout.fragment_login_request_pin_mobile, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a bind failure leaves the root added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRequestPinMobileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Eleven lookups run in this block; a null from any of them breaks out with id still set to
    // that lookup's id, and no later id is checked.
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
      EditText loginEmailEditText = (EditText) ViewBindings.findChildViewById(view, id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      // No id lookup: the root itself becomes this field, so id keeps the value loginEmailEditText
      // set and this step cannot break out. A root of another type throws ClassCastException here,
      // before needAssistanceText is looked up.
      ScrollView loginRequestPinScroll = (ScrollView) view;

      id = R.id.needAssistanceText;
      TextView needAssistanceText = (TextView) ViewBindings.findChildViewById(view, id);
      if (needAssistanceText == null) {
        break missingId;
      }

      id = R.id.request_pin_title;
      TextView requestPinTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (requestPinTitle == null) {
        break missingId;
      }

      id = R.id.smsComplianceDummyView;
      // This lookup has no cast, unlike the others, so only the absence of the id can make it
      // fail.
      View smsComplianceDummyView = ViewBindings.findChildViewById(view, id);
      if (smsComplianceDummyView == null) {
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

      // view is rootView, so the root is cast to ScrollView a second time; both casts see the same
      // object.
      return new FragmentLoginRequestPinMobileBinding((ScrollView) view, errorSummaryLayout,
          headerBold, loginEmailEditText, loginRequestPinScroll, needAssistanceText, requestPinTitle,
          smsComplianceDummyView, standardButtonLayout, standardButtonLoading, standardButtonText,
          tosAcceptanceField, tvLoginBody);
    }
    // A missing needAssistanceText, for example, is reported as "Missing required view with ID:
    // com.talvario.drivewell:id/needAssistanceText" inside a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
