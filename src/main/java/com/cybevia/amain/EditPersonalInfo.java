package com.cybevia.amain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cybevia.R;
import com.cybevia.utils.ServerClient;

/**
 * Edits the user's first name and email; ProfileUpdateTask sends them and stores them on success.
 */
public class EditPersonalInfo extends Activity implements View.OnClickListener {
	ServerClient serverClient;
	Context context;
	String email;
	String firstName;
	EditText nameField;
	EditText emailField;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.editpersonalinfo);
		context = getApplicationContext();
		serverClient = new ServerClient(context);
		nameField = (EditText) findViewById(R.id.editinfo_name);
		emailField = (EditText) findViewById(R.id.editinfo_email);
		nameField.setText(serverClient.getPreference("me_prenom"));
		emailField.setText(serverClient.getPreference("loginemail"));
		findViewById(R.id.editinfo_save).setOnClickListener(this);
		findViewById(R.id.editinfo_back).setOnClickListener(new SettingsButtonClick(this));
	}

	// Save: the task reads the new values back from firstName and email once the server accepts them.
	@Override
	public void onClick(View view) {
		firstName = nameField.getText().toString().trim();
		email = emailField.getText().toString().trim();
		new ProfileUpdateTask(this).execute(new String[] {firstName, email});
	}
}
