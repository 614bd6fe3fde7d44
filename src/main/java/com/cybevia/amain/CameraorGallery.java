package com.cybevia.amain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cybevia.R;
import com.cybevia.utils.ProfilePicUploadTask;
import com.cybevia.utils.ServerClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo from the camera ("todo" = "docamera") or the gallery ("dogallery") into a file. From
 * the compose card ("fromwhere" = "fromfgsm") it hands the file back to MainActivity, which
 * restores the card in photo mode; from the settings it uploads it as the profile picture of "MEID".
 */
public class CameraorGallery extends Activity {
	File photo;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.cameraorgallery);
		// Kept across a re-creation while the camera or gallery app is in front.
		photo = bundle != null ? new File(bundle.getString("photo"))
				: new File(getExternalFilesDir(null), "photo" + System.currentTimeMillis() + ".jpg");
		if (bundle == null) {
			if ("docamera".equals(getIntent().getStringExtra("todo"))) {
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
				startActivityForResult(camera, 1);
			} else {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putString("photo", photo.getPath());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		try {
			// The camera wrote the file itself; a gallery pick is copied into it.
			if (requestCode == 2) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(photo);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
			}
		} catch (Exception e) {
			finish();
			return;
		}
		ServerClient serverClient = new ServerClient(getApplicationContext());
		if ("fromfgsm".equals(getIntent().getStringExtra("fromwhere"))) {
			serverClient.setPreference("pathimgencours", photo.getPath());
			serverClient.setPreference("processtodo", "yes");
			Intent back = new Intent(this, MainActivity.class);
			back.putExtra("process", "restorefg");
			startActivity(back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
		} else {
			((ImageView) findViewById(R.id.cameraorgallery_img)).setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
			new ProfilePicUploadTask(this).execute(photo.getPath(), getIntent().getStringExtra("MEID"));
		}
	}
}
