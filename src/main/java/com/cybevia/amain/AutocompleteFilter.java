package com.cybevia.amain;

import android.widget.Filter;

import java.util.ArrayList;

final class AutocompleteFilter extends Filter {
   final AutocompleteAdapter adapter;

   AutocompleteFilter(AutocompleteAdapter adapter) {
      this.adapter = adapter;
   }

   /**
    * Runs on a filter worker thread; the list it finds reaches the adapter in publishResults, on
    * the UI thread. A null constraint leaves the previous suggestions in place and returns an
    * empty result.
    */
   protected final FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      if(constraint != null) {
         String query = constraint.toString();
         ArrayList found = MainActivity.searchPlaces(query);
         results.values = found;
         int count = found.size();
         results.count = count;
      }

      return results;
   }

   protected final void publishResults(CharSequence constraint, FilterResults results) {
      // An empty search invalidates the list, so the dropdown drops its rows instead of showing
      // stale ones.
      if(results != null && results.values != null) {
         this.adapter.suggestions = (ArrayList) results.values;
      }
      if(results != null && results.count > 0) {
         this.adapter.notifyDataSetChanged();
      } else {
         this.adapter.notifyDataSetInvalidated();
      }
   }
}
