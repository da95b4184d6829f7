/*
 * Holds typed references to the eight named views of the fragment_link_tag_scan layout, whose root
 * is a RelativeLayout. Callers either use one of the two inflate overloads, which build the view
 * tree and then call bind, or call bind directly on a tree they already have. bind looks each id
 * up below the root in a fixed order. The first id it cannot find stops binding with a
 * NullPointerException, so a returned instance has every field set, and no field changes
 * afterwards because all are final.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.BluetoothWarningTextView;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind; the public fields let callers
 * reach each view without their own lookups.
 */
public final class FragmentLinkTagScanBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot hands back this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BluetoothWarningTextView enableTagBluetoothWarning;

  @NonNull
  public final ProgressBar linkTagProgressBar;

  @NonNull
  public final TextView pleaseWaitTagConnect;

  @NonNull
  public final RelativeLayout standardButtonLayout;

  @NonNull
  public final ProgressBar standardButtonLoading;

  @NonNull
  public final TextView standardButtonText;

  @NonNull
  public final DwWebView tagButtonPress;

  @NonNull
  public final TextView tagLinkInstructions;

  private FragmentLinkTagScanBinding(@NonNull RelativeLayout rootView,
      @NonNull BluetoothWarningTextView enableTagBluetoothWarning,
      @NonNull ProgressBar linkTagProgressBar, @NonNull TextView pleaseWaitTagConnect,
      @NonNull RelativeLayout standardButtonLayout, @NonNull ProgressBar standardButtonLoading,
      @NonNull TextView standardButtonText, @NonNull DwWebView tagButtonPress,
      @NonNull TextView tagLinkInstructions) {
    this.rootView = rootView;
    this.enableTagBluetoothWarning = enableTagBluetoothWarning;
    this.linkTagProgressBar = linkTagProgressBar;
    this.pleaseWaitTagConnect = pleaseWaitTagConnect;
    this.standardButtonLayout = standardButtonLayout;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
    this.tagButtonPress = tagButtonPress;
    this.tagLinkInstructions = tagLinkInstructions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is neither attached nor given LayoutParams from a container, so the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentLinkTagScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkTagScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true the inflater would return parent rather than
    // the layout root, and bind needs the root; parent is still passed so the root's LayoutParams
    // can be built from it.
    View root = inflater.inflate(R.layout.fragment_link_tag_scan, parent, false);
    // attachToParent true needs a non-null parent: with null, parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLinkTagScanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported: if both tag_button_press and
    // tag_link_instructions were absent, only tag_button_press would be named, because it is
    // checked first and the break skips every later lookup.
    missingId: {
      View view = rootView;
      id = R.id.enableTagBluetoothWarning;
      // The cast assumes the view with this id is a BluetoothWarningTextView; a view of another
      // type throws ClassCastException instead of the missing-view error.
      BluetoothWarningTextView enableTagBluetoothWarning = (BluetoothWarningTextView) ViewBindings.findChildViewById(view, id);
      if (enableTagBluetoothWarning == null) {
        break missingId;
      }

      id = R.id.link_tag_progress_bar;
      ProgressBar linkTagProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
      if (linkTagProgressBar == null) {
        break missingId;
      }

      id = R.id.please_wait_tag_connect;
      TextView pleaseWaitTagConnect = (TextView) ViewBindings.findChildViewById(view, id);
      if (pleaseWaitTagConnect == null) {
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

      id = R.id.tag_button_press;
      DwWebView tagButtonPress = (DwWebView) ViewBindings.findChildViewById(view, id);
      if (tagButtonPress == null) {
        break missingId;
      }

      id = R.id.tag_link_instructions;
      TextView tagLinkInstructions = (TextView) ViewBindings.findChildViewById(view, id);
      if (tagLinkInstructions == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast of rootView throws
      // ClassCastException if bind was given a root that is not a RelativeLayout.
      return new FragmentLinkTagScanBinding((RelativeLayout) rootView, enableTagBluetoothWarning,
          linkTagProgressBar, pleaseWaitTagConnect, standardButtonLayout, standardButtonLoading,
          standardButtonText, tagButtonPress, tagLinkInstructions);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // "com.talvario.drivewell:id/tag_button_press".
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises this same exception type, so the id name in the message is the
    // only thing that tells the failures apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
