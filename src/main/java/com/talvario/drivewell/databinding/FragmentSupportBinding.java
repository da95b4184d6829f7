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
import com.talvario.drivewell.R.ViewIds;

import rc.ViewFinder;

/**
 * Binds fragment_support. All fifteen child views are required, and one missing view fails the
 * whole bind.
 */
public final class FragmentSupportBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contactUs;

  @NonNull
  public final TextView contactUsDescription;

  @NonNull
  public final TextView contactUsTitle;

  @NonNull
  public final View contactUsView;

  @NonNull
  public final LinearLayout contestInfoButton;

  @NonNull
  public final Button emailUsButton;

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
    return getRootLayout();
  }

  @NonNull
  public ScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is always this layout's root.
    // Attaching is done by hand only when asked.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    // Needs a non-null parent when attachToParent is true, or this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup. On a break it still holds the ID that failed, which the
    // message below reports. The order of these fifteen checks decides which ID is named when
    // several are absent.
    missingId: {
      id = ViewIds.contactUs;
      LinearLayout contactUs = (LinearLayout) ViewFinder.find(id, rootView);
      if (contactUs == null) {
        break missingId;
      }

      id = ViewIds.contactUsDescription;
      TextView contactUsDescription = (TextView) ViewFinder.find(id, rootView);
      if (contactUsDescription == null) {
        break missingId;
      }

      id = ViewIds.contactUsTitle;
      TextView contactUsTitle = (TextView) ViewFinder.find(id, rootView);
      if (contactUsTitle == null) {
        break missingId;
      }

      id = ViewIds.contactUsView;
      // Kept as a plain View with no cast, so any widget type under this ID is accepted. Only its
      // absence fails the bind.
      View contactUsView = ViewFinder.find(id, rootView);
      if (contactUsView == null) {
        break missingId;
      }

      id = ViewIds.contestInfoButton;
      // Each cast runs before its null check. A view of the wrong type under a listed ID throws
      // ClassCastException instead of the missing-view error.
      LinearLayout contestInfoButton = (LinearLayout) ViewFinder.find(id, rootView);
      if (contestInfoButton == null) {
        break missingId;
      }

      id = ViewIds.emailUsButton;
      Button emailUsButton = (Button) ViewFinder.find(id, rootView);
      if (emailUsButton == null) {
        break missingId;
      }

      id = ViewIds.faqButton;
      TextView faqButton = (TextView) ViewFinder.find(id, rootView);
      if (faqButton == null) {
        break missingId;
      }

      id = ViewIds.faq_navigate_arrow;
      ImageView faqNavigateArrow = (ImageView) ViewFinder.find(id, rootView);
      if (faqNavigateArrow == null) {
        break missingId;
      }

      id = ViewIds.info_navigate_arrow;
      ImageView infoNavigateArrow = (ImageView) ViewFinder.find(id, rootView);
      if (infoNavigateArrow == null) {
        break missingId;
      }

      id = ViewIds.poweredByLogo;
      ImageView poweredByLogo = (ImageView) ViewFinder.find(id, rootView);
      if (poweredByLogo == null) {
        break missingId;
      }

      id = ViewIds.rateAppButton;
      LinearLayout rateAppButton = (LinearLayout) ViewFinder.find(id, rootView);
      if (rateAppButton == null) {
        break missingId;
      }

      id = ViewIds.rateApp_navigate_arrow;
      ImageView rateAppNavigateArrow = (ImageView) ViewFinder.find(id, rootView);
      if (rateAppNavigateArrow == null) {
        break missingId;
      }

      id = ViewIds.supportAppLogo;
      ImageView supportAppLogo = (ImageView) ViewFinder.find(id, rootView);
      if (supportAppLogo == null) {
        break missingId;
      }

      id = ViewIds.termsButton;
      LinearLayout termsButton = (LinearLayout) ViewFinder.find(id, rootView);
      if (termsButton == null) {
        break missingId;
      }

      id = ViewIds.terms_navigate_arrow;
      ImageView termsNavigateArrow = (ImageView) ViewFinder.find(id, rootView);
      if (termsNavigateArrow == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentSupportBinding((ScrollView) rootView, contactUs, contactUsDescription, contactUsTitle, contactUsView, contestInfoButton, emailUsButton, faqButton, faqNavigateArrow, infoNavigateArrow, poweredByLogo, rateAppButton, rateAppNavigateArrow, supportAppLogo, termsButton, termsNavigateArrow);
    }
    // getResourceName throws Resources.NotFoundException for an ID with no resource entry. That
    // would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
