/*
 * Backs the country picker list with three row kinds: a search field at position 0, the current
 * country at position 1, and the supplied countries from position 2 on. Country rows get a letter
 * header whenever their first letter differs from the row above, so the list must be sorted by
 * name. Every row reports user actions to the CountryPickerListener. showCountries swaps in a new
 * list and rebinds all rows, the search field included.
 */
package com.talvario.drivewell.widgets.input_phone_number;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import java.util.ArrayList;

public class CountryPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * This counts the search row and the current-country row.
    */
   private static final int ADDITIONAL_ITEMS = 2;
   /**
    * View type ids are arbitrary distinct values; getItemViewType and onCreateViewHolder must
    * agree on them.
    */
   private static final int COUNTRY_VIEW_TYPE = 300;
   private static final int CURRENT_COUNTRY_VIEW_TYPE = 200;
   private static final int SEARCH_VIEW_TYPE = 100;
   /**
    * Not final: showCountries replaces it with each filtered list.
    */
   private ArrayList<Country> countries;
   /**
    * Shown in the fixed second row; the activity's setupCountries leaves this region out of the
    * list so it is not shown twice.
    */
   private final Country currentCountry;
   private final LayoutInflater inflater;
   private final CountryPickerListener listener;

   /**
    * The inflater is created once from the context and reused for every row.
    */
   public CountryPickerAdapter(Context context, ArrayList<Country> countries, Country currentCountry, CountryPickerListener listener, boolean flag) {
      this.countries = countries;
      this.currentCountry = currentCountry;
      this.inflater = LayoutInflater.from(context);
      this.listener = listener;
   }

   // Returns the first letter when it differs from the previous country's, otherwise null
   private String getGroupName(int index) {
      // The first country always starts a group. Each name needs at least one character, or
      // substring throws.
      if (index == 0) {
         ArrayList<Country> list = this.countries;
         return list.get(index).name.substring(0, 1);
      } else {
         Country country = this.countries.get(index);
         Country previous = this.countries.get(index - 1);
         String initial = country.name.substring(0, 1);
         // Example: after Chad, Chile gets null and no header, while Denmark after Czechia gets
         // "D"; the comparison ignores case.
         return initial.compareToIgnoreCase(previous.name.substring(0, 1)) != 0 ? initial : null;
      }
   }

   @Override
   public int getItemCount() {
      // Adds the two fixed rows, so an empty filter result still shows the search field and the
      // current country.
      return this.countries.size() + ADDITIONAL_ITEMS;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int viewType = this.getItemViewType(position);
      if (viewType != SEARCH_VIEW_TYPE) {
         if (viewType != CURRENT_COUNTRY_VIEW_TYPE) {
            // Undo the two-row offset: position 2 is index 0 in countries.
            int index = position - ADDITIONAL_ITEMS;
            Country country = this.countries.get(index);
            ((CountryPickerAdapter.CountryPickerViewHolder)holder).bind(country, this.getGroupName(index), this.listener);
         } else {
            ((CountryPickerAdapter.CurrentCountryViewHolder)holder).bind(this.currentCountry, this.listener);
         }
      } else {
         ((CountryPickerAdapter.SearchViewHolder)holder).bind(this.listener);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType != SEARCH_VIEW_TYPE) {
         // Any type other than search or current is a plain country row.
         return (RecyclerView.ViewHolder)(viewType != CURRENT_COUNTRY_VIEW_TYPE ? new CountryPickerAdapter.CountryPickerViewHolder(this.inflater.inflate(R.layout.item_country, parent, false)) : new CountryPickerAdapter.CurrentCountryViewHolder(this.inflater.inflate(R.layout.item_current_country, parent, false)));
      } else {
         return new CountryPickerAdapter.SearchViewHolder(this.inflater.inflate(R.layout.item_search, parent, false));
      }
   }

   /**
    * Keeps a reference to the passed list rather than copying it; notifyDataSetChanged rebinds
    * every row, the search row included.
    */
   public void showCountries(ArrayList<Country> countries) {
      this.countries = countries;
      this.notifyDataSetChanged();
   }

   // Position 0 is the search field, position 1 the current country, the rest the list
   @Override
   public int getItemViewType(int position) {
      short viewType;
      if (position != 0) {
         if (position != 1) {
            viewType = COUNTRY_VIEW_TYPE;
         } else {
            viewType = CURRENT_COUNTRY_VIEW_TYPE;
         }
      } else {
         viewType = SEARCH_VIEW_TYPE;
      }

      return viewType;
   }

   /**
    * Implemented by the picker activity; each method reports one user action from a row.
    */
   public interface CountryPickerListener {
      void onCountrySelected(Country country);

      void onCurrentCountrySelected();

      void onSearch(String query);
   }

   /**
    * Plain country row: name, calling code, and an optional letter header with its divider.
    */
   public static class CountryPickerViewHolder extends RecyclerView.ViewHolder {
      private final TextView countryCode;
      private final TextView countryName;
      private final View dividerLong;
      private final View dividerShort;
      private final TextView groupNameView;

      public CountryPickerViewHolder(View view) {
         super(view);
         this.countryName = (TextView)view.findViewById(R.id.countryName);
         this.countryCode = (TextView)view.findViewById(R.id.countryCode);
         this.groupNameView = (TextView)view.findViewById(R.id.groupName);
         this.dividerLong = view.findViewById(R.id.dividerLong);
         this.dividerShort = view.findViewById(R.id.dividerShort);
      }

      /**
       * The clicked view is ignored; only the country is passed on.
       */
      private static void selectCountry(CountryPickerAdapter.CountryPickerListener listener, Country country, View view) {
         listener.onCountrySelected(country);
      }

      public static void onCountryClicked(CountryPickerAdapter.CountryPickerListener listener, Country country, View view) {
         selectCountry(listener, country, view);
      }

      public void bind(Country country, String groupName, CountryPickerAdapter.CountryPickerListener listener) {
         // A header row shows the letter with the long divider, while other rows hide it and show
         // the short divider.
         if (groupName != null) {
            this.groupNameView.setVisibility(View.VISIBLE);
            this.groupNameView.setText(groupName);
            this.dividerLong.setVisibility(View.VISIBLE);
            this.dividerShort.setVisibility(View.GONE);
         } else {
            this.groupNameView.setVisibility(View.GONE);
            this.dividerLong.setVisibility(View.GONE);
            this.dividerShort.setVisibility(View.VISIBLE);
         }

         this.countryName.setText(country.name);
         TextView codeView = this.countryCode;
         // Prefixes the calling code with a plus sign, so 49 becomes "+49".
         StringBuilder builder = new StringBuilder();
         builder.append("+");
         builder.append(country.countryCode);
         codeView.setText(builder.toString());
         // A new click listener is set on every bind because recycled holders show different
         // countries.
         this.itemView.setOnClickListener(new CountryItemClickListener(country, listener));
      }
   }

   public static class CurrentCountryViewHolder extends RecyclerView.ViewHolder {
      private final TextView countryCode;
      private final TextView countryName;

      public CurrentCountryViewHolder(View view) {
         super(view);
         this.countryName = (TextView)view.findViewById(R.id.countryName);
         this.countryCode = (TextView)view.findViewById(R.id.countryCode);
      }

      private static void selectCurrentCountry(CountryPickerAdapter.CountryPickerListener listener, View view) {
         // Does nothing when no listener was given.
         if (listener != null) {
            listener.onCurrentCountrySelected();
         }

      }

      public static void onCurrentCountryClicked(CountryPickerAdapter.CountryPickerListener listener, View view) {
         selectCurrentCountry(listener, view);
      }

      /**
       * Expects a non-null current country, since its name and code are read directly.
       */
      public void bind(Country country, CountryPickerAdapter.CountryPickerListener listener) {
         this.countryName.setText(country.name);
         TextView codeView = this.countryCode;
         StringBuilder builder = new StringBuilder();
         builder.append("+");
         builder.append(country.countryCode);
         codeView.setText(builder.toString());
         this.itemView.setOnClickListener(new CountryClickListener(0, listener));
      }
   }

   public static class SearchViewHolder extends RecyclerView.ViewHolder {
      private final EditText search;
      private final ImageView searchIcon;
      /**
       * Remembers the watcher added by the last bind so that a rebind can remove it first.
       */
      private TextWatcher watcher;

      public SearchViewHolder(View view) {
         super(view);
         this.search = (EditText)view.findViewById(R.id.search);
         this.searchIcon = (ImageView)view.findViewById(R.id.searchIcon);
      }

      /**
       * Emptying the text fires the watcher's callbacks, which send an empty query that restores
       * the full list and clear the icon.
       */
      private void clearSearch(View view) {
         this.search.setText("");
      }

      public static void clearSearchText(CountryPickerAdapter.SearchViewHolder holder, View view) {
         holder.clearSearch(view);
      }

      public static ImageView getSearchIcon(CountryPickerAdapter.SearchViewHolder holder) {
         return holder.searchIcon;
      }

      public void bind(CountryPickerAdapter.CountryPickerListener listener) {
         // Sets the icon from the text already present, since adding a watcher does not fire it;
         // resource 0 clears the image.
         if (this.search.getText().toString().isEmpty()) {
            this.searchIcon.setImageResource(0);
         } else {
            this.searchIcon.setImageResource(R.drawable.ic_baseline_close);
         }

         TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
               // Each edit sends the whole current text, not just the changed part, so the
               // activity filters from its full list every time.
               listener.onSearch(sequence.toString());
               // The close icon shows only while there is text to clear.
               if (sequence.toString().isEmpty()) {
                  CountryPickerAdapter.SearchViewHolder.getSearchIcon(SearchViewHolder.this).setImageResource(0);
               } else {
                  CountryPickerAdapter.SearchViewHolder.getSearchIcon(SearchViewHolder.this).setImageResource(R.drawable.ic_baseline_close);
               }

            }
         };
         // Without removing the old watcher, each rebind after a search would add another one, and
         // every edit would report the query several times.
         if (this.watcher != null) {
            this.search.removeTextChangedListener(this.watcher);
         }
         this.watcher = watcher;
         this.search.addTextChangedListener(watcher);
         this.searchIcon.setOnClickListener(new CountryClickListener(1, this));
      }
   }
}
