/*
 * Turns the inflated fragment_eco_score_details layout into one object holding typed references to
 * its root ScrollView and forty child views. The inflate methods build the view tree from the
 * layout and hand its root to bind. bind looks up each id under that root in a fixed order and,
 * once all are found, passes them by position to the private constructor. When a lookup fails,
 * bind stops at that id and throws a NullPointerException naming its resource. A layout edit that
 * drops or renames a view therefore fails at bind time, not when the field is first used.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.SwitchWithText;

/**
 * Typed handles to the views of fragment_eco_score_details. Only bind creates instances, so every
 * field is set once and is never null.
 */
public final class FragmentEcoScoreDetailsBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed to ScrollView by the cast in bind. It is what getRoot returns
   * and is never looked up by id itself.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The hard-brake group below uses the same five view types in the same order as the
   * harsh-acceleration and speeding groups: an impact text, good and poor scale labels, a SeekBar
   * and a title.
   */
  @NonNull
  public final TextView detailsHardBrakeImpact;

  @NonNull
  public final TextView detailsHardBrakeScaleGoodTv;

  @NonNull
  public final TextView detailsHardBrakeScalePoorTv;

  /**
   * A SeekBar rather than a TextView, so its value is set through the ProgressBar API, which
   * clamps progress to the bar's range.
   */
  @NonNull
  public final SeekBar detailsHardBrakeSeekbar;

  @NonNull
  public final TextView detailsHardBrakeTitle;

  @NonNull
  public final TextView detailsHarshAccelImpact;

  @NonNull
  public final TextView detailsHarshAccelScaleGoodTv;

  @NonNull
  public final TextView detailsHarshAccelScalePoorTv;

  @NonNull
  public final SeekBar detailsHarshAccelSeekbar;

  @NonNull
  public final TextView detailsHarshAccelTitle;

  @NonNull
  public final TextView detailsSpeedingImpact;

  @NonNull
  public final TextView detailsSpeedingScaleGoodTv;

  @NonNull
  public final TextView detailsSpeedingScalePoorTv;

  @NonNull
  public final SeekBar detailsSpeedingSeekbar;

  @NonNull
  public final TextView detailsSpeedingTitle;

  /**
   * Typed as plain View, so only View methods are reachable through this field; anything more
   * specific would need a cast.
   */
  @NonNull
  public final View ecoScoreDetailsTopView;

  @NonNull
  public final TextView fragmentEcoScoreDetailsMonthTv;

  /**
   * Three image-and-text pairs follow, marked Him, Htm and Wim. Each ImageView is declared and
   * looked up just before its TextView.
   */
  @NonNull
  public final ImageView fragmentEcoScoreDetailsTutorialHimIv;

  @NonNull
  public final TextView fragmentEcoScoreDetailsTutorialHimTv;

  @NonNull
  public final ImageView fragmentEcoScoreDetailsTutorialHtmIv;

  @NonNull
  public final TextView fragmentEcoScoreDetailsTutorialHtmTv;

  @NonNull
  public final ImageView fragmentEcoScoreDetailsTutorialWimIv;

  @NonNull
  public final TextView fragmentEcoScoreDetailsTutorialWimTv;

  @NonNull
  public final TextView fragmentEcoScoreDetailsValueTv;

  @NonNull
  public final TextView fragmentEcoScoreFactorsTitle;

  /**
   * A LinearLayout container. The summary text fields after it are looked up from the root, not
   * from this card, so they still bind if moved out of it in the layout.
   */
  @NonNull
  public final LinearLayout fragmentEcoScoreFuelSummaryCard;

  @NonNull
  public final TextView fragmentEcoScoreSummaryFuelDesc;

  @NonNull
  public final TextView fragmentEcoScoreSummaryFuelPriceTitle;

  @NonNull
  public final TextView fragmentEcoScoreSummaryFuelUsedDesc;

  @NonNull
  public final TextView fragmentEcoScoreSummaryFuelUsedTitle;

  @NonNull
  public final TextView fragmentEcoScoreSummaryFuelUsedValue;

  @NonNull
  public final TextView fragmentEcoScoreSummaryFuelValue;

  @NonNull
  public final TextView fragmentEcoScoreSummaryVehicleEfficiencyDesc;

  @NonNull
  public final TextView fragmentEcoScoreSummaryVehicleEfficiencyTitle;

  @NonNull
  public final TextView fragmentEcoScoreSummaryVehicleEfficiencyValue;

  @NonNull
  public final TextView fragmentEcoScoreSummaryYourEfficiencyDesc;

  @NonNull
  public final TextView fragmentEcoScoreSummaryYourEfficiencyTitle;

  @NonNull
  public final TextView fragmentEcoScoreSummaryYourEfficiencyValue;

  /**
   * The app's SwitchWithText widget. If the layout holds a view of another class under this id,
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final SwitchWithText fragmentEcoScoreSwitch;

  @NonNull
  public final TextView fuelSummaryDisclaimerTv;

  /**
   * Private, so bind is the only way in. Its 41 parameters are matched by position and most are
   * TextView, so swapping two in the bind call would still compile and would put views in the
   * wrong fields.
   */
  private FragmentEcoScoreDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView detailsHardBrakeImpact,
      @NonNull TextView detailsHardBrakeScaleGoodTv,
      @NonNull TextView detailsHardBrakeScalePoorTv,
      @NonNull SeekBar detailsHardBrakeSeekbar,
      @NonNull TextView detailsHardBrakeTitle,
      @NonNull TextView detailsHarshAccelImpact,
      @NonNull TextView detailsHarshAccelScaleGoodTv,
      @NonNull TextView detailsHarshAccelScalePoorTv,
      @NonNull SeekBar detailsHarshAccelSeekbar,
      @NonNull TextView detailsHarshAccelTitle,
      @NonNull TextView detailsSpeedingImpact,
      @NonNull TextView detailsSpeedingScaleGoodTv,
      @NonNull TextView detailsSpeedingScalePoorTv,
      @NonNull SeekBar detailsSpeedingSeekbar,
      @NonNull TextView detailsSpeedingTitle,
      @NonNull View ecoScoreDetailsTopView,
      @NonNull TextView fragmentEcoScoreDetailsMonthTv,
      @NonNull ImageView fragmentEcoScoreDetailsTutorialHimIv,
      @NonNull TextView fragmentEcoScoreDetailsTutorialHimTv,
      @NonNull ImageView fragmentEcoScoreDetailsTutorialHtmIv,
      @NonNull TextView fragmentEcoScoreDetailsTutorialHtmTv,
      @NonNull ImageView fragmentEcoScoreDetailsTutorialWimIv,
      @NonNull TextView fragmentEcoScoreDetailsTutorialWimTv,
      @NonNull TextView fragmentEcoScoreDetailsValueTv,
      @NonNull TextView fragmentEcoScoreFactorsTitle,
      @NonNull LinearLayout fragmentEcoScoreFuelSummaryCard,
      @NonNull TextView fragmentEcoScoreSummaryFuelDesc,
      @NonNull TextView fragmentEcoScoreSummaryFuelPriceTitle,
      @NonNull TextView fragmentEcoScoreSummaryFuelUsedDesc,
      @NonNull TextView fragmentEcoScoreSummaryFuelUsedTitle,
      @NonNull TextView fragmentEcoScoreSummaryFuelUsedValue,
      @NonNull TextView fragmentEcoScoreSummaryFuelValue,
      @NonNull TextView fragmentEcoScoreSummaryVehicleEfficiencyDesc,
      @NonNull TextView fragmentEcoScoreSummaryVehicleEfficiencyTitle,
      @NonNull TextView fragmentEcoScoreSummaryVehicleEfficiencyValue,
      @NonNull TextView fragmentEcoScoreSummaryYourEfficiencyDesc,
      @NonNull TextView fragmentEcoScoreSummaryYourEfficiencyTitle,
      @NonNull TextView fragmentEcoScoreSummaryYourEfficiencyValue,
      @NonNull SwitchWithText fragmentEcoScoreSwitch,
      @NonNull TextView fuelSummaryDisclaimerTv) {
    // Plain stores with no checks. The non-null guarantee rests entirely on bind having tested
    // each view before calling here.
    this.rootView = rootView;
    this.detailsHardBrakeImpact = detailsHardBrakeImpact;
    this.detailsHardBrakeScaleGoodTv = detailsHardBrakeScaleGoodTv;
    this.detailsHardBrakeScalePoorTv = detailsHardBrakeScalePoorTv;
    this.detailsHardBrakeSeekbar = detailsHardBrakeSeekbar;
    this.detailsHardBrakeTitle = detailsHardBrakeTitle;
    this.detailsHarshAccelImpact = detailsHarshAccelImpact;
    this.detailsHarshAccelScaleGoodTv = detailsHarshAccelScaleGoodTv;
    this.detailsHarshAccelScalePoorTv = detailsHarshAccelScalePoorTv;
    this.detailsHarshAccelSeekbar = detailsHarshAccelSeekbar;
    this.detailsHarshAccelTitle = detailsHarshAccelTitle;
    this.detailsSpeedingImpact = detailsSpeedingImpact;
    this.detailsSpeedingScaleGoodTv = detailsSpeedingScaleGoodTv;
    this.detailsSpeedingScalePoorTv = detailsSpeedingScalePoorTv;
    this.detailsSpeedingSeekbar = detailsSpeedingSeekbar;
    this.detailsSpeedingTitle = detailsSpeedingTitle;
    this.ecoScoreDetailsTopView = ecoScoreDetailsTopView;
    this.fragmentEcoScoreDetailsMonthTv = fragmentEcoScoreDetailsMonthTv;
    this.fragmentEcoScoreDetailsTutorialHimIv = fragmentEcoScoreDetailsTutorialHimIv;
    this.fragmentEcoScoreDetailsTutorialHimTv = fragmentEcoScoreDetailsTutorialHimTv;
    this.fragmentEcoScoreDetailsTutorialHtmIv = fragmentEcoScoreDetailsTutorialHtmIv;
    this.fragmentEcoScoreDetailsTutorialHtmTv = fragmentEcoScoreDetailsTutorialHtmTv;
    this.fragmentEcoScoreDetailsTutorialWimIv = fragmentEcoScoreDetailsTutorialWimIv;
    this.fragmentEcoScoreDetailsTutorialWimTv = fragmentEcoScoreDetailsTutorialWimTv;
    this.fragmentEcoScoreDetailsValueTv = fragmentEcoScoreDetailsValueTv;
    this.fragmentEcoScoreFactorsTitle = fragmentEcoScoreFactorsTitle;
    this.fragmentEcoScoreFuelSummaryCard = fragmentEcoScoreFuelSummaryCard;
    this.fragmentEcoScoreSummaryFuelDesc = fragmentEcoScoreSummaryFuelDesc;
    this.fragmentEcoScoreSummaryFuelPriceTitle = fragmentEcoScoreSummaryFuelPriceTitle;
    this.fragmentEcoScoreSummaryFuelUsedDesc = fragmentEcoScoreSummaryFuelUsedDesc;
    this.fragmentEcoScoreSummaryFuelUsedTitle = fragmentEcoScoreSummaryFuelUsedTitle;
    this.fragmentEcoScoreSummaryFuelUsedValue = fragmentEcoScoreSummaryFuelUsedValue;
    this.fragmentEcoScoreSummaryFuelValue = fragmentEcoScoreSummaryFuelValue;
    this.fragmentEcoScoreSummaryVehicleEfficiencyDesc = fragmentEcoScoreSummaryVehicleEfficiencyDesc;
    this.fragmentEcoScoreSummaryVehicleEfficiencyTitle = fragmentEcoScoreSummaryVehicleEfficiencyTitle;
    this.fragmentEcoScoreSummaryVehicleEfficiencyValue = fragmentEcoScoreSummaryVehicleEfficiencyValue;
    this.fragmentEcoScoreSummaryYourEfficiencyDesc = fragmentEcoScoreSummaryYourEfficiencyDesc;
    this.fragmentEcoScoreSummaryYourEfficiencyTitle = fragmentEcoScoreSummaryYourEfficiencyTitle;
    this.fragmentEcoScoreSummaryYourEfficiencyValue = fragmentEcoScoreSummaryYourEfficiencyValue;
    this.fragmentEcoScoreSwitch = fragmentEcoScoreSwitch;
    this.fuelSummaryDisclaimerTv = fuelSummaryDisclaimerTv;
  }

  /**
   * Narrows the View return of ViewBinding.getRoot to ScrollView, so callers get scroll methods
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // The same object that was passed to bind, not a copy or a lookup.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not
   * attached. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentEcoScoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcoScoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only to build LayoutParams. With true,
    // LayoutInflater would return the parent instead of the layout's root, and bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_eco_score_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, provided rootView is a ScrollView with all forty
   * ids beneath it. A root of another class passes every lookup and fails only at the cast before
   * construction, with a ClassCastException.
   */
  @NonNull
  public static FragmentEcoScoreDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable on the error path
    // after a break.
    int id;
    // id is updated before each lookup, so after a break it names the first missing view.
    missingId: {
      // Lookups follow the ids in alphabetical order, which is also the order of the fields and
      // constructor parameters, so a new view goes at its sorted place in all three.
      // findChildViewById searches the whole subtree of rootView, so nesting depth does not
      // matter.
      id = R.id.details_hard_brake_impact;
      // findChildViewById is generic, so the declared local type acts as an unchecked cast. A view
      // of the wrong class under this id throws ClassCastException here instead of giving null.
      TextView detailsHardBrakeImpact = ViewBindings.findChildViewById(rootView, id);
      if (detailsHardBrakeImpact == null) {
        break missingId;
      }

      id = R.id.details_hard_brake_scale_good_tv;
      TextView detailsHardBrakeScaleGoodTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsHardBrakeScaleGoodTv == null) {
        break missingId;
      }

      id = R.id.details_hard_brake_scale_poor_tv;
      TextView detailsHardBrakeScalePoorTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsHardBrakeScalePoorTv == null) {
        break missingId;
      }

      id = R.id.details_hard_brake_seekbar;
      SeekBar detailsHardBrakeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsHardBrakeSeekbar == null) {
        break missingId;
      }

      id = R.id.details_hard_brake_title;
      TextView detailsHardBrakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsHardBrakeTitle == null) {
        break missingId;
      }

      id = R.id.details_harsh_accel_impact;
      TextView detailsHarshAccelImpact = ViewBindings.findChildViewById(rootView, id);
      if (detailsHarshAccelImpact == null) {
        break missingId;
      }

      id = R.id.details_harsh_accel_scale_good_tv;
      TextView detailsHarshAccelScaleGoodTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsHarshAccelScaleGoodTv == null) {
        break missingId;
      }

      id = R.id.details_harsh_accel_scale_poor_tv;
      TextView detailsHarshAccelScalePoorTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsHarshAccelScalePoorTv == null) {
        break missingId;
      }

      id = R.id.details_harsh_accel_seekbar;
      SeekBar detailsHarshAccelSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsHarshAccelSeekbar == null) {
        break missingId;
      }

      id = R.id.details_harsh_accel_title;
      TextView detailsHarshAccelTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsHarshAccelTitle == null) {
        break missingId;
      }

      id = R.id.details_speeding_impact;
      TextView detailsSpeedingImpact = ViewBindings.findChildViewById(rootView, id);
      if (detailsSpeedingImpact == null) {
        break missingId;
      }

      id = R.id.details_speeding_scale_good_tv;
      TextView detailsSpeedingScaleGoodTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsSpeedingScaleGoodTv == null) {
        break missingId;
      }

      id = R.id.details_speeding_scale_poor_tv;
      TextView detailsSpeedingScalePoorTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsSpeedingScalePoorTv == null) {
        break missingId;
      }

      id = R.id.details_speeding_seekbar;
      SeekBar detailsSpeedingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsSpeedingSeekbar == null) {
        break missingId;
      }

      id = R.id.details_speeding_title;
      TextView detailsSpeedingTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsSpeedingTitle == null) {
        break missingId;
      }

      id = R.id.eco_score_details_top_view;
      // A plain View lookup, so a view of any class under this id is accepted.
      View ecoScoreDetailsTopView = ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDetailsTopView == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_details_month_tv;
      TextView fragmentEcoScoreDetailsMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreDetailsMonthTv == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_details_tutorial_him_iv;
      ImageView fragmentEcoScoreDetailsTutorialHimIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreDetailsTutorialHimIv == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_details_tutorial_him_tv;
      TextView fragmentEcoScoreDetailsTutorialHimTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreDetailsTutorialHimTv == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_details_tutorial_htm_iv;
      ImageView fragmentEcoScoreDetailsTutorialHtmIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreDetailsTutorialHtmIv == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_details_tutorial_htm_tv;
      TextView fragmentEcoScoreDetailsTutorialHtmTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreDetailsTutorialHtmTv == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_details_tutorial_wim_iv;
      ImageView fragmentEcoScoreDetailsTutorialWimIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreDetailsTutorialWimIv == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_details_tutorial_wim_tv;
      TextView fragmentEcoScoreDetailsTutorialWimTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreDetailsTutorialWimTv == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_details_value_tv;
      TextView fragmentEcoScoreDetailsValueTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreDetailsValueTv == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_factors_title;
      TextView fragmentEcoScoreFactorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreFactorsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_fuel_summary_card;
      LinearLayout fragmentEcoScoreFuelSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreFuelSummaryCard == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_fuel_desc;
      TextView fragmentEcoScoreSummaryFuelDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryFuelDesc == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_fuel_price_title;
      TextView fragmentEcoScoreSummaryFuelPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryFuelPriceTitle == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_fuel_used_desc;
      TextView fragmentEcoScoreSummaryFuelUsedDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryFuelUsedDesc == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_fuel_used_title;
      TextView fragmentEcoScoreSummaryFuelUsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryFuelUsedTitle == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_fuel_used_value;
      TextView fragmentEcoScoreSummaryFuelUsedValue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryFuelUsedValue == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_fuel_value;
      TextView fragmentEcoScoreSummaryFuelValue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryFuelValue == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_vehicle_efficiency_desc;
      TextView fragmentEcoScoreSummaryVehicleEfficiencyDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryVehicleEfficiencyDesc == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_vehicle_efficiency_title;
      TextView fragmentEcoScoreSummaryVehicleEfficiencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryVehicleEfficiencyTitle == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_vehicle_efficiency_value;
      TextView fragmentEcoScoreSummaryVehicleEfficiencyValue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryVehicleEfficiencyValue == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_your_efficiency_desc;
      TextView fragmentEcoScoreSummaryYourEfficiencyDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryYourEfficiencyDesc == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_your_efficiency_title;
      TextView fragmentEcoScoreSummaryYourEfficiencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryYourEfficiencyTitle == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_summary_your_efficiency_value;
      TextView fragmentEcoScoreSummaryYourEfficiencyValue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSummaryYourEfficiencyValue == null) {
        break missingId;
      }

      id = R.id.fragment_eco_score_switch;
      SwitchWithText fragmentEcoScoreSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEcoScoreSwitch == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all forty views were found.
      id = R.id.fuel_summary_disclaimer_tv;
      TextView fuelSummaryDisclaimerTv = ViewBindings.findChildViewById(rootView, id);
      if (fuelSummaryDisclaimerTv == null) {
        break missingId;
      }

      // This cast is the only check that the root is a ScrollView. The arguments must stay in the
      // constructor's parameter order.
      return new FragmentEcoScoreDetailsBinding((ScrollView) rootView, detailsHardBrakeImpact, detailsHardBrakeScaleGoodTv, detailsHardBrakeScalePoorTv, detailsHardBrakeSeekbar, detailsHardBrakeTitle, detailsHarshAccelImpact, detailsHarshAccelScaleGoodTv, detailsHarshAccelScalePoorTv, detailsHarshAccelSeekbar, detailsHarshAccelTitle, detailsSpeedingImpact, detailsSpeedingScaleGoodTv, detailsSpeedingScalePoorTv, detailsSpeedingSeekbar, detailsSpeedingTitle, ecoScoreDetailsTopView, fragmentEcoScoreDetailsMonthTv, fragmentEcoScoreDetailsTutorialHimIv, fragmentEcoScoreDetailsTutorialHimTv, fragmentEcoScoreDetailsTutorialHtmIv, fragmentEcoScoreDetailsTutorialHtmTv, fragmentEcoScoreDetailsTutorialWimIv, fragmentEcoScoreDetailsTutorialWimTv, fragmentEcoScoreDetailsValueTv, fragmentEcoScoreFactorsTitle, fragmentEcoScoreFuelSummaryCard, fragmentEcoScoreSummaryFuelDesc, fragmentEcoScoreSummaryFuelPriceTitle, fragmentEcoScoreSummaryFuelUsedDesc, fragmentEcoScoreSummaryFuelUsedTitle, fragmentEcoScoreSummaryFuelUsedValue, fragmentEcoScoreSummaryFuelValue, fragmentEcoScoreSummaryVehicleEfficiencyDesc, fragmentEcoScoreSummaryVehicleEfficiencyTitle, fragmentEcoScoreSummaryVehicleEfficiencyValue, fragmentEcoScoreSummaryYourEfficiencyDesc, fragmentEcoScoreSummaryYourEfficiencyTitle, fragmentEcoScoreSummaryYourEfficiencyValue, fragmentEcoScoreSwitch, fuelSummaryDisclaimerTv);
    }
    // Reached only through a break. getResourceName gives the id in package:type/entry form, so a
    // missing fuel_summary_disclaimer_tv yields a message ending in id/fuel_summary_disclaimer_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. Later missing ids surface one at a time as each
    // earlier one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
