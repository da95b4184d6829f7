/*
 * Binds the views of the fragment_login_auth_pin layout, whose root is a ScrollView, to public
 * final fields. bind resolves six ids below the root and takes the seventh view,
 * loginRequestPinScroll, from the root itself, so that field and getRoot() return the same object.
 * A missing id stops binding with a NullPointerException naming it. The inflate overloads only
 * build the tree and optionally attach it before calling bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLoginAuthPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout errorSummaryLayout;

  @NonNull
  public final EditText loginPinEditText;

  /**
   * Same object as rootView; bind assigns it from the root instead of looking up an id.
   */
  @NonNull
  public final ScrollView loginRequestPinScroll;

  @NonNull
  public final TextView pinLoginBody;

  @NonNull
  public final RelativeLayout standardButtonLayout;

  @NonNull
  public final ProgressBar standardButtonLoading;

  @NonNull
  public final TextView standardButtonText;

  private FragmentLoginAuthPinBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout errorSummaryLayout, @NonNull EditText loginPinEditText,
      @NonNull ScrollView loginRequestPinScroll, @NonNull TextView pinLoginBody,
      @NonNull RelativeLayout standardButtonLayout, @NonNull ProgressBar standardButtonLoading,
      @NonNull TextView standardButtonText) {
    this.rootView = rootView;
    this.errorSummaryLayout = errorSummaryLayout;
    this.loginPinEditText = loginPinEditText;
    this.loginRequestPinScroll = loginRequestPinScroll;
    this.pinLoginBody = pinLoginBody;
    this.standardButtonLayout = standardButtonLayout;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginAuthPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAuthPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_login_auth_pin, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the attach, so a bind failure leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAuthPinBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run errorSummaryLayout, loginPinEditText, pinLoginBody and then the three
    // standardButton ids, and the first null one is the only id reported.
    missingId: {
      View view = rootView;
      id = R.id.errorSummaryLayout;
      RelativeLayout errorSummaryLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (errorSummaryLayout == null) {
        break missingId;
      }

      id = R.id.loginPinEditText;
      EditText loginPinEditText = (EditText) ViewBindings.findChildViewById(view, id);
      if (loginPinEditText == null) {
        break missingId;
      }

      // No id is looked up or assigned here, because the root itself is this ScrollView, so the
      // step cannot break out. The cast still runs before pinLoginBody and the button ids are
      // checked, so a root that is not a ScrollView throws ClassCastException ahead of any later
      // missing-view error.
      ScrollView loginRequestPinScroll = (ScrollView) view;

      id = R.id.pinLoginBody;
      TextView pinLoginBody = (TextView) ViewBindings.findChildViewById(view, id);
      if (pinLoginBody == null) {
        break missingId;
      }

      id = R.id.standardButtonLayout;
      RelativeLayout standardButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (standardButtonLayout == null) {
        break missingId;
      }

      id = R.id.standardButtonLoading;
      ProgressBar standardButtonLoading = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (standardButtonLoading == null) {
        break missingId;
      }

      id = R.id.standardButtonText;
      TextView standardButtonText = (TextView) ViewBindings.findChildViewById(view, id);
      if (standardButtonText == null) {
        break missingId;
      }

      // view and rootView are the same reference, so this cast sees the same object as the earlier
      // one for loginRequestPinScroll.
      return new FragmentLoginAuthPinBinding((ScrollView) view, errorSummaryLayout, loginPinEditText,
          loginRequestPinScroll, pinLoginBody, standardButtonLayout, standardButtonLoading,
          standardButtonText);
    }
    // Example: if pinLoginBody is absent, id was set to that id at its own lookup, because the
    // root step just before it leaves id untouched, so the message ends in id/pinLoginBody.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
