/*
 * Backs the autocomplete dropdown with the suggestions list that its filter replaces after each
 * query. getCount and getItem read that list directly, so a filter run must publish results before
 * the dropdown asks for rows.
 */
package com.cybevia.amain;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.cybevia.R;

import java.util.ArrayList;

final class AutocompleteAdapter extends ArrayAdapter implements Filterable {
   final MainActivity activity;
   ArrayList suggestions;

   public AutocompleteAdapter(MainActivity activity, Context context) {
      super(context, R.layout.row_autocomplete);
      this.activity = activity;
   }

   public final int getCount() {
      return this.suggestions.size();
   }

   public final Filter getFilter() {
      return new AutocompleteFilter(this);
   }

   public final Object getItem(int position) {
      return (String)this.suggestions.get(position);
   }
}
