/*
 * Finish button handler for Tuto. It sets the processtodo and wasUserWelcomed preferences, opens
 * MainActivity in a new, cleared task with the process marker and the pending friend request
 * count, and closes the tutorial.
 */
package com.cybevia.intro;

import android.content.Intent;
import android.view.View;

import com.cybevia.amain.MainActivity;

final class TutoFinishListener implements View.OnClickListener {

	final Tuto tuto;

	TutoFinishListener(Tuto tuto) {
		this.tuto = tuto;
	}

	@Override
	public final void onClick(View view) {
		
		tuto.prefs.setPreference("processtodo", "yes");
		tuto.prefs.setPreference("wasUserWelcomed", "no");
						
		Intent intent = new Intent(tuto.appContext, MainActivity.class);
		intent.putExtra("process", "fromloginorfromregister");
		intent.putExtra("pendingfrq", this.tuto.pendingFrq);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		tuto.startActivity(intent);
		tuto.finish();
	}
}
