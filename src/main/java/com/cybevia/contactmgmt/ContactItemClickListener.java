/*
 * Handles a tap on a contact search result by copying the row's name and newline-separated numbers
 * into the GetCarnetAdresse activity, logging an analytics click event, and then opening
 * SendSMSActivity. A contact with one number goes straight there. A contact with more numbers gets
 * a dialog showing two of them, and FirstNumberClickListener or SecondNumberClickListener reads
 * the activity fields set here to start SendSMSActivity with the chosen number.
 */
package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.cybevia.R;

final class ContactItemClickListener implements AdapterView.OnItemClickListener{
	final GetCarnetAdresse activity;
	
	ContactItemClickListener(GetCarnetAdresse activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Rows come from the MatrixCursor built by ContactSearchTask, where the details column
		// holds each number followed by a newline.
		Cursor idCursor = (Cursor)parent.getItemAtPosition(position);
		activity.contactNumbers = idCursor.getString(idCursor.getColumnIndexOrThrow("details"));
		activity.contactName = idCursor.getString(idCursor.getColumnIndexOrThrow("name"));
		
		activity.tracker.send(new HitBuilders.EventBuilder()
			.setCategory("mBouton")
			.setAction("click")
			.setLabel("bt_GetCarnetAdresse_selectCT")
			.build());
		
		
		// A single number, whose newline is the last character, is sent straight on.
		if (activity.contactNumbers.length() > 0 && activity.contactNumbers.indexOf('\n') == activity.contactNumbers.length() - 1){
			
			// For example, details "0601\n" has its only newline at index 4, which is the last
			// index, so this branch runs. An empty details string matches neither branch, and the
			// tap only logs the event.
			Intent intent = new Intent(activity, SendSMSActivity.class);
			intent.putExtra("destinatairename", activity.contactName);  //putExtra(key, value): Add extended data to the intent. 
			// The number still carries its trailing newline here, unlike the numbers the dialog
			// buttons send after splitting.
			intent.putExtra("destinatairenum", activity.contactNumbers);
			
			activity.startActivity(intent);
		}
		else if (activity.contactNumbers.length() > 0){
			// For "0601\n0702\n" the split gives ["0601", "0702"], because a limit of zero drops
			// trailing empty strings.
			String[] splited = activity.contactNumbers.split("\n", 0);
			// Only the first two numbers are offered.
			activity.firstNumber = splited[0];
			activity.secondNumber = splited[1];
			final Dialog numbersDialog = new Dialog(activity);
			numbersDialog.setContentView(R.layout.customalert_manynumbers);
			numbersDialog.setCanceledOnTouchOutside(true);
			numbersDialog.setTitle(activity.getResources().getString(R.string.alert_many_numbers_title));
			
			TextView num1 = (TextView) numbersDialog.findViewById(R.id.tv_alert_num1);
			TextView num2 = (TextView) numbersDialog.findViewById(R.id.tv_alert_num2);
			
			num1.setText(activity.firstNumber);
			num2.setText(activity.secondNumber);
			
			Button bt1 = (Button) numbersDialog.findViewById(R.id.phdialogButtonOK1);
			bt1.setOnClickListener(new FirstNumberClickListener(this, numbersDialog));	
			Button bt2 = (Button) numbersDialog.findViewById(R.id.phdialogButtonOK2);
			bt2.setOnClickListener(new SecondNumberClickListener(this, numbersDialog));	
			numbersDialog.show();
		}
	}
}
