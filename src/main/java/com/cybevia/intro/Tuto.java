/*
 * Two-step map tutorial shown after registration. onCreate reads the pending friend request count,
 * places the map at a fixed starting camera, builds a Google API client for location updates, and
 * attaches the next, finish and mockup handlers. The next button leads to showSecondStep, which
 * places a welcome marker either just above the last known position or at a fixed fallback point.
 * Tapping that marker's info window opens TutoWelcomeFragment, and closing the fragment calls
 * closeWelcomeMessage. mapPosition, welcomeMarker and lastLocation are shared with the helper
 * callbacks.
 */
package com.cybevia.intro;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cybevia.R;
import com.cybevia.utils.Analytics;
import com.cybevia.utils.CircleImageView;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;
import com.cybevia.utils.TrackerType;

public class Tuto extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,GoogleMap.OnInfoWindowClickListener {

	/**
	 * Pending friend request count from registration; TutoFinishListener passes it on unchanged to
	 * MainActivity.
	 */
	String pendingFrq;

	public GoogleMap map;

	ServerClient prefs;
	DatabaseHelper userData;
	Tracker tracker;

	LocationManager locationManager;

	private GoogleApiClient apiClient;
	private LocationRequest locationRequest;
	/**
	 * Latest fix from the fused provider, replaced on every location change; while it is null,
	 * showSecondStep uses the fixed fallback point.
	 */
	public Location lastLocation;

	/**
	 * mapPosition is the welcome marker's position. onConnected's fallback, showSecondStep or
	 * WelcomeMapCallback sets it; closeWelcomeMessage and onInfoWindowClick read it.
	 */
	LatLng cameraTarget, mapPosition;

	Marker welcomeMarker;
	/**
	 * Static so TutoNextListener can reach it without an instance; removeNewMessageMarker needs it
	 * to be non-null.
	 */
	static Marker newMessageMarker = null;
	Context appContext;

	LinearLayout container;
	TextView nextButton, finishButton;

	/**
	 * TutoWelcomeFragment clears this when it builds its view, and closeWelcomeMessage sets it
	 * back.
	 */
	boolean welcomeClosed = true;

	Typeface typeface;
	TextView titleView, bodyPart1View, bodyPart2View;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuto);

		// If there are no extras, pendingFrq stays null; any exception while reading them is
		// ignored.
		try {
			Bundle extras = getIntent().getExtras();

			if (extras != null) {
				pendingFrq = extras.getString("pendingfrq");
			}
		} catch (Exception e) {
		}

		prefs = new ServerClient(getApplicationContext());
		appContext = this.getApplicationContext();
		userData = DatabaseHelper.getInstance(appContext);

		Analytics application = (Analytics) getApplication();
		tracker = application.getTracker(TrackerType.APP_TRACKER);

		typeface = Typeface.createFromAsset(this.getAssets(),"ralewayregular.ttf");
		container = (LinearLayout) findViewById(R.id.tuto_container);

		titleView = (TextView) findViewById(R.id.tuto_title);
		titleView.setTypeface(typeface);

		bodyPart1View = (TextView) findViewById(R.id.tuto_bodypart1);
		bodyPart1View.setTypeface(typeface);

		bodyPart2View = (TextView) findViewById(R.id.tuto_bodypart2);
		bodyPart2View.setTypeface(typeface);
		
		this.apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		// Location updates are requested every 6000 ms, with the same fastest interval.
		this.locationRequest = LocationRequest.create().b().setInterval(6000L).setFastestInterval(6000L);
		this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		// map is null in a fresh onCreate; if the fragment returns no map, listener setup and the
		// initial camera move are skipped.
		if (map == null) 	
		{
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			if (map != null) 
			{
				map.c();
				map.getUiSettings().a();
				map.getUiSettings().b();
				map.getUiSettings().c();
				map.setOnInfoWindowClickListener(this);
				map.setOnMapClickListener(new MapClickListener(this));
			}
		}

		// Fixed starting view at zoom 16 with an 80 degree tilt, used before any location is
		// known.
		cameraTarget = new LatLng(40.763019, -73.987985);
		CameraPosition cameraPosition = new CameraPosition.Builder().target(cameraTarget).zoom(16.0f).tilt(80.0f).build();
		if (map != null) map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		
		((CircleImageView) findViewById(R.id.tuto_bandeau_avatar_me)).setImageResource(R.drawable.defaultavatar);

		nextButton = (TextView) findViewById(R.id.tuto_suivant);
		nextButton.setTypeface(typeface);
		nextButton.setOnClickListener(new TutoNextListener(this));

		finishButton = (TextView) findViewById(R.id.tuto_terminer);
		finishButton.setTypeface(typeface);
		finishButton.setOnClickListener(new TutoFinishListener(this));
		
		ImageView mockupView = (ImageView) findViewById(R.id.tuto_mk_mockup);
		View triangleView = findViewById(R.id.tuto_triangle);
		TextView snippetView = (TextView) findViewById(R.id.tuto_snippet);
		mockupView.setOnClickListener(new SnippetToggleListener(this, triangleView, snippetView));
	}
	
	/**
	 * Callers must check newMessageMarker first, as TutoNextListener does; with a null marker the
	 * remove call throws a NullPointerException.
	 */
	public static void removeNewMessageMarker() 
	{
		newMessageMarker.remove();
		newMessageMarker = null;
	}

	/**
	 * If GPS or network location is enabled and lastLocation is known, the camera zooms to that
	 * spot (zoom 15, 1300 ms) and WelcomeMapCallback adds the marker when the animation ends.
	 * Otherwise the camera animates to a fixed point (zoom 15, tilt 70), and the unread marker is
	 * added and stored at once. The texts then switch to the page 2 strings, and the finish button
	 * appears 1500 ms later.
	 */
	public final void showSecondStep() 
	{
		nextButton.setVisibility(View.GONE);
		
		CameraUpdate cameraUpdate;
		
		// A known lastLocation is not enough on its own; at least one provider must also be
		// enabled.
		final boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		final boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if ((gpsEnabled || networkEnabled) && lastLocation != null) 
		{
			LatLng latlngLoc = new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude());
			cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlngLoc, 15.0f);
			
			map.animateCamera(cameraUpdate, 1300, new WelcomeMapCallback(this));
		}
		else
		{
			this.mapPosition = new LatLng(40.753657,-73.983607);
			CameraPosition cameraPosition = new CameraPosition.Builder().target(mapPosition).zoom(15f).tilt(70.0f).build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

			welcomeMarker = this.map.addMarker(new MarkerOptions().position(mapPosition).title(this.getString(R.string.mkr_title_welcome)).c().icon(BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedunread)));
			// Records welcome message "w1" with the marker's coordinates; TutoWelcomeFragment
			// later reads its like state and marks it read.
			this.userData.insertWelcome("w1", "fromLisaM0","","0","0",String.valueOf(mapPosition.latitude),String.valueOf(mapPosition.longitude));
		}
		
		bodyPart2View.setVisibility(View.GONE);
		
		RelativeLayout snippetContainer = (RelativeLayout) this.findViewById(R.id.tuto_container_snippetsimu);
		snippetContainer.setVisibility(View.VISIBLE);
		
		titleView.setText(R.string.tuto_p2_title);
		bodyPart1View.setText(R.string.tuto_p2_bodypart1);

		Handler handler = new Handler();
		handler.postDelayed(new ShowFinishButtonRunnable(this), 1500);
	}

	/**
	 * Reached through TutoWelcomeFragment.closeWelcomeMessage. It removes the "FGWM" fragment,
	 * shows the tutorial text again, redraws the marker with the read icon at mapPosition, moves
	 * the camera back there, and shows the finish button after 1000 ms.
	 */
	public final void closeWelcomeMessage() 
	{
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.a();
        // The fragment is expected to exist, since onInfoWindowClick added it under this tag.
        Fragment welcomeFrag = fragmentManager.findFragmentByTag("FGWM");
        transaction.remove(welcomeFrag);
        transaction.commit();
         
        map.getUiSettings().a(true);
		welcomeClosed = true;

		container.setVisibility(View.VISIBLE);

		// clear removes every marker, so welcomeMarker is added again, which lets
		// onInfoWindowClick keep matching it.
		map.clear();
		welcomeMarker = map.addMarker(new MarkerOptions().position(mapPosition).title(this.getString(R.string.mkr_title_welcome))	.c().icon(BitmapDescriptorFactory.fromResource(R.drawable.mrqricon_receivedread)));
		CameraPosition cameraPosition = new CameraPosition.Builder().target(mapPosition).zoom(15f).tilt(80.0f).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		
		Handler handler = new Handler();
		handler.postDelayed(new ShowFinishButtonRunnable(this), 1000);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Connects on every resume; onConnected then reads the last location and starts updates.
		if (!this.apiClient.isConnected()) 
		{
			this.apiClient.connect();
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Updates are removed before disconnecting, and only while connected, which mirrors the
		// connect in onResume.
		if (this.apiClient.isConnected()) 
		{
			LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this);
			this.apiClient.disconnect();
		}
	}
	
	@Override
	public final void onConnected(Bundle connectionHint) 
	{
		lastLocation = LocationServices.FusedLocationApi.getLastLocation(this.apiClient);
		
		// With no last known fix, the same fallback point that showSecondStep uses is stored in
		// mapPosition.
		if(lastLocation == null)
		{
			this.mapPosition = new LatLng(40.753657,-73.983607);
		}
		
		LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this);
	}
	
	@Override
	public final void onLocationChanged(Location location) 
	{
		this.lastLocation = location;
	}

	@Override
	public final void onInfoWindowClick(Marker marker) 
	{
		// Only the welcome marker reacts. The fragment is added to the read-message container
		// under tag "FGWM" while the camera zooms to mapPosition at level 17 over 600 ms;
		// ShowReadMessageCallback then shows the container.
		if (marker.equals(welcomeMarker)) 
		{
	        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            
	        transaction.a();
	        TutoWelcomeFragment welcomeFragment = new TutoWelcomeFragment();
            transaction.add(R.id.Tuto_FL_container_readmess, welcomeFragment, "FGWM");
            
            LatLng currentPos = this.mapPosition;
            
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentPos, 17.0f);
            map.animateCamera(cameraUpdate, 600, new ShowReadMessageCallback(this));

	        transaction.commit();
		}
	}

	/**
	 * Suspension and connection failure are ignored, so lastLocation keeps its old value and
	 * showSecondStep may use the fixed point.
	 */
	@Override
	public final void onConnectionSuspended(int i) {
	}

	@Override
	public final void onConnectionFailed(ConnectionResult arg0) {
		
	}
}
