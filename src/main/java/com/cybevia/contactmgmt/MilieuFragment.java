/*
 * Middle page of the contact pager: it inflates its layout, applies the Raleway font to the prompt
 * text and makes the address-book image open GetCarnetAdresse through GoCarnetClickListener.
 */
package com.cybevia.contactmgmt;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevia.R;

public class MilieuFragment extends Fragment {


	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		// Inflate the layout
		final View rootView = inflater.inflate(R.layout.page_milieu_layout, container, false);
		// type de la font
		final Typeface tf  =  Typeface.createFromAsset(getActivity().getAssets(), "ralewayregular.ttf");
		final TextView phrase = (TextView) rootView.findViewById(R.id.phrasecta);
		phrase.setTypeface(tf);


		final ImageView ivGecarnet = (ImageView) rootView.findViewById(R.id.iv_gocarnet);
		ivGecarnet.setOnClickListener(new GoCarnetClickListener(this));


		// The caller attaches the returned view; inflate was given false so the view is not added
		// to the container twice.
		return rootView;
	}



}
