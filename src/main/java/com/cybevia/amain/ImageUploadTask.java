package com.cybevia.amain;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cybevia.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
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
String sentId;
	boolean uploadFailed = false;
	public ImageUploadTask(SendMessageFragment fragment)
	{
		this.fragment = fragment;
	}

	private static String uploadImage(File file)
	{
		StringBuilder localStringBuilder1 = new StringBuilder("Sendind image : ");
		String str1 = localStringBuilder1.append(file.getAbsolutePath()).toString();
		HttpClient localHttpClient = new DefaultHttpClient();
		HttpPost localHttpPost = new HttpPost(System.getProperty("cybevia.upload", "https://images.example") + "/CPL-SendMessPic.php");
		try
		{
			FileBody fileBody = new FileBody(file);
			MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
			entityBuilder.addPart("image1", fileBody);
			HttpEntity localHttpEntity1 = entityBuilder.build();
			localHttpPost.setEntity(localHttpEntity1);
			InputStream localInputStream = localHttpClient.execute(localHttpPost).getEntity().getContent();
			if (localInputStream != null){
				return readStream(localInputStream);

			}
			else return "error inputstream";
		}
		catch (Exception localException)
		{
			StringBuilder localStringBuilder2 = new StringBuilder("Error sending IMM ");
			String str3 = localStringBuilder2.append(localException).toString();
		}
		return "error try catch";
	}

	private static String readStream(InputStream stream)
			throws IOException
	{
		BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(stream));
		String str = "";
		while (true)
		{
			String str2 = localBufferedReader.readLine();
			if (str2 == null)
				break;
			StringBuilder localStringBuilder = new StringBuilder(String.valueOf(str)).append(str2);
			str = localStringBuilder.toString();
		}
		stream.close();

		return str;
	}

	private Void uploadAndReport(Object[] params)
	{
		File localFile = (File) params[0];
		String str6 = (String) params[1];
		String str7 = uploadImage(localFile);
		String str1 = " image uploaded : result is : " + str7;
		if (!str7.contains("error"))
		{
			try
			{
				JSONObject localJSONObject1 = new JSONObject(str7);
				String str9 = localJSONObject1.getString("success");
				if (str9 != null)
				{
					JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
					String str8 = localJSONObject2.getString("lien");
					try
					{
						JSONObject localJSONObject3 = this.fragment.activity.prefsManager.sendNewMessage(this.fragment.myId, this.fragment.targetUid, this.fragment.latitude, this.fragment.longitude, str6, "1", str8);
						String str10 = localJSONObject3 != null ? localJSONObject3.getString("success") : "";
						String str11 = "sentsucess";
						boolean bool = str10.equalsIgnoreCase(str11);
						if (bool)
						{
							JSONObject localJSONObject4 = localJSONObject3.getJSONObject("data");
							String str12 = localJSONObject4.getString("id");
							this.sentId = str12;
							StringBuilder localStringBuilder3 = new StringBuilder("returned ID OK = ");
							String str13 = this.sentId;
							StringBuilder localStringBuilder4 = localStringBuilder3.append(str13);
							String str14 = this.sentId;
							String str15 = this.fragment.myId;
							String str16 = this.fragment.targetUid;
							String str17 = this.fragment.latitude;
							String str18 = this.fragment.longitude;
							String str19 = "0";
							this.fragment.activity.dbManager.insertMarker(str14, str15, str16, str19, str17, str18);
							String str20 = this.sentId;
							String str21 = "1";
							this.fragment.activity.dbManager.insertMessageContent(str20, str21, str6, str8, "0");
						}
						else
						{
							uploadFailed = true;
						}
					}
					catch (JSONException localJSONException2)
					{
						localJSONException2.printStackTrace();
						uploadFailed = true;
					}
				}
				else
				{
					StringBuilder localStringBuilder6 = new StringBuilder("problem ");
					String str22 = localStringBuilder6.append(str7).toString();
					uploadFailed = true;
				}
			}
			catch (JSONException localJSONException1)
			{
				localJSONException1.printStackTrace();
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
		this.progressDialog.dismiss();
		if (uploadFailed)
		{
			Context localContext1 = this.fragment.activity.appContext;
			Resources localResources1 = this.fragment.activity.getResources();
			String str1 = localResources1.getString(R.string.map_activity_nointernet);
			Toast.makeText(localContext1, str1, Toast.LENGTH_LONG).show();
		}
		else
		{
			Context localContext2 = this.fragment.activity.appContext;
			Resources localResources2 = this.fragment.activity.getResources();
			String str2 = localResources2.getString(R.string.map_activity_sentsuccess);
			Toast.makeText(localContext2, str2, Toast.LENGTH_LONG).show();
			this.fragment.sent = true;
			this.fragment.clearInputs();
			this.fragment.closeMessage();
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		MainActivity localActivity = this.fragment.activity;
		ProgressDialog localProgressDialog = new ProgressDialog(localActivity);
		this.progressDialog = localProgressDialog;
		ProgressDialog localProgressDialog1 = this.progressDialog;
		CharSequence i = this.fragment.getString(R.string.wait_sendmess_title);
		localProgressDialog1.setTitle(i);
		ProgressDialog localProgressDialog2 = this.progressDialog;
		CharSequence j = this.fragment.getString(R.string.wait_sendmess_body);
		localProgressDialog2.setMessage(j);
		this.progressDialog.setIndeterminate(false);
		this.progressDialog.setCancelable(true);
		this.progressDialog.show();
	}
}
