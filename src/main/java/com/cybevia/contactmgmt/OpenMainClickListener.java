/*
 * Click listener on the contact-added dialog that sets the processtodo preference to yes, closes
 * the dialog, and opens MainActivity with the menuandCTA process extra before finishing the SMS
 * activity.
 */
package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cybevia.amain.MainActivity;

final class OpenMainClickListener implements View.OnClickListener {
final SendSMSActivity activity;
private final Dialog dialog;

OpenMainClickListener(final SendSMSActivity activity, final Dialog dialog) {
						 				   this.activity=activity;
						 				   this.dialog=dialog;
						 		   }

@Override
public final void onClick(final View v) {
    activity.preferences.setPreference("processtodo", "yes"); // traiter la suite de la commande une fois sur le main
    dialog.dismiss();
    final Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("process", "menuandCTA");
    // CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
    // stacking a new copy on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);

    activity.finish();

}
}
