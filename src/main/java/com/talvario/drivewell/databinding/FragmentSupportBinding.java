/*
 * Gives typed access to the support screen's contact section, navigation rows with their arrow
 * icons, logos and email button, all held under a ScrollView root. inflate builds the layout and
 * passes it to bind, which looks up fifteen children in a fixed order before building the
 * instance. If any lookup returns null, bind stops at that point and throws naming that id, so a
 * returned instance never holds a null field.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSupportBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final TextView contactUsDescription;

  @NonNull
  public final TextView contactUsTitle;

  /**
   * Typed as plain View, so callers get no widget-specific methods on it; bind looks it up without
   * a cast.
   */
  @NonNull
  public final View contactUsView;

  @NonNull
  public final LinearLayout contestInfoButton;

  @NonNull
  public final Button emailUsButton;

  /**
   * Held as a TextView, not a Button; bind casts the found view accordingly.
   */
  @NonNull
  public final TextView faqButton;

  @NonNull
  public final ImageView faqNavigateArrow;

  @NonNull
  public final ImageView infoNavigateArrow;

  @NonNull
  public final ImageView poweredByLogo;

  @NonNull
  public final LinearLayout rateAppButton;

  @NonNull
  public final ImageView rateAppNavigateArrow;

  @NonNull
  public final ImageView supportAppLogo;

  @NonNull
  public final LinearLayout termsButton;

  @NonNull
  public final ImageView termsNavigateArrow;

  /**
   * Takes all sixteen views positionally; many share a type, so swapping two ImageView or
   * LinearLayout arguments still compiles and would bind fields to the wrong views.
   */
  private FragmentSupportBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contactUs,
      @NonNull TextView contactUsDescription, @NonNull TextView contactUsTitle,
      @NonNull View contactUsView, @NonNull LinearLayout contestInfoButton,
      @NonNull Button emailUsButton, @NonNull TextView faqButton,
      @NonNull ImageView faqNavigateArrow, @NonNull ImageView infoNavigateArrow,
      @NonNull ImageView poweredByLogo, @NonNull LinearLayout rateAppButton,
      @NonNull ImageView rateAppNavigateArrow, @NonNull ImageView supportAppLogo,
      @NonNull LinearLayout termsButton, @NonNull ImageView termsNavigateArrow) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.contactUsDescription = contactUsDescription;
    this.contactUsTitle = contactUsTitle;
    this.contactUsView = contactUsView;
    this.contestInfoButton = contestInfoButton;
    this.emailUsButton = emailUsButton;
    this.faqButton = faqButton;
    this.faqNavigateArrow = faqNavigateArrow;
    this.infoNavigateArrow = infoNavigateArrow;
    this.poweredByLogo = poweredByLogo;
    this.rateAppButton = rateAppButton;
    this.rateAppNavigateArrow = rateAppNavigateArrow;
    this.supportAppLogo = supportAppLogo;
    this.termsButton = termsButton;
    this.termsNavigateArrow = termsNavigateArrow;
  }

  @NonNull
  public View getRoot() {
    // Returns the ScrollView root typed as View.
    return getRootLayout();
  }

  @NonNull
  public ScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params; the root is attached
    // separately below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; a break out of the labeled block leaves it at the id that
    // returned null, which the exception then names.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure, so if both faqButton and
      // termsButton are absent, only faqButton is reported.
      id = R.id.contactUs;
      LinearLayout contactUs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.contactUsDescription;
      TextView contactUsDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactUsDescription == null) {
        break missingId;
      }

      id = R.id.contactUsTitle;
      TextView contactUsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactUsTitle == null) {
        break missingId;
      }

      id = R.id.contactUsView;
      View contactUsView = ViewBindings.findChildViewById(rootView, id);
      if (contactUsView == null) {
        break missingId;
      }

      id = R.id.contestInfoButton;
      LinearLayout contestInfoButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contestInfoButton == null) {
        break missingId;
      }

      id = R.id.emailUsButton;
      // Each cast assumes the layout declares that widget type for the id; a view of another class
      // at the id throws ClassCastException here rather than returning null.
      Button emailUsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (emailUsButton == null) {
        break missingId;
      }

      id = R.id.faqButton;
      TextView faqButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.faq_navigate_arrow;
      ImageView faqNavigateArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (faqNavigateArrow == null) {
        break missingId;
      }

      id = R.id.info_navigate_arrow;
      ImageView infoNavigateArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoNavigateArrow == null) {
        break missingId;
      }

      id = R.id.poweredByLogo;
      ImageView poweredByLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (poweredByLogo == null) {
        break missingId;
      }

      id = R.id.rateAppButton;
      LinearLayout rateAppButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateAppButton == null) {
        break missingId;
      }

      id = R.id.rateApp_navigate_arrow;
      ImageView rateAppNavigateArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rateAppNavigateArrow == null) {
        break missingId;
      }

      id = R.id.supportAppLogo;
      ImageView supportAppLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (supportAppLogo == null) {
        break missingId;
      }

      id = R.id.termsButton;
      LinearLayout termsButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.terms_navigate_arrow;
      ImageView termsNavigateArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (termsNavigateArrow == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the root is cast to
      // ScrollView, which throws if the layout's root is of another type.
      return new FragmentSupportBinding((ScrollView) rootView, contactUs, contactUsDescription, contactUsTitle, contactUsView, contestInfoButton, emailUsButton, faqButton, faqNavigateArrow, infoNavigateArrow, poweredByLogo, rateAppButton, rateAppNavigateArrow, supportAppLogo, termsButton, termsNavigateArrow);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
