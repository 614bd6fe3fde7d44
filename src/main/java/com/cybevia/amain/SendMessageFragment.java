/*
 * Composes a text or picture message to a friend. onCreateView reads the recipient uid and a draft
 * text from the arguments, fills the recipient's name and avatar from dbManager, and wires the
 * click handlers. While activity.resumeBlocked is set, onPause saves the draft, the recipient and
 * the coordinates to preferences. onResume picks up an image path stored under "pathimgencours",
 * switches to the media1 layout, and removes the key so the image is loaded only once.
 */
package com.cybevia.amain;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybevia.R;
import com.cybevia.utils.CircleImageView;

import java.util.List;

/**
 * This fragment is used for sending a message to one of your recipients in your Friends List.
 */

public final class SendMessageFragment extends Fragment{

    View rootView;
    MainActivity activity;
    CircleImageView recipientAvatar;
    EditText textMessageMedia0;
    EditText textMessageMedia1;

    /**
     * Taken once in onCreateView from activity.messageLatLng as decimal strings and reused by
     * onPause.
     */
    String latitude;
    String longitude;
    String myId;
    /**
     * Stays null unless the "toUid" argument is present.
     */
    String targetUid = null;
    String pendingMessage = null;
    String pendingImagePath = null;

    /**
     * 0 for text only; set to 1 after onResume has loaded an image, and clearInputs resets the
     * image view only in that mode.
     */
    int imageMode = 0;

    boolean sent = false;

    // Lets the user choose between camera and gallery for the picture to send
    final void showImageSourceDialog(){
        String camera = getString(R.string.settings_camera);
        String gallery = getString(R.string.settings_gallery);
        String title = getString(R.string.settings_titrealert);
        String[] items = {camera, gallery};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity.appContext, android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(title);
        // The adapter lists camera at position 0 and gallery at position 1, and
        // CameraOrGalleryDialogClick handles the item that is tapped.
        builder.setAdapter(adapter, new CameraOrGalleryDialogClick(this));
        builder.create().show();
    }

    /**
     * Stores "fromfgsm" under "fromwhereSony" only when the manufacturer is "sony" in any letter
     * case; other devices store nothing.
     */
    final void markSonyOrigin(){
        if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
            activity.prefsManager.setPreference("fromwhereSony", "fromfgsm");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fg_sendmess, container, false);

        textMessageMedia0 = (EditText) rootView.findViewById(R.id.media0_textmessage);
        textMessageMedia1 = (EditText) rootView.findViewById(R.id.media1_textmessage);

        activity = (MainActivity)getActivity();
        textMessageMedia0.setTypeface(activity.lightTypeface);
        textMessageMedia1.setTypeface(activity.lightTypeface);

        TextView descDestinationView = (TextView)rootView.findViewById(R.id.sendmess_desc_destinataire);
        descDestinationView.setTypeface(activity.lightTypeface);
        recipientAvatar = (CircleImageView) rootView.findViewById(R.id.activitymain_chose_destinataire);
        latitude = String.valueOf(activity.messageLatLng.latitude);
        longitude = String.valueOf(activity.messageLatLng.longitude);
        myId = activity.myId;

        // Arguments are optional, and a missing bundle or key leaves targetUid and pendingMessage
        // null.
        Bundle bundle =getArguments();
        if (bundle != null){
            if(bundle.getString("toUid")!= null){
                targetUid = bundle.getString("toUid");
                // The list is read with index 0 as the name and index 1 as the picture URL, so it
                // must hold at least two entries.
                List<String> friend = activity.dbManager.getFriendNameAndPic(targetUid);
                descDestinationView.setText(getText(R.string.sendmess_to) + " " + friend.get(0));
                activity.imageLoader.displayImage(friend.get(1), recipientAvatar);
            }
            if (bundle.getString("lemessa") != null){
                pendingMessage = bundle.getString("lemessa");
            }
        }

        Tracker tracker = activity.analyticsTracker;
        tracker.setScreenName("FG_SendMessage");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        recipientAvatar.setOnClickListener(new RecipientListClick(this, descDestinationView));
        TextView sendTextView = (TextView)rootView.findViewById(R.id.tv_send);
        sendTextView.setTypeface(activity.lightTypeface);
        sendTextView.setOnClickListener(new SendMessageClick(this));

        ImageView photoButton = (ImageView) rootView.findViewById(R.id.bt_gotomediatype1);
        photoButton.setOnClickListener(new PhotoButtonClick(this));

        return rootView;
    }

    public final void closeMessage(){
        activity.closeFragment("FGSM");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumeBlocked is cleared on every resume, so onPause and onDestroy save state only if
        // something sets it again before they run.
        activity.resumeBlocked = false;

        String potentialImgActionPath =  activity.prefsManager.getPreference("pathimgencours");

        // The key is present only after an image was picked; when it is null the screen stays in
        // text mode.
        if (potentialImgActionPath != null){
            pendingImagePath = potentialImgActionPath;
            activity.rubanBasNeedsReset = true;
            // The draft text is copied only if it is longer than one character: "ok" is copied,
            // "a" is not.
            if (pendingMessage != null && pendingMessage.length() > 1) {
                textMessageMedia1.setText(pendingMessage);
            }
            textMessageMedia0.setVisibility(View.GONE);
            RelativeLayout mediaType1 = (RelativeLayout) rootView.findViewById(R.id.sendmess_mediatype1);
            mediaType1.setVisibility(View.VISIBLE);
            View rubanBas = activity.findViewById(R.id.rubanbas);
            rubanBas.requestLayout();
            // The height is set right after requestLayout, which only schedules a layout pass, so
            // the pass still applies the new 25 dp height.
            rubanBas.getLayoutParams().height = activity.prefsManager.dpToPx(25);
            ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.sendmess_scroll);
            scrollView.requestLayout();
            scrollView.getLayoutParams().height = activity.prefsManager.dpToPx(370);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.sendmess_img);
            activity.imageLoader.displayImage("file://" + pendingImagePath, imageView);
            imageMode = 1;
            // The key is removed so a later resume does not load the same image again; commit
            // writes it synchronously.
            PreferenceManager.getDefaultSharedPreferences(activity.appContext).edit().remove("pathimgencours").commit();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // State is saved only while resumeBlocked is set. The text is kept only if it is longer
        // than two characters: "hey" is saved, "hi" is not.
        if (activity.resumeBlocked){
            if(textMessageMedia0.getText().toString().length()>2){
                pendingMessage = textMessageMedia0.getText().toString();
                activity.prefsManager.setPreference("lemessa", pendingMessage);
            }
            if(targetUid != null){
                activity.prefsManager.setPreference("toUid", targetUid);
            }
            // The coordinates are saved in every blocked pause, even when there is no text or
            // recipient.
            activity.prefsManager.setPreference("messencourslat", latitude);
            activity.prefsManager.setPreference("messencourslng", longitude);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Writes "yes" under "wasFGSMdestroyed" only when the fragment is destroyed while
        // resumeBlocked is set.
        if (activity.resumeBlocked){
            activity.prefsManager.setPreference("wasFGSMdestroyed", "yes");
        }
    }

    public final void clearInputs (){
        // A background resource of 0 removes the avatar's background.
        recipientAvatar.setBackgroundResource(0);
        textMessageMedia0.getText().clear();
        textMessageMedia1.getText().clear();

        if (imageMode == 1) {
            ImageView imgPressedView = (ImageView) rootView.findViewById(R.id.sendmess_img);
            imgPressedView.setBackgroundResource(0);
        }
    }
}// end of sendmess fragment
