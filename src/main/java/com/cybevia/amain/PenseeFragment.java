/*
 * Builds the Pensee screen for the contact at activity.selectedContactIndex, showing both avatars
 * and a summary text. If the device is online it starts SendPenseeTask and the animation chain.
 * startAnimations posts AvatarSlideRunnable after 2100 ms, which leads on to DotsAnimationListener
 * and TubeAnimationListener. All of them read activity, rootView and avatarView from this
 * fragment, so onCreateView must have run first. SendPenseeTask reads recipientId and penseeType
 * and sets sent, and tapping the user's own avatar replays the animation.
 */
package com.cybevia.amain;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybevia.R;
import com.cybevia.utils.CircleImageView;

/**
 * This fragment is used for creating and sending a Pensee message. Pensees have no text content.
 */

public final class PenseeFragment extends Fragment{
    /**
     * Sent to the server as the message type and stored with the empty content row; fixed at 2.
     */
    final int penseeType;
    String recipientId;
    String recipientName;
    MainActivity activity;
    View rootView;
    CircleImageView avatarView;
    /**
     * Set to true by SendPenseeTask only after the server confirms the send.
     */
    boolean sent;

    public PenseeFragment(){
        penseeType = 2;
        recipientId = null;
        sent = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fg_pensee, container, false);

        // activity is assigned before the views are set up, because every later step and every
        // helper reads through it.
        activity = (MainActivity)getActivity();
        activity.hideSearchBar();

        // contactUids, contactPseudos and contactPicUrls are read at the same index, so the three
        // arrays must stay aligned.
        int pos = activity.selectedContactIndex;
        recipientId = activity.contactUids[pos];
        recipientName = activity.contactPseudos[pos];
        String tchecktoname = "todui :" + recipientId + "toname" + recipientName + " " + activity.messageLatLng.latitude;

        avatarView = (CircleImageView)rootView.findViewById(R.id.activitymain_chose_destinataire);
        activity.imageLoader.displayImage(activity.contactPicUrls[pos], avatarView);

        TextView descPenseeView = (TextView)rootView.findViewById(R.id.tv_penseeenvoyee);
        descPenseeView.setText(getText(R.string.pensee_recap)+" "+recipientName+"\r\n"+ getText(R.string.pensee_acetendroit));
        descPenseeView.setTypeface(activity.lightTypeface);

        CircleImageView meAvatar = (CircleImageView) rootView.findViewById(R.id.pensee_avatarme);
        activity.prefsManager.loadProfilePicture(meAvatar);
        meAvatar.setOnClickListener(new PenseeSendClickListener(this));

        // When offline only a toast is shown, with no task and no animation. When recipientId is
        // null, nothing is sent or animated either.
        if (activity.connectivityChecker.isOnline()){
            if (recipientId != null) {
                SendPenseeTask sendPenseeTask = new SendPenseeTask(this);
                sendPenseeTask.execute();
                // The animation starts together with the network call and does not wait for its
                // result; its first step is delayed by 2100 ms.
                startAnimations();
            }
        }else{
            Toast.makeText(activity.appContext, getString(R.string.map_activity_nointernet), Toast.LENGTH_SHORT).show();
        }

        // The screen view is reported whether or not the Pensee was sent.
        Tracker tracker = activity.analyticsTracker;
        tracker.setScreenName("FG_Pensee_AnimSent");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        return rootView;
    }

    final void startAnimations(){
        // The Handler is bound to the calling thread, so the runnable later touches the views on
        // that same thread.
        Handler waitBeforeSliding = new Handler();
        waitBeforeSliding.postDelayed(new AvatarSlideRunnable(this), 2100);
    }

    @Override
    public final void onResume() {super.onResume();}
    @Override
    public final void onPause() {super.onPause();}
    @Override
    public final void onDestroy() {super.onDestroy();}
}
