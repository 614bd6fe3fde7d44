/*
 * Runs the app's main map screen. A Google map shows stored messages as cluster items, a sliding
 * side menu holds up to twelve contact avatar slots, a bar searches for places, and one container
 * shows cards for reading, sending, "pensee" and welcome messages. onCreate wires everything only
 * when the local database reports setup version "8"; otherwise it wipes the database and opens the
 * intro screen. onResume reconnects the fused location client, then uses the "processtodo"
 * preference and the intent's "process" extra to rebuild markers, contacts and camera for login,
 * notification, restore or menu launches. Taps reach onClusterItemClick, and closeFragment undoes
 * each card through shared state such as currentMarker, messageLatLng and cameraFollowsMe.
 */
package com.cybevia.amain;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.cybevia.R;
import com.cybevia.bg.Bgservice;
import com.cybevia.contactmgmt.ContactMgmt;
import com.cybevia.intro.Introviewpager;
import com.cybevia.utils.Analytics;
import com.cybevia.utils.CircleImageView;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.Friend;
import com.cybevia.utils.NetworkChecker;
import com.cybevia.utils.ServerClient;
import com.cybevia.utils.TrackerType;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for its own views, autocomplete picks, the location client's connection and
 * updates, and cluster item taps, so most callbacks below arrive at this one instance.
 */
public class MainActivity extends com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity
implements View.OnClickListener, AdapterView.OnItemClickListener, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener, com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener {
	/**
	 * The one temporary marker placed while composing or restoring a message. It is static so the
	 * static clearCurrentMarker can reach it. Callers test it against null before clearing,
	 * because clearCurrentMarker dereferences it.
	 */
	public static com.google.android.gms.maps.model.Marker currentMarker=null;
	ImageView penseeCancelButton;
	Context appContext;
	/**
	 * Position of the first stored welcome, set by showWelcomeMessages. moveCameraToLocation uses
	 * it as the camera target when there is no fix and no stored message.
	 */
	LatLng welcomeLatLng;
	SlidingMenu slidingMenu;
	/**
	 * Number of friends in the database. loadContacts fills this many leading avatar slots out of
	 * twelve.
	 */
	int contactCount;
	/**
	 * Parallel arrays filled by loadContacts; index i in each belongs to the same friend.
	 */
	String[] contactPseudos;
	String[] contactUids;
	String[] contactPicUrls;
	CircleImageView[] contactAvatars;
	/**
	 * Avatar slots after the contacts, each wired to open contact management.
	 */
	CircleImageView[] extraAvatars;
	CircleImageView avatarMe, bandeauAvatarMe;
	LinearLayout batch1Layout, batch2Layout, switchToBatch2Layout, switchToBatch1Layout;
	LinearLayout optionsLayout;
	public LinearLayout barreOptions;
	String myFirstName;
	/**
	 * Position of the card last opened. closeFragment and showPenseeFragment move the camera to
	 * it, so it must be set before either runs.
	 */
	LatLng messageLatLng;
	AutoCompleteTextView searchAutoComplete;
	LocationManager locationManager;
	/**
	 * Latest fix from the fused provider; null until onConnected or onLocationChanged supplies
	 * one.
	 */
	public Location currentLocation;
	DatabaseHelper dbManager;
	NetworkChecker connectivityChecker;
	ServerClient prefsManager;
	Typeface lightTypeface, regularTypeface;
	ImageLoader imageLoader;
	private com.google.android.gms.common.api.GoogleApiClient googleApiClient;
	private LocationRequest locationRequest;
	Tracker analyticsTracker;
	public com.google.android.gms.maps.GoogleMap googleMap;
	LinearLayout mapOverlayLayout;
	public String myId;
	/**
	 * Copies of the current fix; they stay 0.0 until a fix arrives, and onClusterItemClick
	 * measures distances from them.
	 */
	double latitude, longitude;
	/**
	 * Location.distanceBetween writes the straight-line distance in metres into results[0]. A
	 * one-slot array is enough because only the distance is read.
	 */
	public static float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
	    float[] results = new float[1];
	    Location.distanceBetween(lat1, lng1, lat2, lng2, results);
	    return results[0];
	}
	/**
	 * When a notification gave coordinates, zooms to them at level 17 over 2000 ms, with
	 * AnimationFinishCallback called at the end. With the empty defaults it shows a "map
	 * refreshed" toast and recentres on the user instead. A non-empty value that is not a number
	 * makes Double.parseDouble throw NumberFormatException.
	 */
	static void zoomToPushMessage(MainActivity activity) {
		if (!"".equals(activity.pushLatitude) && !"".equals(activity.pushLongitude)) {
			activity.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(activity.pushLatitude),
			        Double.parseDouble(activity.pushLongitude)), 17.0F), 2000, new AnimationFinishCallback(activity));
		} else {
			Toast.makeText(activity.appContext, activity.getString(R.string.map_refreshed), Toast.LENGTH_SHORT).show();
			activity.moveCameraToLocation();
		}
	}
	public com.google.maps.android.clustering.ClusterManager clusterManager;
	ImageView refreshButton, myLocationButton, penseeButton;
	/**
	 * Also gates onClusterItemClick and the background service start in onPause; closeFragment
	 * sets it back to true.
	 */
	public boolean cameraFollowsMe=true; //deva sert a ne pas recentrer de force quand qlq'un consulte un autre mess que le sien
	public boolean resumeBlocked=false; // skips the whole onResume work when set
	/**
	 * Filled from a notification intent in onResume. Empty strings mean there is no push target,
	 * which zoomToPushMessage checks.
	 */
	String pushLatitude="", pushLongitude="", pushType="";
	/**
	 * Queries the places autocomplete endpoint and returns the "description" text of each
	 * prediction. The base URL can be overridden by the "cybevia.places" system property. Blocks
	 * the calling thread until the whole response is read. Returns null on a bad URL, an I/O
	 * error, or a body without a "predictions" array.
	 */
	static ArrayList searchPlaces(String place) {
		HttpURLConnection conn = null;
		StringBuilder build = new StringBuilder();
		String apibasique=System.getProperty("cybevia.places", "https://maps.googleapis.com/maps/api/place/autocomplete/json")+"?key=YOUR_API_KEY&types=geocode";
		try {
			// Only the user's text is encoded, so spaces and symbols cannot break the query; "Main
			// St & 5th" becomes "Main+St+%26+5th".
			String inputzero="&input="+URLEncoder.encode(place, "utf8");
			URL url = new URL(
					apibasique
					+inputzero
					);
			conn = (HttpURLConnection) url.openConnection();
			InputStreamReader reader = new InputStreamReader(conn.getInputStream());
			int read;
			char[] buff = new char[1024];
			// read returns how many chars it filled, which can be fewer than 1024, so only that
			// many are appended; -1 marks the end of the stream.
			while ((read = reader.read(buff)) != -1) {
				build.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			// Runs on success and on failure; conn is still null only when the failure came before
			// the connection was opened.
			if (conn != null) {
				conn.disconnect();
			}
		}
		try {
			JSONObject json = new JSONObject(build.toString());
			JSONArray predsJsonArray = json.getJSONArray("predictions");
			// Sized to the prediction count because each prediction adds one entry.
			ArrayList resultList = new ArrayList(predsJsonArray.length());
			// A malformed entry ends the loop but keeps what came before; if entry 2 of 5 lacks
			// "description", the list holds entries 0 and 1.
			try {
				for (int i = 0; i < predsJsonArray.length(); i++) {
					resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
				}
			} catch (JSONException e) {
			}
			return resultList;
		} catch (JSONException e) {
		}
		// Reached only when the body is not JSON or has no "predictions" array.
		return null;
	}
	/**
	 * Set by the pensee button before the side menu opens for picking a contact; resetPenseeMode
	 * clears it.
	 */
	boolean penseeMode=false;
	/**
	 * Takes the marker off the map and forgets it; callers must make sure currentMarker is not
	 * null.
	 */
	public static void clearCurrentMarker() {
		currentMarker.remove();
		currentMarker=null;
	}
	/**
	 * Shows the "me_prenom" preference in the dashboard and keeps it in myFirstName; onResume
	 * calls it again to pick up changes.
	 */
	private void showMyFirstName() {
		TextView tv = (TextView) findViewById(R.id.dashboard_myname);
		myFirstName=prefsManager.getPreference("me_prenom");
		tv.setText(myFirstName);
	}
	/**
	 * Fetches the map from its fragment only while googleMap is null, so repeat calls from
	 * onResume do nothing once it is set. If getMap gives null, the setup is skipped and a later
	 * call tries again. Map clicks go to MessageMapClickListener.
	 */
	private void setupMap() {
		if (googleMap == null) {
			googleMap = ((SupportMapFragment) getSupportFragmentManager()
			              .findFragmentById(R.id.map)).getMap();
			if (googleMap != null) {
				googleMap.c();
				googleMap.getUiSettings().a();
				googleMap.getUiSettings().b();
				googleMap.getUiSettings().c();
				googleMap.setOnMapClickListener(new MessageMapClickListener(this));
			}
		}
	}
	/**
	 * Adds every stored welcome message to the cluster manager. An unread "fromLisaM0" entry also
	 * gets a temporary marker, removed 3200 ms later.
	 */
	private void showWelcomeMessages() {
		int counterWelcome=dbManager.getWelcomeCount();
		if (counterWelcome > 0) {
			ArrayList<MessageMarkerItem> welcomeArrays=dbManager.getAllWelcomes();
			for (int i=0; i<welcomeArrays.size(); i++) {
				String sender=welcomeArrays.get(i).sender;
				LatLng xLatLng=welcomeArrays.get(i).position;
				String xreadStatus=welcomeArrays.get(i).readStatus;
				// Every welcome gets id "welcomexx" and myId as recipient, so onClusterItemClick
				// handles it on the received-message branch.
				clusterManager.addItem(new MessageMarkerItem("welcomexx", sender, myId, xreadStatus, xLatLng, myId));
				if (sender.equalsIgnoreCase("fromLisaM0") && xreadStatus.equals("0")) {
					com.google.android.gms.maps.model.Marker welcomeMarker=googleMap.addMarker(new MarkerOptions()
					                        .position(xLatLng)
					                        .title(getString(R.string.mkr_title_welcome))
					                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedunread))
					                        .c()
					                        .e());
					welcomeMarker.showInfoWindow();
					// A final copy is needed so the anonymous Runnable below can capture the
					// marker.
					final com.google.android.gms.maps.model.Marker markerToRemove = welcomeMarker;
					// The Handler is built on the UI thread, so the delayed removal runs there
					// too.
					Handler annuler = new Handler();
					annuler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (markerToRemove!=null) {
								markerToRemove.remove();
							}
						}
					}, 3200);
				}
			}
			// Runs only when the count was above zero, and relies on getAllWelcomes returning at
			// least one entry; the first entry becomes welcomeLatLng.
			welcomeLatLng=welcomeArrays.get(0).position;
		}
	}
	/**
	 * Suspension is not handled here; onResume calls connect again whenever the client reports it
	 * is not connected.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
	}
	/**
	 * Called by the fused provider at roughly the 10 to 12 second rate set in onCreate. Stores the
	 * fix and installs a fresh MessageClusterRenderer on every update.
	 */
	@Override
	public void onLocationChanged(Location location) {
		currentLocation = location;
		latitude = currentLocation.getLatitude();
		longitude = currentLocation.getLongitude();
		clusterManager.setRenderer(new MessageClusterRenderer(this));
	}
	/**
	 * Centres on the last known fix at zoom 15 with tilt 70, but only while cameraFollowsMe is
	 * true. getLastLocation can give null, and then the camera stays put while updates are still
	 * requested.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		currentLocation = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
		if (currentLocation!=null) {
			latitude = currentLocation.getLatitude();
			longitude = currentLocation.getLongitude();
			if (cameraFollowsMe) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))      // Sets the center of the map
				.zoom(15.0F)                   // Sets the zoom
				.tilt(70.0F)                // Sets the tilt of the camera
				.build();           // Creates a CameraPosition from the builder
				googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
			}
		}
		com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
	}
	/**
	 * Failures are ignored, so no updates arrive and currentLocation keeps its previous value.
	 */
	@Override
	public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
	}
	/**
	 * Fades in the overlay and hides the pensee button. Tapping the overlay hands the given
	 * coordinates to SendMessageOpenClick.
	 */
	public void showPenseeBubble(LatLng coordinates) {
		mapOverlayLayout.setVisibility(View.VISIBLE);
		penseeButton.setVisibility(View.GONE);
		mapOverlayLayout.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.fade_in));
		TextView newmess=(TextView) findViewById(R.id.txt_ctanewmess);
		newmess.setTypeface(regularTypeface);
		mapOverlayLayout.setOnClickListener(new SendMessageOpenClick(this, coordinates));
	}
	@Override
	public void onClusterItemClick(ClusterItem clickedClusterItem) {
		MessageMarkerItem clickedItem=(MessageMarkerItem) clickedClusterItem;
		double xlat=clickedItem.position.latitude;
		double xlng=clickedItem.position.longitude;
		// The distance is scaled by 0.9 before rounding. A message 220 m away counts as 198 and
		// passes the 200 m check below; 223 m gives 200.7, rounded to 201, and fails.
		int distanceEntreMoiEtMessage=(int) Math.round(0.9*distanceMeters(latitude, longitude, xlat, xlng));
		// A tap on any item while a temporary marker is shown first hides the overlay and removes
		// that marker.
		if (currentMarker!=null) {
			mapOverlayLayout.setVisibility(View.GONE);
			clearCurrentMarker();
		}
		// Taps do nothing while cameraFollowsMe is false; closeFragment sets it back to true.
		if (cameraFollowsMe) {
			android.support.v4.app.FragmentTransaction fragTransaction=getSupportFragmentManager().beginTransaction();
			fragTransaction.a();
			// A recipient id equal to myId means the message was received.
			if (clickedItem.recipientId.equals(myId)) {
				// Items with kind 90 or more open the welcome card, which gets the sender under
				// "attribut".
				if (clickedItem.kind >= 90) {
					Bundle welcomeArgs = new Bundle();
					welcomeArgs.putString("attribut", clickedItem.sender);
					messageLatLng=clickedItem.position;
					Fragment fragment = new WelcomeMessageFragment();
					fragTransaction.add(R.id.FL_container_readmess, fragment, "FGWM");
					// setArguments comes after add but before commit; the transaction has not run
					// yet at that point.
					fragment.setArguments(welcomeArgs);
					moveCameraTo(messageLatLng);
					fragTransaction.commit();
				} else if (
				            (clickedItem.readStatus.equals("0") && distanceEntreMoiEtMessage <=200)
				            || clickedItem.readStatus.equals("1")
				) {
					// Reached for status "0" within 200 scaled metres, or for status "1" at any
					// distance. Each card added here is later removed through closeFragment with
					// the same tag.
					Bundle args = new Bundle();
					args.putString("MessId", clickedItem.messageId);
					args.putString("fromID", clickedItem.sender);
					args.putString("myID", myId);
					Fragment fragment = new ReadMessageFragment();
					fragment.setArguments(args);
					fragTransaction.add(R.id.FL_container_readmess, fragment, "FGTM");
					messageLatLng=clickedItem.position;
					moveCameraTo(messageLatLng);
					fragTransaction.commit();
				} else {
					// Also reached for any readStatus other than "0" or "1".
					Toast.makeText(this, getString(R.string.map_activity_toofar), Toast.LENGTH_LONG).show();
				}
			} else {
				// Items addressed to someone else open the sent-message card, which gets the
				// recipient and the read status.
				Bundle args = new Bundle();
				args.putString("MessId", clickedItem.messageId);
				args.putString("toId", clickedItem.recipientId);
				args.putString("messStatus", clickedItem.readStatus);
				Fragment fragment = new SentMessageFragment();
				fragment.setArguments(args);
				fragTransaction.add(R.id.FL_container_readmess, fragment, "FGFM");
				messageLatLng=clickedItem.position;
				moveCameraTo(messageLatLng);
				fragTransaction.commit();
			}
		}
	}
	/**
	 * Hides the overlay and animates to zoom 17 over 600 ms; MessageCameraCallback gets the end of
	 * the animation.
	 */
	public void moveCameraTo(LatLng latLng) {
		mapOverlayLayout.setVisibility(View.GONE);
		googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 17.0F), 600, new MessageCameraCallback(this));
	}
	/**
	 * Runs the tag-specific follow-up first, then removes the fragment, restores the bars and
	 * following, and recentres on messageLatLng. The tag must belong to a fragment that is
	 * currently added, because its lookups are used without null checks.
	 */
	public void closeFragment(String tag) {
		if (tag.equalsIgnoreCase("FGSM")) {
			SendMessageFragment sendFragment = (SendMessageFragment) getSupportFragmentManager().findFragmentByTag("FGSM");
			// A cluster item tapped while the fragment was open has already cleared the marker.
			if (currentMarker!=null) {
				clearCurrentMarker();
			}
			// Markers are reloaded only when the card reports the message as sent.
			if (sendFragment.sent) {
				refreshMessages();
			}
		} else if (tag.equalsIgnoreCase("FGPM")) {
			PenseeFragment penseeFragment = (PenseeFragment) getSupportFragmentManager().findFragmentByTag("FGPM");
			if (currentMarker!=null) {
				clearCurrentMarker();
			}
			// Closing the pensee card also leaves pensee mode and closes the search bar.
			resetPenseeMode();
			if (penseeFragment.sent) {
				refreshMessages();
			}
		} else if (tag.equalsIgnoreCase("FGTM")) {
			ReadMessageFragment readFragment = (ReadMessageFragment) getSupportFragmentManager().findFragmentByTag("FGTM");
			// Only a card showing status "0" starts MessagesRefreshTask; a card already read needs
			// no update.
			if (readFragment.messageStatus.equalsIgnoreCase("0")) {
				MessagesRefreshTask messagesRefresh=new MessagesRefreshTask(this);
				messagesRefresh.execute(new String[0]);
			}
		} else if (tag.equalsIgnoreCase("FGWM")) {
			refreshMessages();
		}
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction fragTransaction=fragmentManager.beginTransaction();
		fragTransaction.a();
		fragTransaction.remove(fragmentManager.findFragmentByTag(tag));
		fragTransaction.commit();
		// When set, puts the bottom strip back to 45 dp and clears the flag, so this happens once
		// per raise.
		if (rubanBasNeedsReset) {
			View rubanBas=findViewById(R.id.rubanbas);
			rubanBas.requestLayout();
			rubanBas.getLayoutParams().height=prefsManager.dpToPx(45);
			rubanBasNeedsReset=false;
		}
		googleMap.getUiSettings().a(true);
		// Following is switched back on, and the option bar and pensee button become visible
		// again.
		cameraFollowsMe=true;
		barreOptions.setVisibility(View.VISIBLE);
		penseeButton.setVisibility(View.VISIBLE);
		// Zoom 15 with tilt 80 centred on messageLatLng, which must not be null here.
		CameraPosition cameraPosition = new CameraPosition.Builder()
		.target(messageLatLng)      // Sets the center of the map
		.zoom(15.0F)                   // Sets the zoom
		.tilt(80.0F)                // Sets the tilt of the camera
		.build();           // Creates a CameraPosition from the builder
		googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
	}
	/**
	 * Adds PenseeFragment under "FGPM", the tag closeFragment handles, moves to the current
	 * messageLatLng and hides the pensee container.
	 */
	public void showPenseeFragment() {
		android.support.v4.app.FragmentTransaction fragTransaction=getSupportFragmentManager().beginTransaction();
		fragTransaction.a();
		Fragment fragment = new PenseeFragment();
		fragTransaction.add(R.id.FL_container_readmess, fragment, "FGPM");
		googleMap.a(false);
		moveCameraTo(messageLatLng);
		findViewById(R.id.mainactivity_container_pensee).setVisibility(View.GONE);
		fragTransaction.commit();
	}
	/**
	 * Returns true when GPS or network location is on. Otherwise shows a dialog whose buttons go
	 * to GpsEnableClick and GpsRefuseClick, and returns false at once without waiting for the
	 * choice.
	 */
	public boolean checkGpsEnabled() {
		boolean possibleToContinue;
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
		        &&
		        !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
		) {
			possibleToContinue=false;
			Dialog customDialog = new Dialog(this);
			customDialog.setContentView(R.layout.customalert_register);
			customDialog.setTitle(getString(R.string.dialog_nogps_title));
			TextView message=(TextView) customDialog.findViewById(R.id.tv_alertdialog_consigne);
			message.setText(getString(R.string.dialog_nogps_corps));
			TextView dialogButtonYes = (TextView) customDialog.findViewById(R.id.dialogButtonOK1);
			dialogButtonYes.setText(R.string.Activate);
			dialogButtonYes.setOnClickListener(new GpsEnableClick(this, customDialog));
			TextView dialogButtonNo = (TextView) customDialog.findViewById(R.id.dialogButtonOK2);
			dialogButtonNo.setText(R.string.No);
			dialogButtonNo.setOnClickListener(new GpsRefuseClick(this, customDialog));
			customDialog.show();
		} else {
			possibleToContinue=true;
		}
		return possibleToContinue;
	}
	/**
	 * Fills the first contactCount slots, whose ids dashboard_bt_avatarN and dashboard_tv_pseudoN
	 * are found by name at runtime, and marks the rest up to 12 as "add contact". With 3 friends,
	 * slots 1 to 3 show friends with click indices 0 to 2, and slots 4 to 12 (nine slots) open
	 * contact management.
	 */
	public void loadContacts() {
		contactCount=dbManager.getFriendCount();
		if (contactCount>0) {
			contactPseudos=new String[contactCount];
			contactUids=new String[contactCount];
			contactPicUrls=new String[contactCount];
			List<Friend> friends=dbManager.getAllFriends();
			// Relies on getAllFriends giving at least getFriendCount entries.
			for (int i=0; i<contactCount; i++) {
				contactUids[i]=friends.get(i).uniqueId;
				contactPseudos[i]=friends.get(i).name;
				contactPicUrls[i]=friends.get(i).picUrl;
			}
			contactAvatars=new CircleImageView[contactCount];
			for (int i=0; i<contactPseudos.length; i++) {
				// getIdentifier resolves the id by name in the "com.cybevia" package at runtime
				// and returns 0 when no such id exists.
				final int avatarId=getResources().getIdentifier("dashboard_bt_avatar"+(i+1), "id", "com.cybevia");
				TextView pseudo=(TextView) findViewById(getResources().getIdentifier("dashboard_tv_pseudo"+(i+1), "id", "com.cybevia"));
				CircleImageView avatar=(CircleImageView) findViewById(avatarId);
				pseudo.setTypeface(regularTypeface);
				pseudo.setText(contactPseudos[i].toString());
				imageLoader.displayImage(contactPicUrls[i], avatar);
				// The same view is looked up again and kept so the loop below can wire its click.
				contactAvatars[i]=(CircleImageView) findViewById(avatarId);
			}
			for (int i = 0; i < contactCount; i++) {
				// Each friend slot passes its index to PenseePickClick.
				contactAvatars[i].setOnClickListener(new PenseePickClick(this, i));
			}
		}
		// With no contacts, all twelve slots become add-contact slots.
		int extraCount=12-contactCount;
		extraAvatars=new CircleImageView[extraCount];
		for (int i=0; i<extraCount; i++) {
			int extraid=getResources().getIdentifier("dashboard_bt_avatar"+(contactCount+i+1), "id", "com.cybevia");
			CircleImageView extraAvatar=(CircleImageView) findViewById(extraid);
			// A slot freed by a deleted contact gets back its empty look.
			extraAvatar.setImageResource(R.drawable.bg_avatar_slot);
			((TextView) findViewById(getResources().getIdentifier("dashboard_tv_pseudo"+(contactCount+i+1), "id", "com.cybevia"))).setText(R.string.menu_addcontact);
			extraAvatars[i]=extraAvatar;
		}
		for (int i=0; i<extraAvatars.length; i++) {
			extraAvatars[i].setOnClickListener(new ContactsOpenClick(this));
		}
		extraAvatars=new CircleImageView[0];
	}
	/**
	 * Rebuilds the cluster items from the database: it clears them, adds every stored marker, then
	 * re-adds the welcomes. Markers placed straight on the map, such as currentMarker, are not
	 * touched.
	 */
	public void refreshMessages() {
		// clears the cluster items under the manager's write lock
		com.google.maps.android.clustering.ClusterManager manager = clusterManager;
		// The write lock is held only for the clear, and finally releases it even if clearItems
		// throws.
		manager.mAlgorithmLock.writeLock().lock();
		try {
			manager.mAlgorithm.clearItems();
		} finally {
			manager.mAlgorithmLock.writeLock().unlock();
		}
		int counterMessages=dbManager.getMarkerCount();
		if (counterMessages > 0) {
			ArrayList<MessageMarkerItem> markers=dbManager.getAllMarkers();
			for (int i=0; i<markers.size(); i++) {
				// Each stored item is copied into a new MessageMarkerItem with myId as the last
				// argument.
				clusterManager.addItem(new MessageMarkerItem(markers.get(i).messageId, markers.get(i).sender, markers.get(i).recipientId, markers.get(i).readStatus, markers.get(i).position, myId));
			}
		}
		showWelcomeMessages();
	}
	/**
	 * Picks the camera target. With no fix, or with both providers off, it centres on the stored
	 * last location (zoom 13), or else on the first welcome (zoom 15). With neither, the camera
	 * stays where it is. Otherwise it animates to the current fix at zoom 17.
	 */
	public void moveCameraToLocation() {
		clusterManager.setRenderer(new MessageClusterRenderer(this));
		// && binds tighter than ||, so this reads as (GPS off and network off) or no fix.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
		        !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
		        || currentLocation == null
		   ) {
			if (dbManager.getMarkerCount() > 0) {
				List<String> firstMessageCoords=dbManager.getLastLocation();
				// dbManager.getLastLocation() is expected to return latitude and then longitude as strings.
				LatLng firstMessage=new LatLng(Double.parseDouble(firstMessageCoords.get(0)), Double.parseDouble(firstMessageCoords.get(1)));
				CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(firstMessage)      // Sets the center of the map
				.zoom(13.0F)                   // Sets the zoom
				.tilt(70.0F)                // Sets the tilt of the camera
				.build();           // Creates a CameraPosition from the builder
				// This branch jumps without animation; the other two animate.
				googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
			} else if (dbManager.getWelcomeCount() > 0) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(welcomeLatLng)      // Sets the center of the map
				.zoom(15.0F)                   // Sets the zoom
				.tilt(70.0F)                // Sets the tilt of the camera
				.build();           // Creates a CameraPosition from the builder
				googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
			}
		} else {
			try {
				if (currentLocation!= null) {
					CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))      // Sets the center of the map
					.zoom(17.0F)                   // Sets the zoom
					.tilt(70.0F)                // Sets the tilt of the camera
					.build();           // Creates a CameraPosition from the builder
					googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Online, it sets hasInternet and runs BigRefreshTask. Offline, it shows a toast and redraws
	 * markers, camera and contacts from the database.
	 */
	public void refreshFromServer() {
		if (connectivityChecker.isOnline()) {
			hasInternet=true;
			BigRefreshTask bigRefresh=new BigRefreshTask(this);
			bigRefresh.execute(new String[0]);
		} else {
			hasInternet=false;
			Toast.makeText(appContext, getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
			refreshMessages();
			moveCameraToLocation();
			loadContacts();
		}
	}
	/**
	 * 999 is outside the slot range 0 to 11 and means no contact is picked; resetPenseeMode puts
	 * it back.
	 */
	int selectedContactIndex=999;
	/**
	 * Leaves pensee mode: info-window clicks go back to clusterManager, the pensee container and
	 * invitation button reappear, and the pensee avatar, mask and cancel button are hidden. Called
	 * by the cancel button and when the pensee card closes.
	 */
	public void resetPenseeMode() {
		googleMap.a(true);
		penseeMode=false;
		googleMap.setOnInfoWindowClickListener(clusterManager);
		selectedContactIndex=999;
		findViewById(R.id.mainactivity_container_pensee).setVisibility(View.VISIBLE);
		CircleImageView hiddenAvatarPensee=(CircleImageView) findViewById(R.id.activitymain_avatarpensee);
		hiddenAvatarPensee.setBackgroundResource(0);
		hiddenAvatarPensee.setVisibility(View.GONE);
		findViewById(R.id.menu_masquepensee).setVisibility(View.GONE);
		findViewById(R.id.ib_invitationinterface).setVisibility(View.VISIBLE);
		penseeCancelButton.setVisibility(View.INVISIBLE);
		hideSearchBar();
	}
	/**
	 * When true, closeFragment resets the bottom strip's height.
	 */
	boolean rubanBasNeedsReset=false;
	/**
	 * Acts only while the bar is visible, and clears the typed text along with hiding it.
	 */
	public void hideSearchBar() {
		LinearLayout searchbar=(LinearLayout) findViewById(R.id.searchbar);
		View searchBG=findViewById(R.id.belowsearch);
		if (searchbar.getVisibility()==View.VISIBLE) {
			searchBG.setVisibility(View.GONE);
			searchAutoComplete.setText("");
			searchbar.setVisibility(View.GONE);
		}
	}
	boolean backPressedOnce=false;
	/**
	 * A second press within the window stops location updates and sends the user to the home
	 * screen through ACTION_MAIN and CATEGORY_HOME; the activity is not finished. A first press
	 * only sets the flag and shows a toast.
	 */
	@Override
	public void onBackPressed() {
		if (backPressedOnce) {
			if (googleApiClient.isConnected()) {
				com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
				googleApiClient.disconnect();
			}
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
		} else {
			backPressedOnce=true;
			Toast.makeText(this, R.string.exit_doubleback, Toast.LENGTH_SHORT).show();;
			Handler backPressHandler=new Handler();
			// BackPressResetRunnable is expected to clear backPressedOnce after 2000 ms.
			backPressHandler.postDelayed(new BackPressResetRunnable(this), 2000);
		}
	}
	/**
	 * Ends the double-back window opened by the first Back press.
	 */
	void resetBackPressed() {
		backPressedOnce=false;
	}
	/**
	 * Opens the side menu, which now shows the contact just added or accepted.
	 */
	void showMenuAndCta() {
		slidingMenu.toggle();
	}
	boolean unusedFlag=false;
	/**
	 * Dispatches on view id. Clicks from views with no case here do nothing.
	 */
	@Override
	public void onClick(View clicked) {
		// One rotate-fadeout animation is loaded per click. The refresh and location buttons pass
		// it to a listener that does their work.
		Animation rotateAnimation=AnimationUtils.loadAnimation(this, R.anim.rotate_fadeout);
		switch (clicked.getId()) {
		case R.id.opensidemenu:
			slidingMenu.toggle();
			break;
		case R.id.ib_invitationinterface:
			Intent interfaceInvit = new Intent(this,
			                                   ContactMgmt.class);
			TextView nouvellesInvitations=(TextView) findViewById(R.id.notif_frq);
			if (nouvellesInvitations.getVisibility()==View.VISIBLE) {
				interfaceInvit.putExtra("processPush", "requestpending");
				prefsManager.setPreference("todo_PageDroiteFG", "refreshFrq");
				// Moving to the app's own screens stops onPause from starting Bgservice; onResume
				// sets the flag back to true.
				allowServiceStart=false;
				startActivity(interfaceInvit);
				slidingMenu.toggle();
				nouvellesInvitations.setVisibility(View.GONE);
			} else {
				allowServiceStart=false;
				startActivity(interfaceInvit);
				slidingMenu.toggle();
			}
			break;
		case R.id.dashboard_bt_avatar_me:
			Intent settingsIntent = new Intent(this,
			                         Settings.class);
			allowServiceStart=false;
			startActivity(settingsIntent);
			slidingMenu.toggle();
			break;
		case R.id.iv_refreshhh:
			rotateAnimation.setFillAfter(false);
			refreshButton.startAnimation(rotateAnimation);
			rotateAnimation.setAnimationListener(new RefreshAnimationListener(this));
			break;
		case R.id.iv_mylocation:
			rotateAnimation.setFillAfter(false);
			myLocationButton.startAnimation(rotateAnimation);
			rotateAnimation.setAnimationListener(new CameraMoveAnimationListener(this));
			break;
		case R.id.iv_pensee:
			// Enters pensee mode: shows the mask, swaps the invitation button for the cancel
			// button and opens the menu. SlidingMenuListener is told when the menu closes.
			findViewById(R.id.menu_masquepensee).setVisibility(View.VISIBLE);
			TextView penseeSideMenu=(TextView) findViewById(R.id.menu_desc_pensee);
			penseeSideMenu.setTypeface(regularTypeface);
			findViewById(R.id.ib_invitationinterface).setVisibility(View.GONE);
			penseeCancelButton.setVisibility(View.VISIBLE);
			penseeMode=true;
			slidingMenu.toggle();
			slidingMenu.setOnCloseListener(new SlidingMenuListener(this));
			break;
		case R.id.iv_cancelpensee:
			resetPenseeMode();
			break;
		case R.id.iv_search:
			LinearLayout searchbar=(LinearLayout) findViewById(R.id.searchbar);
			View searchBG=findViewById(R.id.belowsearch);
			// Toggles the bar; hiding it also clears the typed text, as hideSearchBar does.
			if (searchbar.getVisibility()==View.GONE) {
				searchBG.setVisibility(View.VISIBLE);
				searchbar.setVisibility(View.VISIBLE);
			} else if (searchbar.getVisibility()==View.VISIBLE) {
				searchBG.setVisibility(View.GONE);
				searchAutoComplete.setText("");
				searchbar.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_show:
			String addressInput=searchAutoComplete.getText().toString();
			// Geocodes only input longer than 3 characters, so "abcd" proceeds and "abc" does
			// nothing; GeocodeTask gets the clicked view and the text.
			if (addressInput.length()>3) {
				if (connectivityChecker.isOnline()) {
					new GeocodeTask(this).execute(clicked, addressInput);
				} else {
					Toast.makeText(appContext, getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Last connectivity result, set in onCreate and refreshFromServer.
	 */
	boolean hasInternet=false;
	/**
	 * Read by onPause; the app's own screen launches set it to false and onResume sets it to true.
	 */
	boolean allowServiceStart=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		appContext=getApplicationContext();
		dbManager= DatabaseHelper.getInstance(appContext);
		connectivityChecker = new NetworkChecker(appContext);
		prefsManager=new ServerClient(appContext);
		analyticsTracker=((Analytics) getApplication()).getTracker(TrackerType.APP_TRACKER);
		// The whole screen setup depends on this version check; otherwise the else branch resets
		// the app.
		boolean dejaAppSetup=dbManager.isAppVersion("8");
		if (dejaAppSetup) {
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
			        .addConnectionCallbacks(this)
			        .addOnConnectionFailedListener(this)
			        .addApi(com.google.android.gms.location.LocationServices.API)
			        .build();
			// Updates come every 12 s and never faster than every 10 s.
			locationRequest = LocationRequest.create()
			                  .b()
			                  .setInterval(12000L).setFastestInterval(10000L);
			setBehindContentView(getLayoutInflater().inflate(R.layout.slidingmenu2, null));
			// customize the SlidingMenu
			slidingMenu = getSlidingMenu();
			slidingMenu.setBehindWidthRes(R.dimen.menu_margin); // set the behind width
			slidingMenu.setFadeEnabled(false); //disable the fading effect
			slidingMenu.setMode(SlidingMenu.LEFT); //slide menu from the left side.
			slidingMenu.setTouchModeAbove(0);
			lightTypeface = Typeface.createFromAsset(getAssets(), "ralewaylight.ttf");
			regularTypeface = Typeface.createFromAsset(getAssets(), "ralewayregular.ttf");
			TextView myNameText=(TextView) findViewById(R.id.dashboard_myname);
			myNameText.setTypeface(regularTypeface);
			showMyFirstName();
			// The loader gets a disk cache and no memory cache. init must come before loadContacts
			// calls displayImage.
			imageLoader=ImageLoader.getInstance();
			DisplayImageOptions.Builder optionsBuilder=new DisplayImageOptions.Builder();
			optionsBuilder.cacheInMemory(false);
			optionsBuilder.cacheOnDisk(true);
			DisplayImageOptions defaultOptions=optionsBuilder.build();
			ImageLoaderConfiguration configuration=new ImageLoaderConfiguration.Builder(appContext).defaultDisplayImageOptions(defaultOptions).build();
			imageLoader.init(configuration);
			findViewById(R.id.ib_invitationinterface).setOnClickListener(this);
			avatarMe=(CircleImageView) findViewById(R.id.dashboard_bt_avatar_me);
			avatarMe.setOnClickListener(this);
			batch1Layout=(LinearLayout) findViewById(R.id.LLbatch1);
			batch2Layout=(LinearLayout) findViewById(R.id.LLbatch2);
			switchToBatch2Layout=(LinearLayout) findViewById(R.id.dashboard_LL_switchcontacts_gobatch2);
			switchToBatch1Layout=(LinearLayout) findViewById(R.id.dashboard_LL_switchcontacts_gobatch1);
			final Animation nextOutAnim=AnimationUtils.loadAnimation(this, R.anim.rotate_fadeout);
			// The second avatar batch starts hidden; both switch handlers share one animation
			// instance.
			batch2Layout.setVisibility(View.GONE);
			switchToBatch2Layout.setOnClickListener(new SlideOutClick(this, nextOutAnim));
			switchToBatch1Layout.setOnClickListener(new SlideInClick(this, nextOutAnim));
			barreOptions=(LinearLayout) findViewById(R.id.barre_options);
			bandeauAvatarMe=(CircleImageView) findViewById(R.id.bandeau_avatar_me);
			ImageView opener=(ImageView) findViewById(R.id.opensidemenu);
			opener.setOnClickListener(this);
			refreshButton=(ImageView) findViewById(R.id.iv_refreshhh);
			refreshButton.setOnClickListener(this);
			myLocationButton=(ImageView) findViewById(R.id.iv_mylocation);
			myLocationButton.setOnClickListener(this);
			ImageView searchShower=(ImageView) findViewById(R.id.iv_search);
			searchShower.setOnClickListener(this);
			optionsLayout=(LinearLayout) findViewById(R.id.showhide_options);
			mapOverlayLayout=(LinearLayout) findViewById(R.id.RL_fond);
			penseeButton=(ImageView) findViewById(R.id.iv_pensee);
			penseeButton.setOnClickListener(this);
			penseeCancelButton=(ImageView) findViewById(R.id.iv_cancelpensee);
			penseeCancelButton.setOnClickListener(this);
			penseeCancelButton.setVisibility(View.INVISIBLE);
			searchAutoComplete=(AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
			searchAutoComplete.setAdapter(new AutocompleteAdapter(this, appContext));
			// Suggestions start after 4 characters, the same length the search button requires.
			searchAutoComplete.setThreshold(4);
			searchAutoComplete.setOnItemClickListener(this);
			RelativeLayout searchGoButton=(RelativeLayout) findViewById(R.id.btn_show);
			searchGoButton.setOnClickListener(this);
			// myId must be read before markers are built, because cluster items and
			// onClusterItemClick compare against it.
			myId=dbManager.getUid();
			analyticsTracker.setScreenName("MainActivity");
			analyticsTracker.send(new HitBuilders.AppViewBuilder().build());
			if (connectivityChecker.isOnline()) {
				hasInternet=true;
			} else {
				hasInternet=false;
			}
			// setupMap must run before ClusterManager is built, because the manager needs a
			// non-null googleMap.
			setupMap();
			clusterManager = new com.google.maps.android.clustering.ClusterManager(this, googleMap);
			// The manager receives camera, marker and info-window events so it can recluster and
			// route taps.
			googleMap.setOnCameraChangeListener(clusterManager);
			googleMap.setOnMarkerClickListener(clusterManager);
			googleMap.setOnInfoWindowClickListener(clusterManager);
			// this activity handles clicks on cluster items
			com.google.maps.android.clustering.ClusterManager manager = clusterManager;
			// Item clicks come back to this activity's onClusterItemClick(ClusterItem).
			manager.mOnClusterItemClickListener = this;
			manager.mRenderer.setOnClusterItemClickListener(this);
			// A fresh renderer is installed after the listeners, and cluster() draws the
			// still-empty item set.
			clusterManager.setRenderer(new MessageClusterRenderer(this));
			clusterManager.cluster();
		} else {
			// Without setup, the database is wiped and the intro opens with flags that keep no
			// history, and this activity finishes.
			Intent introIntent= new Intent(appContext, Introviewpager.class);
			introIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			dbManager.clearAll();
			startActivity(introIntent);
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Hides the keyboard once a suggestion is picked; the field itself takes the chosen text.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * Stops location updates, then starts Bgservice only if allowServiceStart and cameraFollowsMe
	 * are true, the "ServiceStatus" preference is null, empty or "off", and unread markers exist.
	 * It then records the status as "on".
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (googleApiClient.isConnected()) {
			com.google.android.gms.location.LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
			googleApiClient.disconnect();
		}
		String serviceStatus=prefsManager.getPreference("ServiceStatus");
		if (allowServiceStart) {
			if (cameraFollowsMe) {
				if (serviceStatus==null || (serviceStatus.equalsIgnoreCase("off") || serviceStatus.isEmpty())) {
					if (dbManager.getUnreadMarkerCount(myId) >0) {
						startService(new Intent(this, Bgservice.class));
						prefsManager.setPreference("ServiceStatus", "on");
					}
				}
			}
		}
		GoogleAnalytics.getInstance(this).c();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (!resumeBlocked) {
			if (!googleApiClient.isConnected()) {
				googleApiClient.connect();
			}
			// Lets the next onPause start the service again unless an own-screen launch clears the
			// flag.
			allowServiceStart=true;
			String serviceStatus=prefsManager.getPreference("ServiceStatus");
			// A service recorded as "on" is stopped, since this screen is in front again.
			if (serviceStatus!=null && serviceStatus.equalsIgnoreCase("on")) {
				stopService(new Intent(this, Bgservice.class));
				prefsManager.setPreference("ServiceStatus", "off");
			}
			// Errors from picture loading, map setup or analytics are swallowed so the rest of
			// onResume still runs.
			try {
				prefsManager.loadProfilePicture(avatarMe);
				prefsManager.loadProfilePicture(bandeauAvatarMe);
				showMyFirstName();
				setupMap();
				GoogleAnalytics.getInstance(this).reportActivityStart(this);
			} catch (Exception e) {
			}
			String processtodo=prefsManager.getPreference("processtodo");
			// A pending process is handled once; it is reset to "no" below on both the normal and
			// the exception path.
			if (processtodo!=null && processtodo.equalsIgnoreCase("yes")) {
				try {
					// getExtras can be null; the resulting exception is caught below and still
					// resets "processtodo".
					final Bundle recupIntent= getIntent().getExtras();
					String process= (String) recupIntent.get("process");
					if (process != null && !process.isEmpty()) {
						if (process.equals("menuandCTA")) {
							// Redraws from the database, then opens the side menu 1000 ms later
							// through ShowMenuCtaRunnable.
							refreshMessages();
							loadContacts();
							moveCameraToLocation();
							String compteurCT="nbre de CT apres parsing "+dbManager.getFriendCount();
							Handler openSlideHandler=new Handler();
							openSlideHandler.postDelayed(new ShowMenuCtaRunnable(this), 1000);
						} else if (process.equals("fromloginorfromregister")) {
							String pendingsFrq=(String) recupIntent.get("pendingfrq");
							// Any "pendingfrq" value other than "zero" is shown as the count on
							// the request badge.
							if (!pendingsFrq.equals("zero")) {
								TextView notifFrqZero= (TextView) findViewById(R.id.notif_frq);
								notifFrqZero.setVisibility(View.VISIBLE);
								notifFrqZero.setText(pendingsFrq);
							}
							loadContacts();
							String gotWelcomed=prefsManager.getPreference("wasUserWelcomed");
							if (gotWelcomed.equalsIgnoreCase("no")) {
								try {
									int existingWelcomes=dbManager.getWelcomeCount();
									// A welcome is added only when at most one is stored. With
									// location on, CameraAnimateRunnable runs after 1500 ms;
									// otherwise a fixed welcome "w2" is inserted and the map
									// redrawn.
									if (existingWelcomes<=1) {
										if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
											Handler welcomeHandler = new Handler();
											welcomeHandler.postDelayed(new CameraAnimateRunnable(this), 1500);
										} else {
											dbManager.insertWelcome("w2", "fromLisaM1", myId, "0", "0", "40.754504", "-73.973737");
											refreshMessages();
											moveCameraToLocation();
										}
										// Set only inside this branch; with more than one stored
										// welcome the preference stays "no".
										prefsManager.setPreference("wasUserWelcomed", "yes");
									}
								} catch (Exception e) {
									String errorMessage="PROBLEME DANS LA CLASSE WELCOME MESSAGE "+e;
								}
							} else {
								refreshMessages();
								moveCameraToLocation();
							}
						} else if (process.equals("fromnotif")) {
							// Notification launch: markers and contacts are redrawn first, then
							// the push type picks the follow-up.
							refreshMessages();
							loadContacts();
							pushType=(String) recupIntent.get("differenciateurpush");
							pushLatitude=(String) recupIntent.get("latipush");
							pushLongitude=(String) recupIntent.get("lngipush");
							//si l'y a eu un like
							if (pushType.equals("like")) {
								// Stops onConnected from pulling the camera off the liked message.
								cameraFollowsMe=false;
								String xMessID=(String) recupIntent.get("MessID");
								String xToUid=(String) recupIntent.get("ToUid");
								String xlatitudeLike=pushLatitude;
								String xlongitudeLike=pushLongitude;
								// The push is the first to tell of the like: it is recorded before the card
								// reads it, and the push state is cleared so a later refresh does not zoom back.
								dbManager.markContentLiked(xMessID);
								pushType="";
								pushLatitude="";
								pushLongitude="";
								android.support.v4.app.FragmentTransaction fragTransaction=getSupportFragmentManager().beginTransaction();
								fragTransaction.a();
								Bundle args = new Bundle();
								args.putString("MessId", xMessID);
								args.putString("toId", xToUid);
								args.putString("messStatus", "1");
								args.putString("process", "frompushlike");
								Fragment fragment = new SentMessageFragment();
								fragment.setArguments(args);
								fragTransaction.add(R.id.FL_container_readmess, fragment, "FGFM");
								// Parses the saved copies, because the push fields were cleared
								// above.
								messageLatLng=new LatLng(Double.parseDouble(xlatitudeLike), Double.parseDouble(xlongitudeLike));
								moveCameraTo(messageLatLng);
								fragTransaction.commit();
							} else if (pushType.equals("simplepush") || pushType.equals("simplepushimm")) {
								//Quand on est sur qu'il n'y a pas d'autre action à faire (type : un like) on ping le tracker de la push en tant que Event
								try {
									// Sends the click as a "Notification-Click" event labelled
									// with the push's "trackertag"; failures are ignored.
									final String trackerOfNotif=(String) recupIntent.get("trackertag");
									analyticsTracker.send(new HitBuilders.EventBuilder()
									                       .setCategory("Notification-Click")
									                       .setAction("Click")
									                       .setLabel(trackerOfNotif)
									                       .build());
								} catch (Exception e) {
									String errorMessage="error is "+e;
								}
							} else if (pushType.equals("acceptedfrq")) {
								// An accepted request opens the side menu after 1000 ms.
								Handler openSlideHandler=new Handler();
								openSlideHandler.postDelayed(new ShowMenuCtaRunnable(this), 1000);
							} else {
								// Any other push type triggers a full server refresh.
								refreshFromServer();
							}
						} else if (process.equals("restorefg")) {
							// Restores a send in progress from the preferences: a sending marker
							// becomes currentMarker, following is switched off, and
							// SendMessageFragment reopens under "FGSM" with any saved recipient
							// and text.
							loadContacts();
							messageLatLng=new LatLng(Double.parseDouble(prefsManager.getPreference("messencourslat")), Double.parseDouble(prefsManager.getPreference("messencourslng")));
							MarkerOptions markerOptions=new MarkerOptions()
							.position(messageLatLng)
							.c()
							.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_sending))
							.d()
							.title(getString(R.string.mkr_snippet_newmessage));
							currentMarker=googleMap.addMarker(markerOptions);
							cameraFollowsMe=false;
							Bundle argsSend = new Bundle();
							String rechRecipID=prefsManager.getPreference("toUid");
							if (rechRecipID!=null) {
								argsSend.putString("toUid", rechRecipID);
							}
							String rechMess=prefsManager.getPreference("lemessa");
							if (rechMess!=null) {
								argsSend.putString("lemessa", rechMess);
							}
							android.support.v4.app.FragmentTransaction fragTransaction=getSupportFragmentManager().beginTransaction();
							Fragment fragment = new SendMessageFragment();
							fragment.setArguments(argsSend);
							fragTransaction.add(R.id.FL_container_readmess, fragment, "FGSM");
							moveCameraTo(messageLatLng);
							fragTransaction.commit();
							// The redraw clears only cluster items, so the restored currentMarker
							// stays on the map.
							refreshMessages();
						}
					}
					// Reset so the process runs once per launch.
					prefsManager.setPreference("processtodo", "no");
				} catch (Exception e) {
					prefsManager.setPreference("processtodo", "no");
				}
			} else {
				// With no pending process, does a local redraw now and, after 2000 ms, checks that
				// location is on.
				refreshMessages();
				moveCameraToLocation();
				loadContacts();
				Handler gpsCheckHandler=new Handler();
				// GpsCheckRunnable runs 2000 ms after resume.
				gpsCheckHandler.postDelayed(new GpsCheckRunnable(this), 2000);
			}
		}
	}
}
