/*
 * Holds typed references to the user_consent_item layout: a ConstraintLayout root, two Guidelines,
 * a RadioGroup, two AppCompatRadioButtons and an AppCompatTextView title. inflate builds the tree
 * from R.layout.user_consent_item and passes it to bind. bind looks up six ids in a fixed order.
 * It returns an instance only if all six are present, and otherwise throws a NullPointerException
 * naming the first id that was not found.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class UserConsentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are views inside the layout, so they are found by id like any other child and must
   * be present for bind to succeed.
   */
  @NonNull
  public final Guideline defaultMarginEnd;

  @NonNull
  public final Guideline defaultMarginStart;

  @NonNull
  public final AppCompatRadioButton userConsentAccept;

  /**
   * The two radio buttons are exposed as fields of their own, separate from this group, so callers
   * can read either button directly.
   */
  @NonNull
  public final RadioGroup userConsentRadioGroup;

  @NonNull
  public final AppCompatRadioButton userConsentReject;

  @NonNull
  public final AppCompatTextView userConsentTitle;

  private UserConsentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline defaultMarginEnd, @NonNull Guideline defaultMarginStart,
      @NonNull AppCompatRadioButton userConsentAccept, @NonNull RadioGroup userConsentRadioGroup,
      @NonNull AppCompatRadioButton userConsentReject, @NonNull AppCompatTextView userConsentTitle) {
    this.rootView = rootView;
    this.defaultMarginEnd = defaultMarginEnd;
    this.defaultMarginStart = defaultMarginStart;
    this.userConsentAccept = userConsentAccept;
    this.userConsentRadioGroup = userConsentRadioGroup;
    this.userConsentReject = userConsentReject;
    this.userConsentTitle = userConsentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserConsentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserConsentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_consent_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserConsentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run end guideline, start guideline, accept, group, reject, title. If, for example,
      // the group and title are both missing, the message names user_consent_radio_group.
      id = R.id.default_margin_end;
      Guideline defaultMarginEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_end);
      if (defaultMarginEnd == null) {
        break missingId;
      }

      id = R.id.default_margin_start;
      Guideline defaultMarginStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_start);
      if (defaultMarginStart == null) {
        break missingId;
      }

      id = R.id.user_consent_accept;
      // The cast requires an AppCompatRadioButton; a plain RadioButton under this id would throw
      // ClassCastException.
      AppCompatRadioButton userConsentAccept = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.user_consent_accept);
      if (userConsentAccept == null) {
        break missingId;
      }

      id = R.id.user_consent_radio_group;
      RadioGroup userConsentRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.user_consent_radio_group);
      if (userConsentRadioGroup == null) {
        break missingId;
      }

      id = R.id.user_consent_reject;
      AppCompatRadioButton userConsentReject = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, R.id.user_consent_reject);
      if (userConsentReject == null) {
        break missingId;
      }

      id = R.id.user_consent_title;
      AppCompatTextView userConsentTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.user_consent_title);
      if (userConsentTitle == null) {
        break missingId;
      }

      // Arguments are matched by position, and the two Guidelines and the two
      // AppCompatRadioButtons share types, so swapping either pair still compiles but binds the
      // wrong fields.
      return new UserConsentItemBinding((ConstraintLayout) rootView, defaultMarginEnd,
          defaultMarginStart, userConsentAccept, userConsentRadioGroup, userConsentReject,
          userConsentTitle);
    }
    // Only a break reaches this point, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
