/*
 * Fetches the vote list in the background and shows it in listViewEvol on the VoteEvol screen. A
 * cancellable progress dialog covers the getevol request, and onPostExecute turns each resultevol
 * entry into a VoteItem before attaching a new VoteEvolAdapter. A null reply or malformed JSON
 * dismisses the dialog and shows the server error toast.
 */
package com.cybevia.utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.cybevia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoteEvolLoader extends AsyncTask {
    final VoteEvol evol;
    private ProgressDialog progressDialog;

    public VoteEvolLoader(VoteEvol evol) {
        this.evol = evol;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // evol serves as the Context here and later for the adapter.
        progressDialog = new ProgressDialog(evol);
        progressDialog.setMessage("wait");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return evol.storage.getEvols("getevol", "");
    }

    @Override
    protected final void onPostExecute(Object json) {
        try {
            if (json != null) {
                // Each entry needs idevol, detailevol and votes; a missing key throws into the
                // error branch, leaving earlier entries in voteList. Entries are appended without
                // clearing voteList first.
                final JSONArray jsonArray = ((JSONObject) json).getJSONArray("resultevol");
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject row = jsonArray.getJSONObject(i);
                    evol.itemId = row.getString("idevol");
                    evol.itemDetail = row.getString("detailevol");
                    evol.itemVotes = row.getString("votes");
                    evol.voteList.add(new VoteItem(evol.itemId, evol.itemDetail,
                            evol.itemVotes));
                }
                progressDialog.dismiss();
                final VoteEvolAdapter adapter = new VoteEvolAdapter(evol, evol.voteList);
                final ListView lv = (ListView) evol.findViewById(R.id.listViewEvol);
                lv.setVisibility(View.VISIBLE);
                lv.setItemsCanFocus(false);
                lv.setAdapter(adapter);
            } else {
                progressDialog.dismiss();
                evol.storage.showServerError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            evol.storage.showServerError();
        }
    }

}
