package com.cybevia.amain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cybevia.R;
import com.cybevia.utils.CircleImageView;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.Inspiration;
import com.cybevia.utils.ServerClient;
import com.cybevia.utils.VoteEvol;

/**
 * Settings: the user's picture above a list of entries: personal info, profile picture, votes and
 * inspiration.
 */
public class Settings extends Activity implements AdapterView.OnItemClickListener {
	String myId;
	ServerClient serverClient;
	CircleImageView avatar;

	/**
	 * Only on Sony devices, records that the image flow started from the settings.
	 */
	static void onPhotoSourceChosen(Settings settings) {
		if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
			settings.serverClient.setPreference("fromwhereSony", "fromsettings");
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.settings);
		serverClient = new ServerClient(getApplicationContext());
		myId = DatabaseHelper.getInstance(getApplicationContext()).getUid();
		avatar = (CircleImageView) findViewById(R.id.settings_avatar);
		String[] entries = {getString(R.string.settings_editinfo), getString(R.string.settings_changepic),
				getString(R.string.settings_vote), getString(R.string.settings_inspiration)};
		ListView list = (ListView) findViewById(R.id.settings_list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.row_settings, entries));
		list.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows a picture changed meanwhile (CameraorGallery).
		serverClient.loadProfilePicture(avatar);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			startActivity(new Intent(this, EditPersonalInfo.class));
		} else if (position == 1) {
			String[] items = {getString(R.string.settings_camera), getString(R.string.settings_gallery)};
			new AlertDialog.Builder(this).setTitle(getString(R.string.settings_titrealert))
					.setItems(items, new PhotoSourceDialogListener(this)).create().show();
		} else if (position == 2) {
			startActivity(new Intent(this, VoteEvol.class));
		} else {
			startActivity(new Intent(this, Inspiration.class));
		}
	}
}
