/*
 * Binds the badge dialog layout R.layout.fragment_dialog_badge to nine typed fields under a
 * RelativeLayout root. inflate builds the tree and calls bind, which looks up each view in a fixed
 * order. bind stops at the first view it cannot find and throws a NullPointerException naming its
 * resource id. Otherwise it passes all the views to the private constructor.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDialogBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget with id bottom_layout satisfies bind, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView dialogBadgeImage;

  @NonNull
  public final TextView messageDialog;

  @NonNull
  public final LinearLayout screenshotArea;

  /**
   * Held as an ImageView, so bind's cast requires an ImageView or a subclass of it. A Button with
   * this id would fail with ClassCastException.
   */
  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final TextView summaryDialog;

  @NonNull
  public final TextView title;

  private FragmentDialogBadgeBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLayout,
      @NonNull Button closeButton, @NonNull ImageView dialogBadgeImage,
      @NonNull TextView messageDialog, @NonNull LinearLayout screenshotArea,
      @NonNull ImageView shareButton, @NonNull RelativeLayout shareLayout,
      @NonNull TextView summaryDialog, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.dialogBadgeImage = dialogBadgeImage;
    this.messageDialog = messageDialog;
    this.screenshotArea = screenshotArea;
    this.shareButton = shareButton;
    this.shareLayout = shareLayout;
    this.summaryDialog = summaryDialog;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the dialog layout itself, whatever parent
    // is given.
    View root = inflater.inflate(R.layout.fragment_dialog_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup has no cast, so unlike the others it can fail only by the view being absent.
      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_badge_image;
      ImageView dialogBadgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogBadgeImage == null) {
        break missingId;
      }

      id = R.id.message_dialog;
      TextView messageDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageDialog == null) {
        break missingId;
      }

      id = R.id.screenshot_area;
      LinearLayout screenshotArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (screenshotArea == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_layout;
      RelativeLayout shareLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.summaryDialog;
      TextView summaryDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryDialog == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments are positional. summaryDialog, messageDialog and title are all TextViews, so
      // swapping them would compile but bind the wrong views. The RelativeLayout cast on the root
      // is checked only here.
      return new FragmentDialogBadgeBinding((RelativeLayout) rootView, bottomLayout, closeButton,
          dialogBadgeImage, messageDialog, screenshotArea, shareButton, shareLayout, summaryDialog,
          title);
    }
    // getResourceName turns the pending id into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
