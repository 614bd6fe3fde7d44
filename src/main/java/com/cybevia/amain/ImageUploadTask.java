/*
 * Sends a picture message in the background. The image file is posted as a multipart upload, and
 * the JSON reply gives the stored image link. That link and the caption are then sent as a message
 * through prefsManager.sendNewMessage. On success, the returned id is saved with a marker row and
 * a content row in the local database, and any failed step sets uploadFailed. onPostExecute runs
 * on the UI thread, dismisses the progress dialog, and shows either a no-internet toast or a
 * success toast that also closes the form.
 */
package com.cybevia.amain;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cybevia.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageUploadTask extends AsyncTask
{
	final SendMessageFragment fragment;
private ProgressDialog progressDialog;
/**
 * Id the server returned for the sent message; it is set only when the send succeeds.
 */
String sentId;
	/**
	 * Written on the background thread and read in onPostExecute, which runs only after
	 * doInBackground has returned.
	 */
	boolean uploadFailed = false;
	public ImageUploadTask(SendMessageFragment fragment)
	{
		this.fragment = fragment;
	}

	private static String uploadImage(File file)
	{
		HttpClient httpClient = new DefaultHttpClient();
		// The base URL comes from the cybevia.upload system property, with a built-in default when
		// the property is unset.
		HttpPost httpPost = new HttpPost(System.getProperty("cybevia.upload", "https://images.example") + "/CPL-SendMessPic.php");
		try
		{
			MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
			entityBuilder.addPart("image1", new FileBody(file));
			httpPost.setEntity(entityBuilder.build());
			// Any exception while building, sending or reading falls to the catch, which returns
			// "error try catch".
			InputStream stream = httpClient.execute(httpPost).getEntity().getContent();
			// Both failure results contain "error", so the caller can tell them from a reply with
			// one contains check.
			if (stream != null){
				return readStream(stream);

			}
			else return "error inputstream";
		}
		catch (Exception e)
		{
		}
		return "error try catch";
	}

	/**
	 * Concatenates every line of the reply without separators, using the default charset, and
	 * closes the stream after the last line.
	 */
	private static String readStream(InputStream stream)
			throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		String text = "";
		while (true)
		{
			String line = reader.readLine();
			if (line == null)
				break;
			text = text + line;
		}
		stream.close();

		return text;
	}

	/**
	 * Expects params[0] to be the image File and params[1] the caption String, which is the order
	 * SendMessageClick passes.
	 */
	private Void uploadAndReport(Object[] params)
	{
		File imageFile = (File) params[0];
		String caption = (String) params[1];
		String uploadResult = uploadImage(imageFile);
		// Any reply containing "error" anywhere, even valid JSON, counts as a failed upload.
		if (!uploadResult.contains("error"))
		{
			try
			{
				JSONObject uploadResponse = new JSONObject(uploadResult);
				if (uploadResponse.getString("success") != null)
				{
					// A reply without data.lien throws JSONException, which is handled by the
					// outer catch and sets uploadFailed.
					String imageUrl = uploadResponse.getJSONObject("data").getString("lien");
					try
					{
						// Sends type "1" with the uploaded link, where MessageSendTask sends "0"
						// and "0" for text only; the caption goes as the message text.
						JSONObject response = this.fragment.activity.prefsManager.sendNewMessage(this.fragment.myId, this.fragment.targetUid, this.fragment.latitude, this.fragment.longitude, caption, "1", imageUrl);
						// A null response becomes an empty string, which fails the token check and
						// sets uploadFailed.
						String success = response != null ? response.getString("success") : "";
						if (success.equalsIgnoreCase("sentsucess"))
						{
							this.sentId = response.getJSONObject("data").getString("id");
							this.fragment.activity.dbManager.insertMarker(this.sentId, this.fragment.myId, this.fragment.targetUid, "0", this.fragment.latitude, this.fragment.longitude);
							// Local rows are written only after the server accepts the message,
							// and the marker and content share the same id.
							this.fragment.activity.dbManager.insertMessageContent(this.sentId, "1", caption, imageUrl, "0");
						}
						else
						{
							uploadFailed = true;
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						uploadFailed = true;
					}
				}
				else
				{
					uploadFailed = true;
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				uploadFailed = true;
			}
		}
		else
		{
			uploadFailed = true;
		}

		return null;
	}

	protected final Object doInBackground(Object[] params)
	{
		return uploadAndReport(params);
	}

	protected final void onPostExecute(Object result)
	{
		// progressDialog was created in onPreExecute, which runs before this, so it is non-null
		// here.
		this.progressDialog.dismiss();
		if (uploadFailed)
		{
			Toast.makeText(this.fragment.activity.appContext, this.fragment.activity.getResources().getString(R.string.map_activity_nointernet), Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(this.fragment.activity.appContext, this.fragment.activity.getResources().getString(R.string.map_activity_sentsuccess), Toast.LENGTH_LONG).show();
			// Only on success is the fragment marked sent, cleared and closed; on failure the
			// inputs stay so the user can retry.
			this.fragment.sent = true;
			this.fragment.clearInputs();
			this.fragment.closeMessage();
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.progressDialog = new ProgressDialog(this.fragment.activity);
		this.progressDialog.setTitle(this.fragment.getString(R.string.wait_sendmess_title));
		this.progressDialog.setMessage(this.fragment.getString(R.string.wait_sendmess_body));
		this.progressDialog.setIndeterminate(false);
		// Back closes only the dialog; nothing here cancels the task, so onPostExecute still runs.
		this.progressDialog.setCancelable(true);
		this.progressDialog.show();
	}
}
