package com.cybevia.amain;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybevia.R;
import com.cybevia.utils.CircleImageView;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ProgressWheel;

/**
 * Used for viewing a Welcome message.
 *
 */

public final class WelcomeMessageFragment extends Fragment {

    TextView messageView;
    TextView statusView;
    View rootView;
    ImageView heartView;
    MainActivity activity;
    DatabaseHelper messageStore;

    String mediaType;
    String welcomeId;
    String likeState;

    boolean deleteOpen = false;
    boolean photoHidden = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fg_messtome, container, false);

        messageView = (TextView) rootView.findViewById(R.id.tome_mediatype0_messtome);
        statusView = (TextView)rootView.findViewById(R.id.tome_tv_messstatus);
        TextView descDestinataireView = (TextView)rootView.findViewById(R.id.tome_desc_destinataire);
        CircleImageView avatarView = (CircleImageView)rootView.findViewById(R.id.tome_civ_emetteur);
        heartView = (ImageView) rootView.findViewById(R.id.tome_iv_likeimg);
        heartView.setVisibility(View.INVISIBLE);

        ProgressWheel progressWheel = (ProgressWheel)rootView.findViewById(R.id.tome_progress_wheel);
        progressWheel.setVisibility(View.GONE);

        activity = (MainActivity)getActivity();

        Tracker tracker = activity.analyticsTracker;
        messageStore = DatabaseHelper.getInstance(activity.appContext);

        descDestinataireView.setTypeface(activity.lightTypeface);

        // mediaType is set only when "attribut" is "fromLisaM0" or "fromLisaM1", ignoring case.
        // With no bundle, or any other value, mediaType stays null and the check below throws.
        Bundle bundle = getArguments();
        if (bundle != null){
            String sender = bundle.getString("attribut");
            if(sender.equalsIgnoreCase("fromLisaM0")){
                welcomeId = "w1";
                mediaType = "media0";
            }else if(sender.equalsIgnoreCase("fromLisaM1")){
                welcomeId = "w2";
                mediaType = "media1";
            }

        }

        // The photo variant shrinks the activity's bottom strip to 25dp and sets
        // rubanBasNeedsReset so the activity knows to restore it later.
        if (mediaType.equalsIgnoreCase("media1")){
            activity.rubanBasNeedsReset = true;
            messageView.setVisibility(View.GONE);
            RelativeLayout welcomePhotoContainerView = (RelativeLayout)rootView.findViewById(R.id.tome_recumediatype1);
            welcomePhotoContainerView.setVisibility(View.VISIBLE);
            View rubanbas = activity.findViewById(R.id.rubanbas);
            rubanbas.requestLayout();
            rubanbas.getLayoutParams().height = activity.prefsManager.dpToPx(25);

            ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.tome_scroll);
            scrollView.requestLayout();
            scrollView.getLayoutParams().height = activity.prefsManager.dpToPx(370);

            ImageView welcomeImageView = (ImageView)rootView.findViewById(R.id.tome_iv_imgrecu);
            welcomeImageView.setBackgroundResource(R.drawable.welcomepic);

            final TextView welcomePhotoText = (TextView) rootView.findViewById(R.id.tome_mediatype1_messtome);
            welcomePhotoText.setVisibility(View.INVISIBLE);
            welcomePhotoText.setTypeface(activity.lightTypeface);
            welcomePhotoText.setText(getString(R.string.welcome_message2));

            // The caption starts invisible and fades in after 1200 ms.
            Handler waitBeforePhotoPlay = new Handler();
            waitBeforePhotoPlay.postDelayed(new FadeInRunnable(this, welcomePhotoText), 1200);

            // Tapping the photo toggles the caption between faded in and faded out.
            welcomeImageView.setOnClickListener(new PhotoToggleClickListener(this, welcomePhotoText));
            tracker.setScreenName("Welcome Photo");
            tracker.send(new HitBuilders.AppViewBuilder().build());

        }else {
            messageView.setTextSize(15);
            messageView.setTypeface(activity.lightTypeface);
            int widthInDp = 310;
            // Converts dp to px with rounding. For example, 310dp at density 2.0 gives (int)(620 +
            // 0.5) = 620 px.
            int widthInPixels = (int)(widthInDp * getActivity().getApplicationContext().getResources().getDisplayMetrics
                    ().density + 0.5f);
            messageView.setWidth(widthInPixels);
            messageView.setText(Html.fromHtml(getString(R.string.welcome_message)));
            messageView.setMovementMethod(new ScrollingMovementMethod());
            tracker.setScreenName("Welcome Text");
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }


        descDestinataireView.setText(getText(R.string.fg_messtome_from)+" "+getText(R.string.welcome_from));
        avatarView.setImageResource(R.drawable.welcomeavatar);
        statusView.setText(getResources().getString(R.string.fg_getmesstome_status0));
        heartView.setVisibility(View.VISIBLE);

        // A stored value of "0" means not liked, and any other value counts as liked.
        likeState = messageStore.getWelcomeLiked(welcomeId);
        if (likeState.equalsIgnoreCase("0")){
            heartView.setBackgroundResource(R.drawable.ic_pinkheart_stroke);
        }else{
            heartView.setBackgroundResource(R.drawable.ic_pinkheart_fill);
        }

        heartView.setOnClickListener(new LikeClickListener(this));

        TextView closeView = (TextView)rootView.findViewById(R.id.tome_tv_close);
        closeView.setOnClickListener(new CloseClickListener(this));

        LinearLayout moreView = (LinearLayout)rootView.findViewById(R.id.tome_moreoptions);
        moreView.setOnClickListener(new MoreOptionsClickListener(this));

        // The message is marked read every time the view is created, not only the first time.
        messageStore.markWelcomeRead(welcomeId);

        return rootView;
    }

    /**
     * Asks for confirmation before deleting the welcome message. Only the OK button deletes it.
     */
    public final void showDeleteDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.customalert_register);
        dialog.setTitle(getActivity().getResources().getString(R.string.del_ad_titre));

        // set the custom dialog components - text and buttons
        final TextView text = (TextView) dialog.findViewById(R.id.tv_alertdialog_consigne);
        text.setText(getActivity().getResources().getString(R.string.del_ad_text));
        final TextView dialogButtonOK = (TextView) dialog.findViewById(R.id.dialogButtonOK1);
        final TextView dialogButtonCANCEL = (TextView) dialog.findViewById(R.id.dialogButtonOK2);

        // if button is clicked, close the custom dialog
        dialogButtonOK.setOnClickListener(new DeleteConfirmClickListener(this, dialog));
        dialogButtonCANCEL.setOnClickListener(new DeleteCancelClickListener(this, dialog));

        dialog.show();
    }
}
