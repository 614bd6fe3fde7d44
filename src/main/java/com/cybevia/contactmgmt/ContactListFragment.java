/*
 * Builds the contact list page. It reads every friend from the local database into parallel arrays
 * of names, uids and picture URLs, fills numbered layout slots with each name and avatar, and
 * attaches a long-press listener to each avatar. Those listeners read and write the
 * package-visible fields here (selectionActive, deleteView, avatars, rootView, context), so all
 * selection, delete and reset handling for one fragment shares this state. showDeleteDialog is
 * what they call to confirm a deletion. A toast confirms a finished deletion when the hosting
 * activity's intent carries the matching extra.
 */
package com.cybevia.contactmgmt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cybevia.R;
import com.cybevia.utils.CircleImageView;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.Friend;
import com.cybevia.utils.ServerClient;

import java.util.List;

public class ContactListFragment extends Fragment {

	/**
	 * Parallel arrays indexed by friend position: entry i of each describes the same friend.
	 */
	String[] pseudos, uids, pictureUrls;
    /**
     * Holds the same views that were bound in the display loop, so other listeners can reach an
     * avatar by position.
     */
    CircleImageView[] avatars;
    ServerClient userPrefs;
    View rootView;
    Context context;
    Typeface typeface;
    TextView deleteView;
    /**
     * True while an avatar is selected for deletion. AvatarLongClickListener sets it and
     * ResetClickListener clears it.
     */
    boolean selectionActive=false;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		//affichage layout
		rootView = inflater.inflate(R.layout.page_gauche_layout, container,
				false);

        //récupérer les contacts amis de l'utilisateur
        context = getActivity().getApplicationContext();
        userPrefs = new ServerClient(context);
        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "ralewayregular.ttf");

        //référence au textview delete
        deleteView = (TextView) rootView.findViewById(R.id.pagegauche_tv_delete);
        deleteView.setTypeface(typeface);

        // Both loops share this one try, so any exception while reading or binding skips
        // everything after it, including the long-press wiring. The page then keeps whatever was
        // filled so far.
        try
        {

            //récupération des contacts de l'utilisateur
            DatabaseHelper db = DatabaseHelper.getInstance(getActivity());
            String COMPTEUR2 = "nbre de CT apres parsing " + db.getFriendCount();

            // The count sizes all three arrays and bounds every loop. getAllFriends must return at
            // least that many entries, or get(i) throws and the catch below ends the setup.
            final int friendCount = db.getFriendCount();
            pseudos = new String[friendCount];
            uids = new String[friendCount];
            pictureUrls = new String[friendCount];

            List<Friend> allFriends;
            allFriends = db.getAllFriends();

            for(int i=0;i<friendCount;i++)
            {
                String uid = allFriends.get(i).uniqueId;
                uids[i] = uid;
                String pseudo = allFriends.get(i).name;
                pseudos[i] = pseudo;
                String url = allFriends.get(i).picUrl;
                pictureUrls[i] = url;
            }

            //Avatar list
            avatars = new CircleImageView[friendCount];

            //affichage des pseudos
            for(int a=0;a<friendCount;a++)
            {

                // Layout slots are numbered from 1, so friend 0 maps to contactmgmt_tv_pseudo1 and
                // contactmgmt_bt_avatar1. getIdentifier returns 0 when a name has no matching id.
                String idPseudo = "contactmgmt_tv_pseudo" + (a+1);
                String idAvatar = "contactmgmt_bt_avatar" + (a+1);

                int idPseudoTV = getResources().getIdentifier(idPseudo, "id", "com.cybevia");
                int idAvatarRL = getResources().getIdentifier(idAvatar, "id", "com.cybevia");

                TextView friendPseudo = (TextView) rootView.findViewById(idPseudoTV);
                CircleImageView friendAvatar = (CircleImageView) rootView.findViewById(idAvatarRL);

                String pseudoDisplay = pseudos[a].toString();

                //affichage des pseudos
                friendPseudo.setTypeface(typeface);
                friendPseudo.setText(pseudoDisplay);

                //Display avatars
                ImageLoader.getInstance().displayImage(pictureUrls[a],friendAvatar);

                // This stores the same view already held in friendAvatar.
                avatars[a] = (CircleImageView) rootView.findViewById(idAvatarRL);

            }

            //Long click delete
            for(int a=0;a<friendCount;a++)
            {

                // Copied into per-iteration finals so that each listener keeps its own index and
                // uid.
                final int position = a;
                final String uid = uids[a];


                CircleImageView avatar= avatars[a];
                avatar.setOnLongClickListener(new AvatarLongClickListener(this, position, uid, avatar));
            }

        }
        catch (Exception e)
        {
        }

        //Si on vient du tab contact list on vérifie si il  y a un processPush
        Intent intent = getActivity().getIntent();
        // The extras come from the hosting activity's intent, not from fragment arguments.
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            try
            {
                // The lookup and cast sit in their own try, so an extra that is not a String is
                // ignored instead of breaking the view.
                String processOngletContact = (String) bundle.get("processPush");
                if(processOngletContact != null && processOngletContact.equals("refreshafterdelete"))
                {
                    Toast.makeText(context, getString(R.string.deletect_confirmation), Toast.LENGTH_LONG).show();

                }
            }
            catch (Exception e)
            {

            }
        }


		return rootView;

	}

    /**
     * Reuses the customalert_register layout and fills its two text views with the delete
     * warnings. The first button runs DeleteConfirmClickListener for this uid; the second is
     * handed to DismissDialogListener with the same dialog.
     */
    public final void showDeleteDialog(final String uid) {
        // Display dialog to ask confirmation

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.customalert_register);
        dialog.setTitle(getActivity().getResources().getString(R.string.deletect_title));


        TextView warning1 = (TextView) dialog.findViewById(R.id.tv_alertdialog_consigne);
        warning1.setText(getActivity().getResources().getString(R.string.delete_phrase1));

        TextView warning2 = (TextView) dialog.findViewById(R.id.tv_register_affichephone);
        warning2.setText(getActivity().getResources().getString(R.string.delete_phrase2));

        TextView buttondeleteOK = (TextView) dialog.findViewById(R.id.dialogButtonOK1);
        buttondeleteOK.setOnClickListener(new DeleteConfirmClickListener(this, dialog, uid));

        TextView buttondeleteCancel = (TextView) dialog.findViewById(R.id.dialogButtonOK2);
        buttondeleteCancel.setOnClickListener(new DismissDialogListener(this, dialog));


        dialog.show();
    }

}
