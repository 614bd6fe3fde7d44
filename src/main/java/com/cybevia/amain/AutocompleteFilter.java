package com.cybevia.amain;

import android.widget.Filter;

import java.util.ArrayList;

final class AutocompleteFilter extends Filter {
   final AutocompleteAdapter adapter;

   AutocompleteFilter(AutocompleteAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Runs on a filter worker thread and writes the adapter's list directly from there. A null
    * constraint leaves the previous suggestions in place and returns an empty result.
    */
   protected final FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      if(constraint != null) {
         AutocompleteAdapter adapter = this.adapter;
         String query = constraint.toString();
         ArrayList found = MainActivity.searchPlaces(query);
         adapter.suggestions = found;
         ArrayList suggestions = this.adapter.suggestions;
         results.values = suggestions;
         int count = this.adapter.suggestions.size();
         results.count = count;
      }

      return results;
   }

   protected final void publishResults(CharSequence constraint, FilterResults results) {
      // An empty search invalidates the list, so the dropdown drops its rows instead of showing
      // stale ones.
      if(results != null && results.count > 0) {
         this.adapter.notifyDataSetChanged();
      } else {
         this.adapter.notifyDataSetInvalidated();
      }
   }
}
