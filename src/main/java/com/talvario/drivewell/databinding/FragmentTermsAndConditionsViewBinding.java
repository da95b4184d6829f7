/*
 * Wraps a layout whose root is a NestedScrollView and exposes its single web view. inflate always
 * routes through bind, which either returns a binding with termsWebView set or throws a
 * NullPointerException naming the missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

public final class FragmentTermsAndConditionsViewBinding {
  private final NestedScrollView rootView;

  public final DwWebView termsWebView;

  private FragmentTermsAndConditionsViewBinding(NestedScrollView rootView,
      DwWebView termsWebView) {
    this.rootView = rootView;
    this.termsWebView = termsWebView;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentTermsAndConditionsViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTermsAndConditionsViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the parent's layout params while
    // attaching by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_terms_and_conditions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTermsAndConditionsViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.termsWebView;
      DwWebView termsWebView = (DwWebView) ViewBindings.findChildViewById(rootView, R.id.termsWebView);
      if (termsWebView == null) {
        break missingId;
      }

      return new FragmentTermsAndConditionsViewBinding((NestedScrollView) rootView, termsWebView);
    }
    // Reached only by breaking out of the block above. id still holds R.id.termsWebView, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
