/*
 * Hosts the contact-management screen: a three-page pager (contact list, middle page, friend
 * requests), title labels that jump between pages, and the user's own avatar. The first page shown
 * is chosen from the launching intent's processPush extra, so other screens can open it on the
 * contact list or on the requests page.
 */
package com.cybevia.contactmgmt;

import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cybevia.R;
import com.cybevia.utils.CircleImageView;

import java.util.List;
import java.util.Vector;

public class ContactMgmt extends FragmentActivity {

	ViewPager viewPager;
	private PagerAdapter pageAdapter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.viewpager);


		// The order of the pages fixes the pager indexes: 0 is the contact list, 1 the middle page
		// and 2 the friend requests; the setCurrentItem calls below rely on this order.
		final List fragments = new Vector();

		// pass the fragments of my tabs to the pager adapter
		fragments.add(Fragment.instantiate(this, ContactListFragment.class.getName()));
		fragments.add(Fragment.instantiate(this, MilieuFragment.class.getName()));  
		fragments.add(Fragment.instantiate(this, FriendRequestsFragment.class.getName()));  
		pageAdapter =  new TabsPagerAdapter(super.getSupportFragmentManager(), fragments);  

		// attach the adapter to the view pager
		viewPager = ((ViewPager) super.findViewById(R.id.viewpager_ctmgmt));
		viewPager.setAdapter(pageAdapter);
		// With two offscreen pages allowed and only three pages, all three fragments stay alive
		// whichever page is shown.
		viewPager.setOffscreenPageLimit(2);


		// fonts
		final Typeface tf  =  Typeface.createFromAsset(getAssets(), "ralewayregular.ttf");
		final TextView monttcontacts = (TextView) findViewById(R.id.maincontacts_tv_titrmoncercle);
		monttcontacts.setTypeface(tf);
		monttcontacts.setOnClickListener(new MyCircleClickListener(this));



		final TextView afficherajoutcttes = (TextView)findViewById(R.id.maincontacts_tv_titreajouter);
		afficherajoutcttes.setTypeface(tf);
		afficherajoutcttes.setOnClickListener(new OpenAddPageListener(this));

		final TextView afficherdemandes = (TextView)findViewById(R.id.maincontacts_tv_titredemandes);
		afficherdemandes.setTypeface(tf);
		afficherdemandes.setOnClickListener(new OpenRequestsPageListener(this));

		final ImageLoader imageLoader = ImageLoader.getInstance();

		final CircleImageView myPic = (CircleImageView) findViewById(R.id.ctmgtvp_avatarme);
		final String myPicUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("profilepicurl", null);
		// A URL containing defaultavatar uses the bundled drawable instead of loading an image
		// over the network.
		if (myPicUrl.contains("defaultavatar")){
			myPic.setImageResource(R.drawable.defaultavatar);
		}
		else {
			imageLoader.displayImage(myPicUrl, myPic);
		}


		// open a specific tab if there's a message
		final Bundle extras = getIntent().getExtras();
		// Example: processPush requestpending opens page 2, and refreshafterdelete (sent by
		// DeleteContactTask) opens page 0; any other value, a missing extra or no extras at all
		// opens the middle page 1.
		if (extras!=null) {
			final String processPush = (String) extras.get("processPush");
			if (processPush!=null && processPush.equals("requestpending")) {
				viewPager.setCurrentItem(2);
			}
			else if (processPush!=null && processPush.equals("refreshafterdelete")) {
				viewPager.setCurrentItem(0);
			}
			else {
				viewPager.setCurrentItem(1);  
			}
		}
		else {
			viewPager.setCurrentItem(1);  
		}

	}

}
