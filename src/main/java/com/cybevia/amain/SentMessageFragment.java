/*
 * Shows the card for a message the user sent: the recipient's name and avatar, the content by
 * media type (text, image with optional caption, or pensee), the like status and the read status,
 * plus close and delete controls. onCreateView reads the message and recipient ids from its
 * arguments, looks both up in DatabaseHelper and wires the listeners. closeMessage and the
 * slide-out animation both close the fragment tagged "FGFM".
 */
package com.cybevia.amain;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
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

import java.util.List;

public final class SentMessageFragment extends Fragment {
   CircleImageView avatar;
   DatabaseHelper database;
   Dialog dialog;
   MainActivity activity;
   /**
    * Tracks whether the delete container is shown; DeleteOptionsToggleListener flips it together
    * with the container's visibility.
    */
   boolean deleteVisible = false;
   /**
    * Set to false when an image caption starts fading in, so it matches the caption's state when
    * the image tap listener is attached.
    */
   boolean captionFaded = false;
   TextView mediaText;
   String messageId;
   String messageStatus;
   String pendingText = "";
   String recipientId;
   TextView statusText;
   /**
    * Root of the inflated layout. Listeners and the static helpers look views up through it, so it
    * is usable only after onCreateView.
    */
   View view;
   TextView closeButton;

   /**
    * Closing always closes this card, tagged "FGFM", whichever screen opened it.
    */
   static void closeMessage(SentMessageFragment fragment) {
      fragment.activity.closeFragment("FGFM");
   }

   // Fades out the 35 dots one after another, 50 ms apart
   static void fadeOutDots(SentMessageFragment fragment) {
      // Dot views are looked up by the resource names dot1..dot35 in the com.cybevia package. A
      // missing id gives a null view and throws.
      View[] dots = new View[35];
      // The offset grows before each use, so dot 1 starts at 50 ms and dot 35 at 1750 ms.
      int offset = 0;
      for(int index = 0; index < 35; index++) {
         dots[index] = fragment.view.findViewById(fragment.getResources().getIdentifier("dot" + (index + 1), "id", "com.cybevia"));
         Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.dots_fadeout);
         animation.setFillAfter(true);
         offset += 50;
         animation.setStartOffset(offset);
         dots[index].startAnimation(animation);
         if(index == 34) {
            // Only the last dot's animation gets the listener, so its callbacks follow the end of
            // the whole sequence.
            animation.setAnimationListener(new DotsFadeListener(fragment));
         }
      }
   }

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.view = inflater.inflate(R.layout.fg_messfromme, container, false);
      this.closeButton = (TextView)this.view.findViewById(R.id.fromme_tv_close);
      this.statusText = (TextView)this.view.findViewById(R.id.fromme_tv_messstatus);
      this.avatar = (CircleImageView)this.view.findViewById(R.id.fromme_civ_destinataire);
      this.mediaText = (TextView)this.view.findViewById(R.id.fromme_tv_mediatype0);
      TextView recipientText = (TextView)this.view.findViewById(R.id.fromme_desc_destinataire);
      ScrollingMovementMethod scrolling = new ScrollingMovementMethod();
      this.mediaText.setMovementMethod(scrolling);
      // The activity must be taken first because the database, tracker, typefaces and image loader
      // below all come from it.
      this.activity = (MainActivity)this.getActivity();
      this.database = DatabaseHelper.getInstance(this.activity.appContext);
      Tracker tracker = this.activity.analyticsTracker;
      tracker.setScreenName("FG_GetMessFromMe");
      // Each time the view is created, one screen view is reported to the analytics tracker.
      tracker.send(new HitBuilders.AppViewBuilder().build());
      this.mediaText.setTypeface(this.activity.regularTypeface);
      recipientText.setTypeface(this.activity.lightTypeface);
      this.closeButton.setTypeface(this.activity.lightTypeface);
      Bundle arguments = this.getArguments();
      // Without arguments the ids stay null, and the lookups below receive null.
      if(arguments != null) {
         this.messageId = arguments.getString("MessId");
         this.recipientId = arguments.getString("toId");
         this.messageStatus = arguments.getString("messStatus");

         try {
            String process = arguments.getString("process");
            if(process != null) {
               process.isEmpty();
            }
         } catch (Exception e) {
            ;
         }
      }

      // Index 0 of the friend row is the display name, and index 1 is the picture URL passed to
      // the image loader.
      List friend = this.database.getFriendNameAndPic(this.recipientId);
      String recipientName = (String)friend.get(0);
      String sentTo = this.getText(R.string.fg_messsentto) + " " + recipientName;
      recipientText.setText(sentTo);
      this.activity.imageLoader.displayImage((String) friend.get(1), this.avatar);
      // The content row is read by position: 1 is the media type, 2 the text, 3 the image URL and
      // 4 the liked flag.
      List content = this.database.getContentByMessId(this.messageId);
      String mediaType = (String) content.get(1);
      // Media types other than "0", "1" or "2" change none of the media views.
      if(mediaType.equalsIgnoreCase("0")) {
         this.mediaText.setText((CharSequence)content.get(2));
      } else if(mediaType.equalsIgnoreCase("1")) {
         String text = (String) content.get(2);
         String imageUrl = (String) content.get(3);
         this.activity.rubanBasNeedsReset = true;
         this.mediaText.setVisibility(View.GONE);
         TextView captionText = (TextView)this.view.findViewById(R.id.fromme_mediatype1_messfromme);
         RelativeLayout imageContainer = (RelativeLayout)this.view.findViewById(R.id.fromme_container_mediatype1);
         imageContainer.setVisibility(View.VISIBLE);
         ImageView image = (ImageView)this.view.findViewById(R.id.fromme_iv_imgenvoi);
         ProgressWheel wheel = (ProgressWheel)this.view.findViewById(R.id.fromme_progress_wheel);
         // The progress wheel is handed to the loading callback together with this fragment.
         ProgressCallback listener = new ProgressCallback(this, wheel);
         this.activity.imageLoader.displayImage(imageUrl, image, listener);
         // An empty caption makes the caption view INVISIBLE, so it keeps its space, and no tap
         // listener is set on the image.
         if(text.length() > 0) {
            captionText.setText(text);
            captionText.setTypeface(this.activity.regularTypeface);
            ScrollingMovementMethod scrollingEnabled = new ScrollingMovementMethod();
            captionText.setMovementMethod(scrollingEnabled);
            Animation animation = AnimationUtils.loadAnimation(this.activity.appContext, R.anim.fade_in_img);
            animation.setFillAfter(true);
            captionText.startAnimation(animation);
            this.captionFaded = false;
            this.view.findViewById(R.id.fromme_iv_imgenvoi).setOnClickListener(new FadeToggleClickListener(this, captionText));
         } else {
            captionText.setVisibility(View.INVISIBLE);
         }
      } else if(mediaType.equalsIgnoreCase("2")) {
         LinearLayout textContainer = (LinearLayout)this.view.findViewById(R.id.fromme_container_mediatype0et1);
         textContainer.setVisibility(View.GONE);
         ScrollView scroll = (ScrollView)this.view.findViewById(R.id.fromme_scroll);
         scroll.requestLayout();
         // For pensee messages the scroll view's height is set to 380 dp, converted to pixels.
         ViewGroup.LayoutParams scrollParams = scroll.getLayoutParams();
         scrollParams.height = this.activity.prefsManager.dpToPx(380);
         LinearLayout penseeContainer = (LinearLayout)this.view.findViewById(R.id.fromme_container_mediatype2);
         penseeContainer.setVisibility(View.VISIBLE);
         CircleImageView myAvatar = (CircleImageView)this.view.findViewById(R.id.include_pensee_avatarme);
         this.activity.prefsManager.loadProfilePicture(myAvatar);
         AnimateClickListener avatarListener = new AnimateClickListener(this);
         myAvatar.setOnClickListener(avatarListener);
         TextView penseeText = (TextView)this.view.findViewById(R.id.fromme_tv_penseeenvoyee);
         // The recap line reads pensee_recap, the recipient name, then pensee_ici, separated by
         // spaces.
         String recap = this.getText(R.string.pensee_recap) + " " + recipientName + " " + this.getText(R.string.pensee_ici);
         penseeText.setText(recap);
         penseeText.setTypeface(this.activity.regularTypeface);
         Handler handler = new Handler();
         SlideUpRunnable delayed = new SlideUpRunnable(this);
         // The Handler is created on the UI thread here, so SlideUpRunnable runs once on that
         // thread 2100 ms after the card is built.
         long delay = 2100L;
         handler.postDelayed(delayed, delay);
      }

      TextView likeStatus = (TextView)this.view.findViewById(R.id.fromme_tv_likestatus);
      ImageView likeImage = (ImageView)this.view.findViewById(R.id.fromme_iv_likeimg);
      String liked = (String) content.get(4);
      // Any liked value other than "0" is shown as liked.
      if(liked.equalsIgnoreCase("0")) {
         likeImage.setBackgroundResource(R.drawable.ic_yellowheart_stroke);
         String notLikedText = recipientName + " " + this.getString(R.string.fg_messfromme_notliked);
         likeStatus.setText(notLikedText);
      } else {
         likeImage.setBackgroundResource(R.drawable.ic_yellowheart_fill);
         String likedText = recipientName + " " + this.getString(R.string.fg_messfromme_liked);
         likeStatus.setText(likedText);
      }

      this.activity.googleMap.getUiSettings().a(false);
      // A status other than "1" or "0" leaves the status text as the layout set it; a null status
      // throws.
      if(this.messageStatus.equals("1")) {
         this.statusText.setText(this.getResources().getString(R.string.fg_getmessfromme_status1));
      } else if(this.messageStatus.equals("0")) {
         this.statusText.setText(this.getResources().getString(R.string.fg_getmessfromme_status0));
      }

      CloseMessageClickListener closeListener = new CloseMessageClickListener(this);
      this.closeButton.setOnClickListener(closeListener);
      LinearLayout moreOptions = (LinearLayout)this.view.findViewById(R.id.fromme_moreoptions);
      DeleteOptionsToggleListener optionsListener = new DeleteOptionsToggleListener(this);
      moreOptions.setOnClickListener(optionsListener);
      return this.view;
   }

   /**
    * Builds the confirmation dialog on the registration alert layout; both button listeners
    * receive the dialog along with this fragment.
    */
   public final void showDeleteDialog() {
      Dialog deleteDialog = new Dialog(this.activity);
      deleteDialog.setContentView(R.layout.customalert_register);
      String title = this.getActivity().getResources().getString(R.string.del_ad_titre);
      deleteDialog.setTitle(title);
      TextView message = (TextView)deleteDialog.findViewById(R.id.tv_alertdialog_consigne);
      String text = this.getActivity().getResources().getString(R.string.del_ad_text);
      message.setText(text);
      TextView firstButton = (TextView)deleteDialog.findViewById(R.id.dialogButtonOK1);
      ConfirmDeleteClickListener firstListener = new ConfirmDeleteClickListener(this, deleteDialog);
      firstButton.setOnClickListener(firstListener);
      TextView secondButton = (TextView)deleteDialog.findViewById(R.id.dialogButtonOK2);
      CancelDialogClickListener secondListener = new CancelDialogClickListener(this, deleteDialog);
      secondButton.setOnClickListener(secondListener);
      deleteDialog.show();
   }

   // After a successful delete the card slides out of sight, then closes as closeMessage does.
   final void animateMessageOut() {
      // Moves the view down by its own height over 500 ms. fillAfter keeps it there until the
      // close, posted after the same 500 ms, removes the card.
      TranslateAnimation out = new TranslateAnimation(0, 0, 0, this.view.getHeight());
      out.setDuration(500);
      out.setFillAfter(true);
      this.view.startAnimation(out);
      new Handler().postDelayed(new Runnable() {
         public void run() {
            closeMessage(SentMessageFragment.this);
         }
      }, 500L);
   }
}
