/*
 * Binds the fragment_dialog_web_view layout to typed fields: a close image, an email row with its
 * edit text, icon and button, a prompt, a DwWebView, and a progress bar with a text label. The
 * inflate pair creates the tree from that layout and passes its root to bind. bind looks up all
 * ten required children in a fixed order and stops with a NullPointerException naming the first ID
 * it cannot find. getRoot hands back the RelativeLayout root.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

/**
 * bind is the only way to build one, through the private constructor. The final fields never
 * change afterwards, so a held binding keeps referring to the views of a single inflated tree.
 */
public final class FragmentDialogWebViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogCloseButton;

  @NonNull
  public final EditText dialogEmailEditText;

  @NonNull
  public final ImageView dialogEmailImageView;

  @NonNull
  public final RelativeLayout dialogEmailLayout;

  @NonNull
  public final TextView dialogPrompt;

  /**
   * Typed as the app's own DwWebView class, so the layout entry with this ID must be that widget
   * or a subclass. Otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final DwWebView dialogWebView;

  @NonNull
  public final RelativeLayout lmEmailButton;

  @NonNull
  public final LinearLayout lmEmailInput;

  @NonNull
  public final ProgressBar standardButtonLoading;

  @NonNull
  public final TextView standardButtonText;

  private FragmentDialogWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogCloseButton, @NonNull EditText dialogEmailEditText,
      @NonNull ImageView dialogEmailImageView, @NonNull RelativeLayout dialogEmailLayout,
      @NonNull TextView dialogPrompt, @NonNull DwWebView dialogWebView,
      @NonNull RelativeLayout lmEmailButton, @NonNull LinearLayout lmEmailInput,
      @NonNull ProgressBar standardButtonLoading, @NonNull TextView standardButtonText) {
    this.rootView = rootView;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogEmailEditText = dialogEmailEditText;
    this.dialogEmailImageView = dialogEmailImageView;
    this.dialogEmailLayout = dialogEmailLayout;
    this.dialogPrompt = dialogPrompt;
    this.dialogWebView = dialogWebView;
    this.lmEmailButton = lmEmailButton;
    this.lmEmailInput = lmEmailInput;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root comes back detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself even when parent is
    // given, which is what bind expects. The parent only supplies layout params.
    @NonNull View root = inflater.inflate(R.layout.fragment_dialog_web_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Checks run from dialogCloseButton to standardButtonText in this order. If both dialog_prompt
    // and lm_email_input are absent, the exception names dialog_prompt, because the break happens
    // there and id keeps that value.
    missingId: {
      id = R.id.dialogCloseButton;
      ImageView dialogCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.dialogEmailEditText;
      EditText dialogEmailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogEmailEditText == null) {
        break missingId;
      }

      id = R.id.dialogEmailImageView;
      ImageView dialogEmailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogEmailImageView == null) {
        break missingId;
      }

      id = R.id.dialogEmailLayout;
      RelativeLayout dialogEmailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogEmailLayout == null) {
        break missingId;
      }

      id = R.id.dialog_prompt;
      TextView dialogPrompt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogPrompt == null) {
        break missingId;
      }

      id = R.id.dialogWebView;
      DwWebView dialogWebView = (DwWebView) ViewBindings.findChildViewById(rootView, id);
      if (dialogWebView == null) {
        break missingId;
      }

      id = R.id.lm_email_button;
      RelativeLayout lmEmailButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (lmEmailButton == null) {
        break missingId;
      }

      id = R.id.lm_email_input;
      LinearLayout lmEmailInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lmEmailInput == null) {
        break missingId;
      }

      id = R.id.standardButtonLoading;
      ProgressBar standardButtonLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (standardButtonLoading == null) {
        break missingId;
      }

      id = R.id.standardButtonText;
      TextView standardButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (standardButtonText == null) {
        break missingId;
      }

      return new FragmentDialogWebViewBinding((RelativeLayout) rootView, dialogCloseButton,
          dialogEmailEditText, dialogEmailImageView, dialogEmailLayout, dialogPrompt, dialogWebView,
          lmEmailButton, lmEmailInput, standardButtonLoading, standardButtonText);
    }
    // getResourceName maps the int left in id back to its full resource name, so the message names
    // the missing ID rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
