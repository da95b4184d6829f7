/*
 * Wraps the terms-and-conditions layout and holds typed references to its checkbox, progress bar,
 * continue button, nested header binding, scroll view and web view. Callers either inflate the
 * layout through inflate, which always ends in bind, or pass an already inflated root straight to
 * bind. bind looks up every view before building the object. A returned binding therefore has all
 * six fields non-null, and a layout lacking any of the ids makes bind throw instead.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

public final class FragmentTermsAndConditionsBinding {
  private final RelativeLayout rootView;

  public final CheckBox agreeOnTermsCheckBox;

  public final ProgressBar loading;

  public final Button termsContinueButton;

  /**
   * Holds a child binding built from the header view found under the root, not the header view
   * itself.
   */
  public final TermsHeaderBinding termsHeader;

  public final ScrollView termsScrollView;

  public final DwWebView termsWebView;

  private FragmentTermsAndConditionsBinding(RelativeLayout rootView,
      CheckBox agreeOnTermsCheckBox, ProgressBar loading,
      Button termsContinueButton, TermsHeaderBinding termsHeader,
      ScrollView termsScrollView, DwWebView termsWebView) {
    this.rootView = rootView;
    this.agreeOnTermsCheckBox = agreeOnTermsCheckBox;
    this.loading = loading;
    this.termsContinueButton = termsContinueButton;
    this.termsHeader = termsHeader;
    this.termsScrollView = termsScrollView;
    this.termsWebView = termsWebView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentTermsAndConditionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTermsAndConditionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView runs afterwards instead. A given parent
    // still supplies layout params to the root. With attachToParent true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTermsAndConditionsBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id in id, so breaking out of this block leaves id naming the
    // view that was not found. The lookup order decides which id is reported when several are
    // absent.
    missingId: {
      id = R.id.agreeOnTermsCheckBox;
      CheckBox agreeOnTermsCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.agreeOnTermsCheckBox);
      if (agreeOnTermsCheckBox == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        break missingId;
      }

      id = R.id.termsContinueButton;
      Button termsContinueButton = (Button) ViewBindings.findChildViewById(rootView, R.id.termsContinueButton);
      if (termsContinueButton == null) {
        break missingId;
      }

      id = R.id.termsHeader;
      View termsHeader = ViewBindings.findChildViewById(rootView, R.id.termsHeader);
      if (termsHeader == null) {
        break missingId;
      }
      // Reached only after the header view was found, so the nested bind is never given null.
      TermsHeaderBinding binding_termsHeader = TermsHeaderBinding.bind(termsHeader);

      id = R.id.terms_scroll_view;
      ScrollView termsScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.terms_scroll_view);
      if (termsScrollView == null) {
        break missingId;
      }

      id = R.id.termsWebView;
      DwWebView termsWebView = (DwWebView) ViewBindings.findChildViewById(rootView, R.id.termsWebView);
      if (termsWebView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new FragmentTermsAndConditionsBinding((RelativeLayout) rootView, agreeOnTermsCheckBox,
          loading, termsContinueButton, binding_termsHeader, termsScrollView, termsWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
