/*
 * Builds the welcome message view that Tuto shows after its welcome marker's info window is
 * tapped. It fills the shared message layout with fixed welcome texts and an avatar, hides the
 * progress wheel and the extra options, and sets the heart icon from the stored like state of
 * message "w1". It also reports a screen view to the analytics tracker and marks the message read.
 * The host must be Tuto: the fragment uses its typeface, tracker and userData and clears its
 * welcomeClosed flag.
 */
package com.cybevia.intro;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybevia.R;
import com.cybevia.utils.CircleImageView;
import com.cybevia.utils.ProgressWheel;

public final class TutoWelcomeFragment extends Fragment {
	
	View rootView;
	/**
	 * Set in onCreateView; the cast fails if the host activity is not Tuto.
	 */
	Tuto tutoActivity;
	TextView mediaTypeView;
	TextView statusView;
	
	ImageView likeIcon;
	
	boolean isPending = false;
	boolean isDismissed = false;

	String likeStatus;

	/**
	 * Lets helper listeners close the message through the host activity; tutoActivity must already
	 * be set, which onCreateView does.
	 */
	static void closeWelcomeMessage(TutoWelcomeFragment fragment) {
		fragment.tutoActivity.closeWelcomeMessage();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{

		rootView = inflater.inflate(R.layout.fg_messtome, container, false);
		mediaTypeView = (TextView)rootView.findViewById(R.id.tome_mediatype0_messtome);
		
		TextView from = (TextView) rootView.findViewById(R.id.tome_desc_destinataire);		
		statusView =  (TextView) rootView.findViewById(R.id.tome_tv_messstatus);
		
		CircleImageView profilePic = (CircleImageView) rootView.findViewById(R.id.tome_civ_emetteur);
		
		ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(R.id.tome_progress_wheel);
		progressWheel.setVisibility(View.GONE);
		
		likeIcon = (ImageView)rootView.findViewById(R.id.tome_iv_likeimg);
		likeIcon.setVisibility(View.INVISIBLE);
		
	    this.tutoActivity = (Tuto)getActivity();
	    tutoActivity.welcomeClosed = false;
	    
		from.setTypeface(tutoActivity.typeface);
			
		mediaTypeView.setTextSize(15);
		mediaTypeView.setTypeface(tutoActivity.typeface);
		
		// Converting dp to pixel
		Resources resources = getActivity().getApplicationContext().getResources();
		// Converts 310 dp to pixels with rounding: at density 2.0 this is (int)(620 + 0.5) = 620,
		// and at 1.5 it is (int)(465 + 0.5) = 465.
		int px = (int) (resources.getDisplayMetrics().density * 310.0F + 0.5F);
		mediaTypeView.setWidth(px);
				
		String welcomemessageTxt = this.getString(R.string.welcome_message);
		mediaTypeView.setText(Html.fromHtml(welcomemessageTxt));
		// A scrolling movement method lets a long welcome text scroll inside the fixed-width view.
		mediaTypeView.setMovementMethod(new ScrollingMovementMethod());
		
		Tracker tracker = this.tutoActivity.tracker; 
		tracker.setScreenName("MessWecomeFromTuto");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		from.setText(getText(R.string.fg_messtome_from)+ " "+ getText(R.string.welcome_from));
		profilePic.setImageResource(R.drawable.welcomeavatar);			 
		
		statusView.setText(this.getResources().getString(R.string.fg_getmesstome_status0));
		
		likeIcon.setVisibility(View.VISIBLE);
		// The value read for "w1" picks the icon: "0", in any letter case, shows the outline
		// heart, and any other value shows the filled one.
		likeStatus = this.tutoActivity.userData.getWelcomeLiked("w1");	
		
		if(likeStatus.equalsIgnoreCase("0"))
		{
			likeIcon.setBackgroundResource(R.drawable.ic_pinkheart_stroke);
		}
		else
		{
			likeIcon.setBackgroundResource(R.drawable.ic_pinkheart_fill);
		}
			
		likeIcon.setOnClickListener(new LikeClickListener(this));

		TextView closebtn = (TextView) rootView.findViewById(R.id.tome_tv_close);
		closebtn.setOnClickListener(new CloseWelcomeClickListener(this));

		LinearLayout moreOptionDialog = (LinearLayout) rootView.findViewById(R.id.tome_moreoptions);
		moreOptionDialog.setVisibility(View.INVISIBLE);
		
		// Opening the fragment marks the welcome message read, which fits the read icon that
		// closeWelcomeMessage uses afterwards.
		this.tutoActivity.userData.markWelcomeRead("w1");
		
		return rootView;
	}
}
