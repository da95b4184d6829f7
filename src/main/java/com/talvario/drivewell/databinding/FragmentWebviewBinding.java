/*
 * Binds the web view screen: a ConstraintLayout root holding a DwWebView, a loading spinner and a
 * LinearLayout of back, forward and reload image buttons. bind resolves all six children or
 * throws, naming the first one not found. The inflate overloads load fragment_webview before
 * calling bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

public final class FragmentWebviewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backNav;

  public final ImageButton forwardNav;

  public final ProgressBar loadingSpinner;

  public final LinearLayout navButtonsLayout;

  public final ImageButton reload;

  public final DwWebView webView;

  private FragmentWebviewBinding(ConstraintLayout rootView, ImageButton backNav,
      ImageButton forwardNav, ProgressBar loadingSpinner, LinearLayout navButtonsLayout,
      ImageButton reload, DwWebView webView) {
    this.rootView = rootView;
    this.backNav = backNav;
    this.forwardNav = forwardNav;
    this.loadingSpinner = loadingSpinner;
    this.navButtonsLayout = navButtonsLayout;
    this.reload = reload;
    this.webView = webView;
  }

  public static FragmentWebviewBinding bind(View view) {
    int id;
    // Lookups run in the order backNav, forwardNav, loadingSpinner, navButtonsLayout, reload,
    // webView. id is updated before each one, so a layout missing both reload and webView is
    // reported as missing reload, the earlier of the two.
    missingId: {
      ImageButton backNav;
      id = R.id.backNav;
      backNav = (ImageButton) ViewBindings.findChildViewById(view, R.id.backNav);
      if (backNav != null) {
        ImageButton forwardNav;
        id = R.id.forwardNav;
        forwardNav = (ImageButton) ViewBindings.findChildViewById(view, R.id.forwardNav);
        if (forwardNav != null) {
          ProgressBar loadingSpinner;
          id = R.id.loadingSpinner;
          loadingSpinner = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loadingSpinner);
          if (loadingSpinner != null) {
            LinearLayout navButtonsLayout;
            id = R.id.navButtonsLayout;
            navButtonsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.navButtonsLayout);
            if (navButtonsLayout != null) {
              ImageButton reload;
              id = R.id.reload;
              reload = (ImageButton) ViewBindings.findChildViewById(view, R.id.reload);
              if (reload != null) {
                DwWebView webView;
                id = R.id.webView;
                // The cast to DwWebView throws ClassCastException if the webView ID belongs to a
                // view of another type.
                webView = (DwWebView) ViewBindings.findChildViewById(view, R.id.webView);
                if (webView != null) {
                  // The root is cast to ConstraintLayout, so bind accepts only that root type.
                  return new FragmentWebviewBinding((ConstraintLayout) view, backNav, forwardNav, loadingSpinner, navButtonsLayout, reload, webView);
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Only reached after a null lookup. The resource name, not the integer ID, goes into the
    // message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static FragmentWebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the return value is the layout root bind expects. A non-null
    // parent still shapes its layout params. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public View getRoot() {
    return rootView;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }
}
