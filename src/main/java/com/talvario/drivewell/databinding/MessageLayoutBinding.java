/*
 * Wraps the inflated message layout, whose root is a RelativeLayout, and exposes typed references
 * to its web view and weekly card container. Callers either use an inflate overload, which
 * finishes by calling bind, or pass an already inflated root straight to bind. bind looks up each
 * child once, so later access is a plain field read.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

public final class MessageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DwWebView dashMessageWebview;

  @NonNull
  public final LinearLayout weeklyCardContainer;

  /**
   * Private so instances come only from bind, after every required view has been found.
   */
  private MessageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull DwWebView dashMessageWebview, @NonNull LinearLayout weeklyCardContainer) {
    this.rootView = rootView;
    this.dashMessageWebview = dashMessageWebview;
    this.weeklyCardContainer = weeklyCardContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block, skips the return and reaches the throw
    // below. If several views are absent, the first one in lookup order is the one reported.
    missingId: {
      id = R.id.dash_message_webview;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when nothing matches.
      DwWebView dashMessageWebview = (DwWebView) ViewBindings.findChildViewById(rootView, R.id.dash_message_webview);
      if (dashMessageWebview == null) {
        break missingId;
      }

      id = R.id.weekly_card_container;
      LinearLayout weeklyCardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.weekly_card_container);
      if (weeklyCardContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException rather than with
      // the missing-view error.
      return new MessageLayoutBinding((RelativeLayout) rootView, dashMessageWebview,
          weeklyCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root instead of the parent, while the
    // parent still supplies layout params. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.message_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
