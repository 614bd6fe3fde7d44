/*
 * Fragment that shows a received message and holds, in package-private fields, the state its
 * helper listeners and tasks read and write. onCreateView binds the views, reads the message and
 * sender ids from the arguments, and starts LoadMessageTask only when online. showReceivedThought
 * and showImageMessage each lay out one kind of message. Deleting runs from the more-options
 * toggle to the delete container and on to showDeleteConfirm, and the dot fade-out ends in
 * DotsAnimationEndListener.
 */
package com.cybevia.amain;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cybevia.R;
import com.cybevia.utils.CircleImageView;
import com.cybevia.utils.NetworkChecker;
import com.cybevia.utils.ProgressWheel;

public final class ReadMessageFragment extends Fragment {
	MainActivity activity;
	/**
	 * Starts empty; DeleteMessageClickListener opens the delete confirmation only when it reads
	 * "1".
	 */
	String friendStatus = "";
	// Read status the message had when it was opened, as LoadMessageTask got it
	String messageStatus = "";
	String myId;
	String messageText;
	String messageId;
	String fromId;
	/**
	 * Passed to the image loader by showImageMessage, so it must be set before that runs.
	 */
	String imageUrl = "";
	// Views
	TextView mediaTypeText;
	TextView destinataireView;
	TextView statusText;
	TextView closeText;
	/**
	 * True while the image caption is faded out; ImageFadeToggleClickListener flips it on each
	 * click, and showImageMessage resets it after fading the caption in.
	 */
	boolean captionFaded = false;
	CircleImageView senderAvatar;
	View rootView;
	ProgressWheel progressWheel;
	Dialog dialog;
	ImageView likeImage;
	int likeState;

	/**
	 * Tracks whether the delete container is shown; ToggleDeleteClickListener flips it.
	 */
	boolean deleteVisible = false;

	/**
	 * Fades out the 35 views dot1 to dot35, staggering starts by 50 ms, so the first begins at 50
	 * ms and the last at 1750 ms. Only the last dot's animation gets DotsAnimationEndListener, so
	 * the follow-up runs once after the whole sweep. Every id must exist in rootView, because the
	 * lookup result is used unchecked.
	 */
	static void fadeOutDots(ReadMessageFragment fragment) {
		View dots[] = new View[35];
		int dotNum = 0;
		while (dotNum < 35) {
			String dotName = "dot" + (dotNum + 1);
			int resID = fragment.getResources().getIdentifier(dotName, "id",
					"com.cybevia");
			dots[dotNum] = fragment.rootView.findViewById(resID);
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(
					fragment.getActivity(), R.anim.dots_fadeout);
			fadeOutAnimation.setFillAfter(true);
			fadeOutAnimation.setStartOffset((dotNum + 1) * 50);
			dots[dotNum].startAnimation(fadeOutAnimation);
			if (dotNum == 34) {
				fadeOutAnimation.setAnimationListener(new DotsAnimationEndListener(fragment));
			}
			dotNum++;
		}
	}

	public final void closeMessage() {
		activity.closeFragment("FGTM");
	}

	/**
	 * Delete confirmation. The yes button goes to ReceivedDeleteConfirmClickListener, and the no button
	 * cancels the dialog.
	 */
	public final void showDeleteConfirm() {
		// The dialog is held in a local, so the dialog field is left as it was.
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.customalert_register);
		dialog.setTitle(getActivity().getResources().getString(
				R.string.del_ad_titre));

		TextView alertText = (TextView) dialog
				.findViewById(R.id.tv_alertdialog_consigne);
		alertText
				.setText(getActivity().getResources()
						.getString(R.string.del_ad_text));

		TextView dialogOui = (TextView) dialog
				.findViewById(R.id.dialogButtonOK1);
		dialogOui.setOnClickListener(new ReceivedDeleteConfirmClickListener(this,
				dialog));
		final TextView dialogNon = (TextView) dialog
				.findViewById(R.id.dialogButtonOK2);
		dialogNon.setOnClickListener(new ReceivedDeleteCancelClickListener(this,
				dialog));

		dialog.show();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fg_messtome, container, false);
		// Init views
		mediaTypeText = (TextView) rootView
				.findViewById(R.id.tome_mediatype0_messtome);
		statusText = (TextView) rootView.findViewById(R.id.tome_tv_messstatus);
		progressWheel = (ProgressWheel) rootView
				.findViewById(R.id.tome_progress_wheel);
		senderAvatar = (CircleImageView) rootView
				.findViewById(R.id.tome_civ_emetteur);
		closeText = (TextView) rootView.findViewById(R.id.tome_tv_close);
		likeImage = (ImageView) rootView.findViewById(R.id.tome_iv_likeimg);
		likeImage.setVisibility(View.INVISIBLE);

		// The host must be a MainActivity, or the cast throws; myId, the tracker and the typeface
		// all come from it.
		activity = (MainActivity) getActivity();
		myId = activity.myId;
		// Analytics:
		final Tracker tracker = activity.analyticsTracker;
		tracker.setScreenName("FG_GetMessToMe");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		mediaTypeText.setTypeface(activity.regularTypeface);
		closeText.setTypeface(activity.regularTypeface);
		destinataireView = (TextView) rootView
				.findViewById(R.id.tome_desc_destinataire);
		destinataireView.setTypeface(activity.regularTypeface);

		// Arguments are read before LoadMessageTask starts, so messageId and fromId are set by
		// then; without arguments both stay null.
		final Bundle arguments = this.getArguments();
		if (arguments != null) {
			messageId = arguments.getString("MessId");
			fromId = arguments.getString("fromID");
		}

		final boolean isInternetAvailable = new NetworkChecker(getActivity())
				.isOnline();
		// When offline, only a short toast appears and nothing is loaded, but the like, close and
		// more-options listeners below are still attached.
		if (isInternetAvailable) {
			new LoadMessageTask(this).execute();
		} else {
			Toast.makeText(getActivity(),
					getString(R.string.map_activity_nointernet),
					Toast.LENGTH_SHORT).show();
		}

		likeImage.setOnClickListener(new MessageLikeClickListener(this));
		closeText.setOnClickListener(new ReceivedCloseClickListener(this));
		final LinearLayout moreOptionsBtn = (LinearLayout) rootView
				.findViewById(R.id.tome_moreoptions);
		moreOptionsBtn.setOnClickListener(new ToggleDeleteClickListener(this));

		return rootView;
	}

	public final void showReceivedThought(String senderName, String avatarUrl) {
		/**
		 * Hide "normal" LL
		 */
		LinearLayout llcontainerNormal = (LinearLayout) rootView
				.findViewById(R.id.tome_container_mediatype0et1);
		llcontainerNormal.setVisibility(View.GONE);
		final ScrollView scrollView = (ScrollView) rootView
				.findViewById(R.id.tome_scroll);
		scrollView.requestLayout();
		// With the normal container gone, the scroll area is set to 380 dp, 10 dp taller than the
		// 370 dp the image callbacks use.
		scrollView.getLayoutParams().height = activity.prefsManager.dpToPx(380);
		/**
		 * Initialize "received thought" layout
		 */
		final LinearLayout penseeContainer = (LinearLayout) rootView
				.findViewById(R.id.tome_container_mediatype2);
		penseeContainer.setVisibility(View.VISIBLE);
		// senderAvatar is filled by loadProfilePicture, while the bubble avatar below loads
		// avatarUrl.
		activity.prefsManager.loadProfilePicture(senderAvatar);
		final CircleImageView avatar = (CircleImageView) rootView
				.findViewById(R.id.include_pensee_avatarme);
		activity.imageLoader.displayImage(avatarUrl, avatar);
		// Clicking the avatar fades the dots out
		avatar.setOnClickListener(new DotsAnimateClickListener(this));
		TextView receivedText = (TextView) rootView
				.findViewById(R.id.tome_tv_penseerecue);
		receivedText.setText(senderName + " "
				+ getString(R.string.pensee_recue));
		receivedText.setTypeface(activity.regularTypeface);
		final Handler handler = new Handler();
		// ReceivedThoughtRunnable runs 500 ms later on the calling thread's looper, after the
		// layout above has been made visible.
		handler.postDelayed(new ReceivedThoughtRunnable(this), 500);

	}

	public final void showImageMessage() {
		// Flags the activity, since ImageLoadCallback will change the bottom strip's height.
		activity.rubanBasNeedsReset = true;
		mediaTypeText.setVisibility(View.GONE);
		final TextView messText = (TextView) rootView
				.findViewById(R.id.tome_mediatype1_messtome);
		// Show image as well:
		final RelativeLayout imgContainer = (RelativeLayout) rootView
				.findViewById(R.id.tome_recumediatype1);
		imgContainer.setVisibility(View.VISIBLE);
		final ImageView imageMess = (ImageView) rootView
				.findViewById(R.id.tome_iv_imgrecu);
		// ImageLoadCallback's onLoadingComplete resizes the layout and hides the progress wheel.
		activity.imageLoader.displayImage(imageUrl, imageMess,
				new ImageLoadCallback(this));
		messText.setText(messageText);
		messText.setTypeface(activity.regularTypeface);
		// Animation
		final Animation loadAnimation = AnimationUtils.loadAnimation(
				activity.appContext, R.anim.fade_in_img);
		loadAnimation.setFillAfter(true);
		messText.startAnimation(loadAnimation);
		captionFaded = false;
		imageMess.setOnClickListener(new ImageFadeToggleClickListener(this,
				messText));
	}
}
