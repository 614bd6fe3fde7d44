/*
 * Copies server JSON into the database obtained from DatabaseHelper. syncContacts replaces the
 * friends from allcontacts.contactlist, and syncMessages replaces markers from
 * allmessages.mapattributes and message content from allmessages.messattributestosave.
 * getFriendRequestCount reads a pending-request count. Both sync methods close the database when
 * they finish and also in their JSON error handler.
 */
package com.cybevia.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerResponseHandler {
	DatabaseHelper database;
	public ServerResponseHandler(Context context) {
		database = DatabaseHelper.getInstance(context);
	}

	/**
	 * Returns nbrerequest from the first entry of friendrequestlist as a string, or the literal
	 * "zero" when the list is missing or empty or that field is absent.
	 */
	public static String getFriendRequestCount(JSONObject jsonobject) {
		String s;
		try {
			if (jsonobject.optJSONArray("friendrequestlist") != null) {
				s = jsonobject.optJSONArray("friendrequestlist").getJSONObject(
						0).getString("nbrerequest");
			} else {
				s = "zero";
			}
		} catch (JSONException ignored) {
			s = "zero";
		}
		return s;
	}

	public final void syncContacts(JSONObject jsonObject) {
		try {
			if (jsonObject.getJSONObject("allcontacts") != null) {
				JSONArray jsonarray = jsonObject.getJSONObject("allcontacts")
						.getJSONArray("contactlist");
				// Friends are cleared only once the list is found, so a missing key keeps the old
				// friends.
				database.clearFriends();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject contact = jsonarray.getJSONObject(i);
					// getString throws on any absent field, so one incomplete contact ends the
					// loop after the table was cleared, leaving only the contacts inserted before
					// it.
					database.insertFriend(contact.getString("unique_id"),
							contact.getString("name"),
							contact.getString("status_contact"),
							contact.getString("status_friendship"),
							contact.getString("friendship_created_at"),
							contact.getString("picurl"));

				}
			}
			database.close();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			database.close();
		}
	}

	public final void syncMessages(JSONObject jsonObject) {
		try {
			if (jsonObject.getJSONObject("allmessages") != null) {
				JSONArray jsonarray = jsonObject.getJSONObject("allmessages")
						.getJSONArray("mapattributes");
				// Markers are cleared before inserting, so the table mirrors the server list; a
				// malformed entry stops the loop partway and keeps only the markers inserted so
				// far.
				database.clearMarkers();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject marker = jsonarray.getJSONObject(i);
					database.insertMarker(marker.getString("MessId"),
							marker.getString("FromId"),
							marker.getString("ToId"),
							marker.getString("MessStatus"),
							marker.getString("Lat"),
							marker.getString("Lng"));

				}

				if (jsonObject.getJSONObject("allmessages").getJSONArray(
						"mapattributes") != null) {
					JSONArray contentArray = jsonObject.getJSONObject(
							"allmessages").getJSONArray("messattributestosave");
					int i = contentArray.length();
					int j = database.getContentCount();
					String s = (new StringBuilder("BDD ")).append(i).append(
							"   interne ").append(j).toString();
					// Content is rebuilt on every sync: with equal counts a like given since the
					// last sync would otherwise never reach the sender's copy.
					{
						database.clearContent();
						for (int k = 0; k < contentArray.length(); k++) {
							JSONObject content = contentArray.getJSONObject(k);
							database.insertMessageContent(
									content.getString("MessId"),
									content.getString("Mediatype"),
									content.getString("Message"),
									content.getString("Imurl"),
									content.getString("Liked"));

						}
					}
				}
				// This close covers the success path; the catch below closes the database after
				// any JSON error.
				database.close();
			}

		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			database.close();
		}
	}
}
