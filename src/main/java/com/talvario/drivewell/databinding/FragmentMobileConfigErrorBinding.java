/*
 * Wraps the inflated mobile-config error layout in an object whose final fields hold its four
 * required child views, so callers get typed access without repeated lookups. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order. If all four are
 * present, bind builds the binding through the private constructor; otherwise it throws and names
 * the first id it could not find. The root is kept private and reached through getRoot.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMobileConfigErrorBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView butCancelFetchConfig;

  @NonNull
  public final Button butRetryFetchConfig;

  @NonNull
  public final TextView txtLoadingDesc;

  @NonNull
  public final LinearLayout vwLoadingIndicator;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentMobileConfigErrorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView butCancelFetchConfig, @NonNull Button butRetryFetchConfig,
      @NonNull TextView txtLoadingDesc, @NonNull LinearLayout vwLoadingIndicator) {
    this.rootView = rootView;
    this.butCancelFetchConfig = butCancelFetchConfig;
    this.butRetryFetchConfig = butRetryFetchConfig;
    this.txtLoadingDesc = txtLoadingDesc;
    this.vwLoadingIndicator = vwLoadingIndicator;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileConfigErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileConfigErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the parent, if given, only supplies layout params; the
    // addView below does the attaching. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_mobile_config_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileConfigErrorBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.but_cancel_fetch_config;
      // findChildViewById searches the root's descendants, not the root itself. A view with this
      // id but another class makes the cast throw ClassCastException.
      TextView butCancelFetchConfig = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (butCancelFetchConfig == null) {
        break missingId;
      }

      id = R.id.but_retry_fetch_config;
      Button butRetryFetchConfig = (Button) ViewBindings.findChildViewById(rootView, id);
      if (butRetryFetchConfig == null) {
        break missingId;
      }

      id = R.id.txt_loading_desc;
      TextView txtLoadingDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingDesc == null) {
        break missingId;
      }

      id = R.id.vw_loading_indicator;
      LinearLayout vwLoadingIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vwLoadingIndicator == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new FragmentMobileConfigErrorBinding((FrameLayout) rootView, butCancelFetchConfig,
          butRetryFetchConfig, txtLoadingDesc, vwLoadingIndicator);
    }
    // Example: if the retry button and the description are both absent, id still holds
    // but_retry_fetch_config, so the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
