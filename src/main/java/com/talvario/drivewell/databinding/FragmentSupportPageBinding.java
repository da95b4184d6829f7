/*
 * Gives typed access to the support page's web view header and its root layout. bind needs only
 * one lookup, so it checks and throws inline instead of using a labeled block.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

public final class FragmentSupportPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contactUsEmailLayout;

  @NonNull
  public final DwWebView supportPageHeader;

  private FragmentSupportPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contactUsEmailLayout, @NonNull DwWebView supportPageHeader) {
    this.rootView = rootView;
    this.contactUsEmailLayout = contactUsEmailLayout;
    this.supportPageHeader = supportPageHeader;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is attached by addView after inflation; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_support_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportPageBinding bind(@NonNull View rootView) {
    // contactUsEmailLayout is the root itself cast to RelativeLayout, not a child found by id, so
    // it and getRootLayout refer to the same object.
    RelativeLayout contactUsEmailLayout = (RelativeLayout) rootView;

    DwWebView supportPageHeader;
    int id = R.id.supportPageHeader;
    supportPageHeader = (DwWebView) ViewBindings.findChildViewById(rootView, id);
    if (supportPageHeader == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the resource name of supportPageHeader, the only required child.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast twice to RelativeLayout; a root of another class already fails at the first
    // cast above.
    return new FragmentSupportPageBinding((RelativeLayout) rootView, contactUsEmailLayout,
        supportPageHeader);
  }
}
