/*
 * Invites a contact by SMS and, on success, confirms the new contact. onCreate fills in the name
 * and number from the launching intent, loads the default invitation text and the current friend
 * count, and hooks the send button to SendSmsClickListener. SmsSentReceiver, held in
 * smsSentReceiver, reports the send result and runs AddContactTask on success.
 * showContactAddedDialog builds a confirmation dialog that stays hidden until the contact's
 * picture loads.
 */
package com.cybevia.contactmgmt;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybevia.R;
import com.cybevia.utils.Analytics;
import com.cybevia.utils.CircleImageView;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;
import com.cybevia.utils.TrackerType;

public class SendSMSActivity extends Activity {
	String smsMessage;
	String destinationNumber;
	String destinationName;
	String userUid;
	/**
	 * ServerClient used as a preferences store, built from the application context in onCreate.
	 */
	ServerClient preferences;
	Context context;
	/**
	 * Shared progress dialog: SendSmsClickListener creates it on each send, and it is dismissed
	 * either by the receiver on failure or by ContactAddedCallback once the picture loads.
	 */
	ProgressDialog progressDialog;
	/**
	 * Friend count read once in onCreate; the send listener refuses to send once it reaches 12.
	 */
	int contactCount;
	DatabaseHelper database;
	static String SUCCESS = "success";
	Tracker tracker;
	ImageLoader imageLoader;
	public final void showContactAddedDialog(final String firstname, final String contactpic){
		imageLoader = ImageLoader.getInstance();
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customalert_contactadded);
		// Neither the back key nor an outside touch closes the dialog, so the user must pick one
		// of its two actions: go to the main screen or add another contact.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		final CircleImageView newContact = (CircleImageView)dialog.findViewById(R.id.ad_contactaddedpic);
		final Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);

		final TextView contactadded = (TextView)dialog.findViewById(R.id.ad_contactadded);
		// show the dialog once the contact's picture is loaded
		imageLoader.displayImage(contactpic, newContact, new ContactAddedCallback(this, dialog, newContact, bounce));


		contactadded.setText(firstname+" "+getString(R.string.ad_contact_added_title));
		final CircleImageView me = (CircleImageView)dialog.findViewById(R.id.ad_mypicture);

		// A URL containing defaultavatar uses the bundled drawable, following the same rule as the
		// contact screen.
		final String userPicture = preferences.getPreference("profilepicurl");
		if (userPicture.contains("defaultavatar")){
			me.setImageResource(R.drawable.defaultavatar);
		}
		else {
			imageLoader.displayImage(userPicture, me);
		}



		final TextView gotomain = (TextView) dialog.findViewById(R.id.adct_chosetosendmess);
		gotomain.setOnClickListener(new OpenMainClickListener(this, dialog));


		final TextView gotocontacts = (TextView) dialog.findViewById(R.id.adct_chosetoaddnewct);
		gotocontacts.setOnClickListener(new OpenContactsClickListener(this, dialog));


	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendsmslayout);

		final TextView nom_contact = (TextView) this.findViewById(R.id.tv_smslayout_destinatairename);
		final EditText numero_contact = (EditText) this.findViewById(R.id.et_smslayout_destinatairenumero);

		context=this.getApplicationContext();

		preferences = new ServerClient(context);

		// message sms par défaut
		smsMessage=getString(R.string.defaultsmsmess);

		// récupérer le nom et le numéro envoyés par l'intent
		final Bundle b = getIntent().getExtras();
		// Without extras the name and number stay null, and the send listener then rejects the
		// null number.
		if (b!=null){
			destinationName= b.getString("destinatairename");    
			destinationNumber= b.getString("destinatairenum");
			nom_contact.setText(destinationName); 
			numero_contact.setText(destinationNumber);  
		}




		// analytics
		tracker = ((Analytics) this.getApplication()).getTracker(TrackerType.APP_TRACKER);
		tracker.setScreenName("SendSMSActivity");
		tracker.send(new HitBuilders.AppViewBuilder().build());


		database = DatabaseHelper.getInstance(context);
		contactCount = database.getFriendCount();
		final Button buttonSend = (Button)findViewById(R.id.bt_smslayout_send);
		buttonSend.setOnClickListener(new SendSmsClickListener(this));



	}



	/**
	 * A field initializer runs at construction, so the receiver exists before any click registers
	 * it.
	 */
	final BroadcastReceiver smsSentReceiver = new SmsSentReceiver(this);

}
