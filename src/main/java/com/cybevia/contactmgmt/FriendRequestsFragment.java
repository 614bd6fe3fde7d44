package com.cybevia.contactmgmt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybevia.R;

import java.util.ArrayList;

public class FriendRequestsFragment extends Fragment {
	
	Context context;
	View rootView;
	/**
	 * Shared with FetchInvitesTask, which clears and refills it, and passed to every
	 * FriendRequestAdapter it creates.
	 */
	ArrayList requests=new ArrayList();
	ListView listView;	
	ImageView refreshButton;
	TextView emptyView;
	/**
	 * Scratch fields that FetchInvitesTask writes while it reads each row.
	 */
	String requestId,requesterName,pictureUrl;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.page_droite_layout, container, false);
		// context is set here, so tasks and listeners that read it must run after onCreateView.
		context = getActivity();
		
		emptyView = (TextView) rootView.findViewById(R.id.friendrequest_tv_default);
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "ralewayregular.ttf");
		emptyView.setTypeface(typeface);
		refreshButton = (ImageView) rootView.findViewById(R.id.iv_refresh);	

		SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		String refreshTodo = sharedpreferences.getString("todo_PageDroiteFG", null);
		
		if (refreshTodo != null){
			if(refreshTodo.equalsIgnoreCase("refreshFrq")){
				
				// The Handler is created on the UI thread and posts there, and the preference is
				// reset only when the runnable actually runs.
				new Handler().postDelayed(new ResetPendingRunnable(this), 800);
			}			
		}
		
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		
		return rootView;
	}	
	
	public final void startRefreshAnimation(){
		
		Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate_fadeout);
		// With fill-after off, the icon returns to its starting state when the animation ends.
		rotation.setFillAfter(false);
		refreshButton.startAnimation(rotation);
		rotation.setAnimationListener(new RefreshAnimationListener(this));		
		
	}
	
	public static void savePreference(String key, String value, Context context){
		// SAVE INTO SHARED_PREF
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes the change synchronously before returning.
		editor.commit();				
	}
}
