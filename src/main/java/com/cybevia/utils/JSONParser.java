/*
 * Posts form-encoded parameters over HTTPS and parses the reply as a JSON object. postRequest
 * first builds an SSLContext that trusts the htprivate.cer asset, then writes the query from
 * buildQuery, reads the body line by line and parses it. Failures yield null instead of throwing.
 * The last response text and parsed object are kept in static fields shared by all instances.
 */
package com.cybevia.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	static InputStream inputStream = null;
	static JSONObject jsonResult = null;

	static String responseText = "";
	/**
	 * Rebuilt on every postRequest call; the connection's socket factory is taken from it.
	 */
	SSLContext sslContext;

	public JSONParser() {
	}

	/**
	 * Joins the pairs as URL-encoded name=value items separated by &; for example (a, 1) and (b, x
	 * y) give a=1&b=x+y. An empty list gives an empty string.
	 */
	private static String buildQuery(List list) throws UnsupportedEncodingException {
		StringBuilder stringBuilder = new StringBuilder();
		boolean initialParam = true;
		for (Object item : list) {
			NameValuePair pair = (NameValuePair) item;
			if (initialParam)
				initialParam = false;
			else
				stringBuilder.append("&");
			stringBuilder.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			stringBuilder.append("=");
			stringBuilder.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}

		return stringBuilder.toString();
	}

	public final JSONObject postRequest(String urlString, List params, Context context) {
		try {
			CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
			InputStream inputstream = new BufferedInputStream(context.getAssets().open("htprivate.cer"));
			Certificate certificate = certificatefactory.generateCertificate(inputstream);
			inputstream.close();
			// The keystore starts empty and holds only the asset certificate, so the trust manager
			// accepts only chains anchored in it.
			KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			keystore.load(null, null);
			keystore.setCertificateEntry("ca", certificate);
			TrustManagerFactory trustmanagerfactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustmanagerfactory.init(keystore);
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustmanagerfactory.getTrustManagers(), null);
		} catch (Exception e) {
		}

		try {
			URL url = new URL(urlString);
			HttpsURLConnection httpsurlconnection = (HttpsURLConnection) url.openConnection();
			// Both timeouts are 10000 ms, so an unresponsive server fails each phase after about
			// ten seconds.
			httpsurlconnection.setReadTimeout(10000);
			httpsurlconnection.setConnectTimeout(10000);
			httpsurlconnection.setRequestMethod("POST");
			httpsurlconnection.setDoInput(true);
			httpsurlconnection.setDoOutput(true);
			httpsurlconnection.setSSLSocketFactory(sslContext.getSocketFactory());
			OutputStream outputstream = httpsurlconnection.getOutputStream();
			BufferedWriter bufferedwriter = new BufferedWriter(new OutputStreamWriter(outputstream, "UTF-8"));
			String urlParams = null;
			try {
				urlParams = buildQuery(params);
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
				unsupportedencodingexception.printStackTrace();
			}
			bufferedwriter.write(urlParams);
			bufferedwriter.flush();
			outputstream.close();
			httpsurlconnection.connect();
			System.out.println("Post parameters sent");
			// Any status other than 200 skips reading the body and falls through to the null
			// return.
			if (httpsurlconnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try {
					InputStream responseStream = httpsurlconnection.getInputStream();
					BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(
							responseStream, "utf-8"), 8);
					StringBuilder responseBuilder = new StringBuilder();
					String line;
					while ((line = bufferedreader.readLine()) != null) {
						// readLine strips line endings, so each line gets \n back; the JSON parse
						// is unaffected.
						responseBuilder.append(line + "\n");
					}

					responseStream.close();
					responseText = responseBuilder.toString();

					try {
						JSONObject jsonobject = new JSONObject(responseText);
						// Only a successful parse updates the static jsonResult, while
						// responseText is already overwritten even when parsing fails.
						jsonResult = jsonobject;
						return jsonobject;
					} catch (JSONException jsonexception) {
						return null;
					}
				} catch (Exception exception1) {
				}
			}
		} catch (Exception exception) {
		}

		return null;
	}
}
