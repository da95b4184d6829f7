/*
 * Holds a typed reference to the user_consent_item_header layout: a ConstraintLayout root with one
 * AppCompatTextView title. The inflate overloads inflate R.layout.user_consent_item_header and
 * call bind. bind requires consent_item_header_title and otherwise throws a NullPointerException
 * naming it.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class UserConsentItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView consentItemHeaderTitle;

  private UserConsentItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView consentItemHeaderTitle) {
    this.rootView = rootView;
    this.consentItemHeaderTitle = consentItemHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserConsentItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserConsentItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for that container without adding it.
    View root = inflater.inflate(R.layout.user_consent_item_header, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserConsentItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a failure always names consent_item_header_title.
      id = R.id.consent_item_header_title;
      // The found view must be an AppCompatTextView, or this cast throws ClassCastException.
      AppCompatTextView consentItemHeaderTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.consent_item_header_title);
      if (consentItemHeaderTitle == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout fails with ClassCastException here.
      return new UserConsentItemHeaderBinding((ConstraintLayout) rootView, consentItemHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
