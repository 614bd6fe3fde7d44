/*
 * Click listener that opens the address-book screen, GetCarnetAdresse, started through the hosting
 * fragment.
 */
package com.cybevia.contactmgmt;

import android.content.Intent;
import android.view.View;

final class GoCarnetClickListener  implements View.OnClickListener {
	final MilieuFragment fragment;

	GoCarnetClickListener(final MilieuFragment fragment){
												   this.fragment=fragment;
										  }


	@Override
	public final void onClick(final View view) {
		final Intent i = new Intent(fragment.getActivity(), GetCarnetAdresse.class);
		fragment.startActivity(i); 

	}
}
