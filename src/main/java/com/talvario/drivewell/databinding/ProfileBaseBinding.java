/*
 * Binds the profile_base layout, rooted in a RelativeLayout, to typed references for six child
 * views. By their names these form two sets of EditText, ImageView and RelativeLayout, for email
 * and passcode. The inflate overloads inflate the layout and then call bind, and bind may also be
 * given an already inflated root. bind resolves each child by id and throws on the first missing
 * one, so a returned binding always has every field set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ProfileBaseBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerEmailEditText;

  @NonNull
  public final ImageView registerEmailImageView;

  @NonNull
  public final RelativeLayout registerEmailLayout;

  @NonNull
  public final EditText registerPasscodeEditText;

  @NonNull
  public final ImageView registerPasscodeImageView;

  @NonNull
  public final RelativeLayout registerPasscodeLayout;

  /**
   * Private constructor; bind is the only caller and passes only views it has confirmed are
   * non-null.
   */
  private ProfileBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerEmailEditText, @NonNull ImageView registerEmailImageView,
      @NonNull RelativeLayout registerEmailLayout, @NonNull EditText registerPasscodeEditText,
      @NonNull ImageView registerPasscodeImageView,
      @NonNull RelativeLayout registerPasscodeLayout) {
    this.rootView = rootView;
    this.registerEmailEditText = registerEmailEditText;
    this.registerEmailImageView = registerEmailImageView;
    this.registerEmailLayout = registerEmailLayout;
    this.registerPasscodeEditText = registerPasscodeEditText;
    this.registerPasscodeImageView = registerPasscodeImageView;
    this.registerPasscodeLayout = registerPasscodeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the RelativeLayout itself. Any attachment is
    // done explicitly below.
    View root = inflater.inflate(R.layout.profile_base, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast of rootView to RelativeLayout throws ClassCastException if the root has another
   * type, even when all six children are found.
   */
  @NonNull
  public static ProfileBaseBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup assigns id before searching, so a break leaves id on the missing view. For
    // example, an absent passcode edit text yields R.id.registerPasscodeEditText after the three
    // email views are found.
    missingId: {
      id = R.id.registerEmailEditText;
      EditText registerEmailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (registerEmailEditText == null) {
        break missingId;
      }

      id = R.id.registerEmailImageView;
      ImageView registerEmailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registerEmailImageView == null) {
        break missingId;
      }

      id = R.id.registerEmailLayout;
      RelativeLayout registerEmailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerEmailLayout == null) {
        break missingId;
      }

      id = R.id.registerPasscodeEditText;
      EditText registerPasscodeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (registerPasscodeEditText == null) {
        break missingId;
      }

      id = R.id.registerPasscodeImageView;
      ImageView registerPasscodeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registerPasscodeImageView == null) {
        break missingId;
      }

      id = R.id.registerPasscodeLayout;
      RelativeLayout registerPasscodeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerPasscodeLayout == null) {
        break missingId;
      }

      return new ProfileBaseBinding((RelativeLayout) rootView, registerEmailEditText,
          registerEmailImageView, registerEmailLayout, registerPasscodeEditText,
          registerPasscodeImageView, registerPasscodeLayout);
    }
    // Converts the failing id to its resource name so the thrown message identifies which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
