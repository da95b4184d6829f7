/*
 * Holds typed references to the views of the generic web view layout: a ScrollView root with a
 * DwWebView, an error TextView and a ProgressBar. Both inflate overloads end in bind. bind looks
 * up each child by id in a fixed order and builds the binding only when all three are found;
 * otherwise it throws, naming the first id it could not find. Every field is final and set once in
 * the private constructor, so one binding always points into one inflated view tree.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout res/layout/generic_web_view.xml.
 */
public final class GenericWebViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which keeps its ScrollView type for callers.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DwWebView crashRequirementsWebView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar loading;

  private GenericWebViewBinding(@NonNull ScrollView rootView,
      @NonNull DwWebView crashRequirementsWebView, @NonNull TextView errorText,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.crashRequirementsWebView = crashRequirementsWebView;
    this.errorText = errorText;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so its layout params apply to
    // the root, and the addView call below does any attaching. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.generic_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, and id still holds the id that failed.
    // The code after the block turns that id into the error message.
    missingId: {
      id = R.id.crashRequirementsWebView;
      DwWebView crashRequirementsWebView = (DwWebView) ViewBindings.findChildViewById(rootView, id);
      if (crashRequirementsWebView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ScrollView.
      return new GenericWebViewBinding((ScrollView) rootView, crashRequirementsWebView, errorText,
          loading);
    }
    // getResourceName gives the full resource name, such as package:id/entry, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
