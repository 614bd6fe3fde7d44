/*
 * Shows a searchable list of the device's contacts. onCreate starts a ContactSearchTask with an
 * empty query and wires up the list and the search box. Each edit to the search box cancels a
 * search that is still running and starts a new one with the full current text. Item clicks go to
 * ContactItemClickListener, and the screen view is reported to analytics.
 */
package com.cybevia.contactmgmt;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybevia.R;
import com.cybevia.utils.Analytics;
import com.cybevia.utils.TrackerType;

public class GetCarnetAdresse extends Activity implements TextWatcher

{

	String contactNumbers;
	String contactName;
	String firstNumber;
	String secondNumber;
	Cursor contactCursor;
	Context context;
	private String searchQuery;
	private EditText searchInput;
	ListView contactList;
	CursorAdapter listAdapter;
	/**
	 * Holds the latest search task; afterTextChanged cancels it if it has not finished, then
	 * replaces it.
	 */
	private ContactSearchTask searchTask = null;
	Tracker tracker;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcarnet_lv_activity);
		context = getApplicationContext();
		tracker = ((Analytics) getApplication()).getTracker(TrackerType.APP_TRACKER);
		searchTask = new ContactSearchTask(this);
		searchTask.execute(new String[]{""});


		// désactiver le clavier
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		contactList = (ListView) this.findViewById(R.id.lst_contacts);
		contactList.setAdapter(listAdapter);  

		// analytics
		tracker.setScreenName("GetCarnetAdresse");
		tracker.send(new HitBuilders.AppViewBuilder().build());


		contactList.setOnItemClickListener(new ContactItemClickListener(this));

		// search query 
		searchInput = (EditText) this.findViewById(R.id.input_search_query);
		searchInput.addTextChangedListener(this);
	}



	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}


	/**
	 * Method called on Text change
	 */
	@Override
	public void afterTextChanged(final Editable s) {
		// Reads the box's full text rather than the Editable, so the query matches what is shown;
		// for example, typing 'a' then 'n' runs a search for 'a' and then one for 'an'.
		searchQuery = searchInput.getText().toString();

		if (searchTask!=null && searchTask.getStatus() != AsyncTask.Status.FINISHED){
			try {
				// cancel(true) may interrupt the running background work; any exception is
				// swallowed so that a new search still starts.
				searchTask.cancel(true);

			}catch (final Exception e){

			}
		}
		searchTask = new ContactSearchTask(this);
		searchTask.execute(new String[]{searchQuery});
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

}
