package com.talvario.drivewell.widgets.input_phone_number;

import android.view.View;

/**
 * The picker's two other clicks, told apart by kind: 0 = the current-country row (target is the
 * listener), 1 = the search row's clear icon (target is the search row's holder).
 */
class CountryClickListener implements View.OnClickListener {
   private final int kind;
   private final Object target;

   CountryClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onClick(View view) {
      if (this.kind == 0) {
         CountryPickerAdapter.CurrentCountryViewHolder.onCurrentCountryClicked((CountryPickerAdapter.CountryPickerListener) this.target, view);
      } else {
         CountryPickerAdapter.SearchViewHolder.clearSearchText((CountryPickerAdapter.SearchViewHolder) this.target, view);
      }
   }
}
