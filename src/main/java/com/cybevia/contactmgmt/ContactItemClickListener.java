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

/**
 * Opens the SMS screen for a tapped contact, or first asks which number when the contact has
 * several.
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener{
	final GetCarnetAdresse activity;
	
	ContactItemClickListener(GetCarnetAdresse activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		Cursor idCursor = (Cursor)parent.getItemAtPosition(position);
		// "details" holds the contact's numbers, each ending with a newline.
		activity.contactNumber = idCursor.getString(idCursor.getColumnIndexOrThrow("details"));
		activity.contactName = idCursor.getString(idCursor.getColumnIndexOrThrow("name"));
		
		activity.tracker.a(new HitBuilders.EventBuilder()
			.a("mBouton")
			.b("click")
			.c("bt_GetCarnetAdresse_selectCT")
			.a());
		
		
		// A single number, whose newline is the last character, is sent straight on.
		if (activity.contactNumber.length() > 0 && activity.contactNumber.indexOf('\n') == activity.contactNumber.length() - 1){
			
			new StringBuilder(String.valueOf(activity.contactNumber.length())).toString();
			
			Intent intent = new Intent(activity, SendSMSActivity.class);
			intent.putExtra("destinatairename", activity.contactName);  //putExtra(key, value): Add extended data to the intent. 
			intent.putExtra("destinatairenum", activity.contactNumber);
			
			activity.startActivity(intent);
		}
		else if (activity.contactNumber.length() > 0){
			String[] splited = activity.contactNumber.split("\n", 0);
			// The email and photo fields are reused to hold the first two numbers; only those two
			// are offered.
			activity.contactEmail = splited[0];
			activity.contactPhoto = splited[1];
			new StringBuilder(String.valueOf(activity.contactNumber.length())).toString();
			final Dialog pokeDialog = new Dialog(activity);
			pokeDialog.setContentView(R.layout.customalert_manynumbers);
			pokeDialog.setCanceledOnTouchOutside(true);
			pokeDialog.setTitle(activity.getResources().getString(R.string.alert_many_numbers_title));
			
			TextView num1 = (TextView) pokeDialog.findViewById(R.id.tv_alert_num1);
			TextView num2 = (TextView) pokeDialog.findViewById(R.id.tv_alert_num2);
			
			num1.setText(activity.contactEmail);
			num2.setText(activity.contactPhoto);
			
			Button bt1 = (Button) pokeDialog.findViewById(R.id.phdialogButtonOK1);
			bt1.setOnClickListener(new FirstNumberClickListener(this, pokeDialog));	
			Button bt2 = (Button) pokeDialog.findViewById(R.id.phdialogButtonOK2);
			bt2.setOnClickListener(new SecondNumberClickListener(this, pokeDialog));	
			pokeDialog.show();
		}
	}
}
