/*
 * Binds the terms_header layout, a LinearLayout root holding one header TextView. Inflating or
 * binding an existing root returns a binding holding that text view, or throws a
 * NullPointerException naming termsHeaderTextView when it is absent.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class TermsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView termsHeaderTextView;

  private TermsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView termsHeaderTextView) {
    this.rootView = rootView;
    this.termsHeaderTextView = termsHeaderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root carries no layout parameters from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The addView below does it, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.terms_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup is the only exit from this block besides the return, so the throw always
    // names termsHeaderTextView.
    missingId: {
      id = R.id.termsHeaderTextView;
      TextView termsHeaderTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsHeaderTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though the
      // text view was found.
      return new TermsHeaderBinding((LinearLayout) rootView, termsHeaderTextView);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
