/*
 * Shows a searchable list of the phone regions that libphonenumber supports and returns the user's
 * pick to the caller. onCreate inflates the layout, sets up the toolbar, then builds a name-sorted
 * country list for a CountryPickerAdapter. The adapter reports back through the listener methods:
 * a query narrows the list, picking a country puts it in the result intent under EXTRAS_COUNTRY,
 * and picking the current country or the close item just finishes.
 */
package com.talvario.drivewell.widgets.input_phone_number;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class CountryPickerActivity extends AppCompatActivity implements CountryPickerAdapter.CountryPickerListener {
   public static final String EXTRAS_COUNTRY = "EXTRAS_COUNTRY";
   /**
    * Full sorted list, built once in setupCountries; filtering gives the adapter new lists and
    * leaves this one intact.
    */
   private ArrayList<Country> countries;
   private RecyclerView countriesList;
   private CountryPickerAdapter countryPickerAdapter;

   /**
    * An empty query restores the full list; otherwise a country matches when its name starts with
    * the query, ignoring case, so "ge" keeps Georgia and Germany but not Niger.
    */
   private void filter(String query) {
      if (query.isEmpty()) {
         this.countryPickerAdapter.showCountries(this.countries);
      } else {
         ArrayList<Country> matches = new ArrayList<>();
         for (Country country : this.countries) {
            String name = country.name;
            if (!country.name.toLowerCase().startsWith(query.toLowerCase()) && name.compareToIgnoreCase(query) != 0) {
               continue;
            }

            matches.add(country);
         }
         this.countryPickerAdapter.showCountries(matches);
      }
   }

   private static int compareByName(Country first, Country second) {
      return first.name.compareToIgnoreCase(second.name);
   }

   /**
    * The passed country travels as an extra and becomes the adapter's current-country row.
    */
   public static Intent getIntent(Context context, Country country) {
      Intent intent = new Intent(context, CountryPickerActivity.class);
      intent.putExtra("EXTRAS_COUNTRY", country);
      return intent;
   }

   private void setupCountries() {
      Country current = (Country)this.getIntent().getParcelableExtra("EXTRAS_COUNTRY");
      Set<String> regions = PhoneNumberUtil.getInstance().getSupportedRegions();
      this.countries = new ArrayList<>(regions.size());
      Iterator<String> iterator = regions.iterator();

      while(iterator.hasNext()) {
         String region = iterator.next();
         // The current country has its own row in the adapter
         if (current != null && current.iso2.compareToIgnoreCase(region) != 0) {
            // Language and region both come from the region code; getDisplayCountry renders the
            // name in the device's default locale.
            Locale locale = new Locale(region.toLowerCase(Locale.ROOT), region.toLowerCase(Locale.ROOT));
            // libphonenumber's calling code for the region, e.g. 49 for DE.
            int countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
            Country country = new Country(region, locale.getDisplayCountry(), countryCode);
            this.countries.add(country);
         }
      }

      // Sorting by name, ignoring case, keeps names with the same first letter together, which the
      // adapter's letter headers rely on.
      Collections.sort(this.countries, CountryPickerActivity::compareByName);
      this.countryPickerAdapter = new CountryPickerAdapter(this, this.countries, current, this, false);
      this.countriesList.setAdapter(this.countryPickerAdapter);
   }

   private void setupToolbar() {
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
      this.setTitle(R.string.mobileentry_title_select_a_country);
   }

   @Override
   public void onCountrySelected(Country country) {
      Intent intent = this.getIntent();
      intent.putExtra("EXTRAS_COUNTRY", country);
      // The launching intent is reused, and its extra is overwritten
      // with the choice.
      this.setResult(RESULT_OK, intent);
      this.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_country_picker);
      // Must be set before setupCountries, which attaches the adapter to this view.
      this.countriesList = (RecyclerView)this.findViewById(R.id.countriesList);
      this.setupToolbar();
      this.setupCountries();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.menu_close, menu);
      return true;
   }

   @Override
   public void onCurrentCountrySelected() {
      // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller gets no
      // new country.
      this.finish();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The close item ends the picker with no result set.
      if (item.getItemId() == R.id.item_close) {
         this.finish();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onSearch(String query) {
      this.filter(query);
   }
}
