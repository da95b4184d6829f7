package com.talvario.drivewell.widgets.input_phone_number;

import android.view.View;

/**
 * Click on a country row: hands the row's country to the picker's listener.
 */
class CountryItemClickListener implements View.OnClickListener {
   private final Country country;
   private final CountryPickerAdapter.CountryPickerListener listener;

   CountryItemClickListener(Country country, CountryPickerAdapter.CountryPickerListener listener) {
      this.country = country;
      this.listener = listener;
   }

   @Override
   public void onClick(View view) {
      CountryPickerAdapter.CountryPickerViewHolder.onCountryClicked(this.listener, this.country, view);
   }
}
