/*
 * Binds the policyholder_base layout, rooted in a RelativeLayout, to typed references for nine
 * child views. By their names these form three sets of EditText, ImageView and RelativeLayout, for
 * activation code, email and policy number. Both inflate overloads end in bind, which looks up
 * each child by id and builds the object only when none is missing. Otherwise it throws with the
 * name of the absent id. Every field is final and assigned once in the private constructor.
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

public final class PolicyholderBaseBinding implements ViewBinding {
  /**
   * Root of the hierarchy; returned by getRoot and used as the search base in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText activationCodeEditText;

  @NonNull
  public final ImageView activationCodeImageView;

  @NonNull
  public final RelativeLayout activationCodeLayout;

  @NonNull
  public final EditText registerEmailEditText;

  @NonNull
  public final ImageView registerEmailImageView;

  @NonNull
  public final RelativeLayout registerEmailLayout;

  /**
   * This field is named registerPolicyEditText while its image and layout siblings use
   * registerPolicyNumber. Each field name matches its id exactly, as in
   * R.id.registerPolicyEditText.
   */
  @NonNull
  public final EditText registerPolicyEditText;

  @NonNull
  public final ImageView registerPolicyNumberImageView;

  @NonNull
  public final RelativeLayout registerPolicyNumberLayout;

  /**
   * Private, so only bind can create instances, and only after all nine views have been found.
   */
  private PolicyholderBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText activationCodeEditText, @NonNull ImageView activationCodeImageView,
      @NonNull RelativeLayout activationCodeLayout, @NonNull EditText registerEmailEditText,
      @NonNull ImageView registerEmailImageView, @NonNull RelativeLayout registerEmailLayout,
      @NonNull EditText registerPolicyEditText,
      @NonNull ImageView registerPolicyNumberImageView,
      @NonNull RelativeLayout registerPolicyNumberLayout) {
    this.rootView = rootView;
    this.activationCodeEditText = activationCodeEditText;
    this.activationCodeImageView = activationCodeImageView;
    this.activationCodeLayout = activationCodeLayout;
    this.registerEmailEditText = registerEmailEditText;
    this.registerEmailImageView = registerEmailImageView;
    this.registerEmailLayout = registerEmailLayout;
    this.registerPolicyEditText = registerPolicyEditText;
    this.registerPolicyNumberImageView = registerPolicyNumberImageView;
    this.registerPolicyNumberLayout = registerPolicyNumberLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyholderBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyholderBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated RelativeLayout rather than the
    // parent. The parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.policyholder_base, parent, false);
    // Attaching here needs a non-null parent; with a null parent and attachToParent true, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only after every lookup succeeds, so a root of another type
   * throws ClassCastException at the return.
   */
  @NonNull
  public static PolicyholderBaseBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the constructor call, and id still names the lookup that
    // failed. For example, a missing email field stops at R.id.registerEmailEditText, after the
    // three activation-code views.
    missingId: {
      id = R.id.activationCodeEditText;
      EditText activationCodeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (activationCodeEditText == null) {
        break missingId;
      }

      id = R.id.activationCodeImageView;
      ImageView activationCodeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (activationCodeImageView == null) {
        break missingId;
      }

      id = R.id.activationCodeLayout;
      RelativeLayout activationCodeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activationCodeLayout == null) {
        break missingId;
      }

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

      id = R.id.registerPolicyEditText;
      EditText registerPolicyEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (registerPolicyEditText == null) {
        break missingId;
      }

      id = R.id.registerPolicyNumberImageView;
      ImageView registerPolicyNumberImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registerPolicyNumberImageView == null) {
        break missingId;
      }

      id = R.id.registerPolicyNumberLayout;
      RelativeLayout registerPolicyNumberLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerPolicyNumberLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new PolicyholderBaseBinding((RelativeLayout) rootView, activationCodeEditText,
          activationCodeImageView, activationCodeLayout, registerEmailEditText,
          registerEmailImageView, registerEmailLayout, registerPolicyEditText,
          registerPolicyNumberImageView, registerPolicyNumberLayout);
    }
    // getResourceName resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
