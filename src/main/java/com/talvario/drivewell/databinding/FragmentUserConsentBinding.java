/*
 * Holds final, typed references to the views of the fragment_user_consent layout, whose root is a
 * ScrollView, so callers read fields instead of repeating ID lookups. Either inflate overload
 * inflates the layout and hands its root to bind. bind can also be called on a root that was
 * inflated elsewhere. bind looks each view up in a fixed order and calls the private constructor
 * only when all of them are present, so no instance exists with a missing view. The first absent
 * ID instead ends bind with a NullPointerException that names that resource.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout described in {@code R.layout.fragment_user_consent}.
 */
public final class FragmentUserConsentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed ScrollView because bind casts the root
   * to that type, so binding a root of any other class fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The view with ID {@code R.id.consent_progress_bar}.
   */
  @NonNull
  public final ProgressBar consentProgressBar;

  /**
   * The view with ID {@code R.id.consent_progress_bg}.
   */
  @NonNull
  public final View consentProgressBg;

  /**
   * The view with ID {@code R.id.consent_progress_group}.
   */
  @NonNull
  public final Group consentProgressGroup;

  /**
   * The view with ID {@code R.id.default_margin_bottom}.
   */
  @NonNull
  public final Guideline defaultMarginBottom;

  /**
   * The view with ID {@code R.id.default_margin_end}.
   */
  @NonNull
  public final Guideline defaultMarginEnd;

  /**
   * The view with ID {@code R.id.default_margin_start}.
   */
  @NonNull
  public final Guideline defaultMarginStart;

  /**
   * The view with ID {@code R.id.default_margin_top}.
   */
  @NonNull
  public final Guideline defaultMarginTop;

  /**
   * The view with ID {@code R.id.fragment_user_consent_click_label}.
   */
  @NonNull
  public final AppCompatTextView fragmentUserConsentClickLabel;

  /**
   * The view with ID {@code R.id.fragment_user_consent_continue_btn}.
   */
  @NonNull
  public final AppCompatButton fragmentUserConsentContinueBtn;

  /**
   * The view with ID {@code R.id.fragment_user_consent_desc_label}.
   */
  @NonNull
  public final AppCompatTextView fragmentUserConsentDescLabel;

  /**
   * The view with ID {@code R.id.fragment_user_consent_list}.
   */
  @NonNull
  public final RecyclerView fragmentUserConsentList;

  /**
   * The view with ID {@code R.id.fragment_user_consent_list_barrier}.
   */
  @NonNull
  public final Barrier fragmentUserConsentListBarrier;

  /**
   * The view with ID {@code R.id.fragment_user_consent_lockout_barrier}.
   */
  @NonNull
  public final Barrier fragmentUserConsentLockoutBarrier;

  /**
   * The view with ID {@code R.id.fragment_user_consent_lockout_label}.
   */
  @NonNull
  public final AppCompatTextView fragmentUserConsentLockoutLabel;

  /**
   * The view with ID {@code R.id.fragment_user_consent_settings_desc_label}.
   */
  @NonNull
  public final AppCompatTextView fragmentUserConsentSettingsDescLabel;

  /**
   * The view with ID {@code R.id.fragment_user_consent_welcome_label}.
   */
  @NonNull
  public final AppCompatTextView fragmentUserConsentWelcomeLabel;

  /**
   * The view with ID {@code R.id.registration_consent}.
   */
  @NonNull
  public final Group registrationConsent;

  /**
   * The view with ID {@code R.id.settings_consent}.
   */
  @NonNull
  public final Group settingsConsent;

  /**
   * The view with ID {@code R.id.sign_out_button}.
   */
  @NonNull
  public final AppCompatButton signOutButton;

  /**
   * Private, so only bind can create an instance, and only after it has checked every view for
   * null. It stores the argument references unchanged, so each public field points at the same
   * View object that lives in the inflated hierarchy.
   */
  private FragmentUserConsentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar consentProgressBar, @NonNull View consentProgressBg,
      @NonNull Group consentProgressGroup, @NonNull Guideline defaultMarginBottom,
      @NonNull Guideline defaultMarginEnd, @NonNull Guideline defaultMarginStart,
      @NonNull Guideline defaultMarginTop, @NonNull AppCompatTextView fragmentUserConsentClickLabel,
      @NonNull AppCompatButton fragmentUserConsentContinueBtn,
      @NonNull AppCompatTextView fragmentUserConsentDescLabel,
      @NonNull RecyclerView fragmentUserConsentList,
      @NonNull Barrier fragmentUserConsentListBarrier,
      @NonNull Barrier fragmentUserConsentLockoutBarrier,
      @NonNull AppCompatTextView fragmentUserConsentLockoutLabel,
      @NonNull AppCompatTextView fragmentUserConsentSettingsDescLabel,
      @NonNull AppCompatTextView fragmentUserConsentWelcomeLabel, @NonNull Group registrationConsent,
      @NonNull Group settingsConsent, @NonNull AppCompatButton signOutButton) {
    this.rootView = rootView;
    this.consentProgressBar = consentProgressBar;
    this.consentProgressBg = consentProgressBg;
    this.consentProgressGroup = consentProgressGroup;
    this.defaultMarginBottom = defaultMarginBottom;
    this.defaultMarginEnd = defaultMarginEnd;
    this.defaultMarginStart = defaultMarginStart;
    this.defaultMarginTop = defaultMarginTop;
    this.fragmentUserConsentClickLabel = fragmentUserConsentClickLabel;
    this.fragmentUserConsentContinueBtn = fragmentUserConsentContinueBtn;
    this.fragmentUserConsentDescLabel = fragmentUserConsentDescLabel;
    this.fragmentUserConsentList = fragmentUserConsentList;
    this.fragmentUserConsentListBarrier = fragmentUserConsentListBarrier;
    this.fragmentUserConsentLockoutBarrier = fragmentUserConsentLockoutBarrier;
    this.fragmentUserConsentLockoutLabel = fragmentUserConsentLockoutLabel;
    this.fragmentUserConsentSettingsDescLabel = fragmentUserConsentSettingsDescLabel;
    this.fragmentUserConsentWelcomeLabel = fragmentUserConsentWelcomeLabel;
    this.registrationConsent = registrationConsent;
    this.settingsConsent = settingsConsent;
    this.signOutButton = signOutButton;
  }

  /**
   * Narrows the ViewBinding return type to the concrete ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's own layout attributes then have no container to be
   * resolved against, and the root is attached nowhere until the caller adds it.
   */
  @NonNull
  public static FragmentUserConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent is
    // passed only so the inflater can build layout parameters for the root. Attaching is left to
    // addView below, which keeps root pointing at the layout's own root rather than at the parent
    // the inflater would otherwise return.
    View root = inflater.inflate(R.layout.fragment_user_consent, parent, false);
    // attachToParent true requires a non-null parent: with null, addView is called on null and
    // throws a NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception comes when the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any root, but it must be this layout's ScrollView root with all the expected IDs
   * beneath it, or an exception is thrown.
   */
  @NonNull
  public static FragmentUserConsentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below.
    // id is set before every lookup, so at the jump it holds the ID that was not found. For
    // example, if the progress views and the four margin guidelines are found but
    // fragment_user_consent_click_label is absent, the block exits with id equal to
    // R.id.fragment_user_consent_click_label. The later views are then never looked up.
    missingId: {
      id = R.id.consent_progress_bar;
      // Looks the view up under rootView and casts it to the field's type. A view that has this ID
      // but a different class fails with a ClassCastException rather than the missing-view error.
      ProgressBar consentProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.consent_progress_bar);
      if (consentProgressBar == null) {
        break missingId;
      }

      id = R.id.consent_progress_bg;
      // Kept as a plain View, so a view of any class is accepted for this ID and no cast is made.
      View consentProgressBg = ViewBindings.findChildViewById(rootView, R.id.consent_progress_bg);
      if (consentProgressBg == null) {
        break missingId;
      }

      id = R.id.consent_progress_group;
      Group consentProgressGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.consent_progress_group);
      if (consentProgressGroup == null) {
        break missingId;
      }

      id = R.id.default_margin_bottom;
      Guideline defaultMarginBottom = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_bottom);
      if (defaultMarginBottom == null) {
        break missingId;
      }

      id = R.id.default_margin_end;
      Guideline defaultMarginEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_end);
      if (defaultMarginEnd == null) {
        break missingId;
      }

      id = R.id.default_margin_start;
      Guideline defaultMarginStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_start);
      if (defaultMarginStart == null) {
        break missingId;
      }

      id = R.id.default_margin_top;
      Guideline defaultMarginTop = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_top);
      if (defaultMarginTop == null) {
        break missingId;
      }

      id = R.id.fragment_user_consent_click_label;
      AppCompatTextView fragmentUserConsentClickLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.fragment_user_consent_click_label);
      if (fragmentUserConsentClickLabel == null) {
        break missingId;
      }

      id = R.id.fragment_user_consent_continue_btn;
      AppCompatButton fragmentUserConsentContinueBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.fragment_user_consent_continue_btn);
      if (fragmentUserConsentContinueBtn == null) {
        break missingId;
      }

      id = R.id.fragment_user_consent_desc_label;
      AppCompatTextView fragmentUserConsentDescLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.fragment_user_consent_desc_label);
      if (fragmentUserConsentDescLabel == null) {
        break missingId;
      }

      id = R.id.fragment_user_consent_list;
      RecyclerView fragmentUserConsentList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.fragment_user_consent_list);
      if (fragmentUserConsentList == null) {
        break missingId;
      }

      id = R.id.fragment_user_consent_list_barrier;
      Barrier fragmentUserConsentListBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.fragment_user_consent_list_barrier);
      if (fragmentUserConsentListBarrier == null) {
        break missingId;
      }

      id = R.id.fragment_user_consent_lockout_barrier;
      Barrier fragmentUserConsentLockoutBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.fragment_user_consent_lockout_barrier);
      if (fragmentUserConsentLockoutBarrier == null) {
        break missingId;
      }

      id = R.id.fragment_user_consent_lockout_label;
      AppCompatTextView fragmentUserConsentLockoutLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.fragment_user_consent_lockout_label);
      if (fragmentUserConsentLockoutLabel == null) {
        break missingId;
      }

      id = R.id.fragment_user_consent_settings_desc_label;
      AppCompatTextView fragmentUserConsentSettingsDescLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.fragment_user_consent_settings_desc_label);
      if (fragmentUserConsentSettingsDescLabel == null) {
        break missingId;
      }

      id = R.id.fragment_user_consent_welcome_label;
      AppCompatTextView fragmentUserConsentWelcomeLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.fragment_user_consent_welcome_label);
      if (fragmentUserConsentWelcomeLabel == null) {
        break missingId;
      }

      id = R.id.registration_consent;
      Group registrationConsent = (Group) ViewBindings.findChildViewById(rootView, R.id.registration_consent);
      if (registrationConsent == null) {
        break missingId;
      }

      id = R.id.settings_consent;
      Group settingsConsent = (Group) ViewBindings.findChildViewById(rootView, R.id.settings_consent);
      if (settingsConsent == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      AppCompatButton signOutButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.sign_out_button);
      if (signOutButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of the root to ScrollView is the last
      // check, so a root of the wrong class is rejected only after all children were found.
      return new FragmentUserConsentBinding((ScrollView) rootView, consentProgressBar,
          consentProgressBg, consentProgressGroup, defaultMarginBottom, defaultMarginEnd,
          defaultMarginStart, defaultMarginTop, fragmentUserConsentClickLabel,
          fragmentUserConsentContinueBtn, fragmentUserConsentDescLabel, fragmentUserConsentList,
          fragmentUserConsentListBarrier, fragmentUserConsentLockoutBarrier,
          fragmentUserConsentLockoutLabel, fragmentUserConsentSettingsDescLabel,
          fragmentUserConsentWelcomeLabel, registrationConsent, settingsConsent, signOutButton);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. An ID
    // unknown to the root's resources would make this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a custom type. The message names only the first
    // missing ID, even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
