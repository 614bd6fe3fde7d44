/*
 * Uploads a profile picture in the background and saves the returned picture URL in the default
 * shared preferences. onPreExecute shows a progress dialog on the UI thread. doInBackground then
 * posts the file and uid as a multipart request and parses the reply. Finally, onPostExecute
 * dismisses the dialog and shows a no-internet toast if the upload failed. noInternet is the state
 * handed from the background step to the UI step, and execute must be given the picture path first
 * and the uid second.
 */
package com.cybevia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.cybevia.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfilePicUploadTask extends AsyncTask {

  Context context;
  ProgressDialog progressDialog;
  /**
   * Written on the background thread and read in onPostExecute; AsyncTask makes the write visible
   * on the UI thread.
   */
  boolean noInternet = false;

  public ProfilePicUploadTask(Context context) {
    this.context = context;
  }

  /**
   * Returns the reply body, or a marker text containing "error": "error inputstream" when the
   * entity has no content stream, "error try catch" when anything throws, such as a missing file
   * or no connection. The URL base comes from the cybevia.upload system property, falling back to
   * a built-in host.
   */
  private static String postProfilePic(File file, String uid) {
    HttpClient httpClient = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost(
        System.getProperty("cybevia.upload", "https://www.server-host.example") + "/CPLphp/v2.1/CPL-Profilepic.php");
    String resp = "error try catch";
    try {
      FileBody fileBody = new FileBody(file);
      MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
      // The part names image1 and nez go out as written, so renaming them changes the request the
      // endpoint receives.
      multipartEntityBuilder.addPart("image1", fileBody);
      multipartEntityBuilder.addTextBody("nez", uid, ContentType.TEXT_PLAIN);
      HttpEntity httpEntity = multipartEntityBuilder.build();
      httpPost.setEntity(httpEntity);
      HttpResponse httpResponse = httpClient.execute(httpPost);
      InputStream instream = httpResponse.getEntity().getContent();
      if (instream != null) {
        resp = streamToString(instream);
      } else {
        resp = "error inputstream";
      }
    } catch (Exception e) {
    }
    return resp;
  }

  /**
   * Joins lines with no separator because readLine drops line ends, so a two-line reply {"a": and
   * 1} becomes {"a":1}; the reader uses the platform default charset.
   */
  private static String streamToString(InputStream inputStream) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
    String line;
    String result = "";

    while ((line = reader.readLine()) != null) {
      result += line;
    }
    inputStream.close();
    return result;
  }

  private Void uploadAndSave(Object... args) {

    // Both arguments must be Strings, or these casts throw ClassCastException on the background
    // thread.
    String picpath = (String) args[0];
    String uid = (String) args[1];
    File file = new File(picpath);
    String result = postProfilePic(file, uid);

    // Any reply containing "error", including a server message, is treated as no internet; only
    // other replies are parsed.
    if (!result.contains("error")) {
      try {
        JSONObject jSONObject = new JSONObject(result);
        String success = jSONObject.getString("success");
        if (success != null) {
          // Only a success value equal to "successipp", in any case, saves data.lien. A reply that
          // is not JSON or lacks these keys throws JSONException, which is printed and leaves
          // noInternet false, so no toast appears.
          if (success.equalsIgnoreCase("successipp")) {
            JSONObject data = jSONObject.getJSONObject("data");
            String url = data.getString("lien");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
            editor.putString("profilepicurl", url);
            // commit writes before returning, and this runs on the background thread, not the UI
            // thread.
            editor.commit();
          }
        }
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
    } else {
      noInternet = true;
    }
    return null;
  }

  protected final Object doInBackground(Object... args) {
    return uploadAndSave(args);
  }

  protected final void onPostExecute(Object result) {
    // Relies on onPreExecute having created the dialog first.
    this.progressDialog.dismiss();

    if (noInternet) {
      Toast.makeText(
          this.context,
          this.context.getResources().getString(R.string.map_activity_nointernet),
          Toast.LENGTH_LONG
      )
          .show();
    }
  }

  protected final void onPreExecute() {
    super.onPreExecute();
    this.progressDialog = new ProgressDialog(this.context);
    this.progressDialog.setTitle("Contacting Servers");
    this.progressDialog.setIndeterminate(false);
    // A cancelable dialog can be dismissed with back, but dismissing it does not stop the running
    // upload.
    this.progressDialog.setCancelable(true);
    this.progressDialog.show();
  }
}
