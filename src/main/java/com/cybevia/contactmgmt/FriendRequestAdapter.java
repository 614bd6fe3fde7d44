/*
 * Binds each pending friend request to a list row that shows the requester's name and avatar along
 * with accept and refuse icons. getView reuses a recycled row through a view holder stored as its
 * tag and loads the avatar with ImageLoader. It then attaches new AcceptClickListener and
 * RefuseClickListener instances bound to that row's request id. The adapter also holds state
 * shared with those listeners and with FriendRequestResponseTask: the confirmation dialog, the
 * progress dialog, the ServerClient and the user uid.
 */
package com.cybevia.contactmgmt;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cybevia.R;
import com.cybevia.utils.CircleImageView;
import com.cybevia.utils.DatabaseHelper;
import com.cybevia.utils.ServerClient;

import java.util.ArrayList;

public final class FriendRequestAdapter extends ArrayAdapter{
	
	/**
	 * This must be an Activity, because getView casts it to inflate rows and
	 * FriendRequestResponseTask casts it to ContactMgmt.
	 */
	Context context;
	ArrayList friendRequests=new ArrayList();
	int rowLayoutId=R.layout.friendrequest_lv_row;
	View recycledView;
	FriendRequestViewHolder holder;
	Dialog alertDialog;
	ServerClient prefs;
	String userUid;
	ProgressDialog progressDialog;

	
	public FriendRequestAdapter(Context ctx, ArrayList requests) {
		super(ctx, R.layout.friendrequest_lv_row, requests);		
		this.context=ctx;
		this.friendRequests = requests;	
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent){
		this.recycledView=v;
		holder=null;
		
		
		if (recycledView==null){  // Permet d'utiliser getTag() et setTag(Object) pour gain de performance
			LayoutInflater inflater=((Activity)context).getLayoutInflater();
			recycledView=inflater.inflate(rowLayoutId, parent, false);
			holder=new FriendRequestViewHolder();
			holder.parentLayout=(RelativeLayout)recycledView.findViewById(R.id.friendrequest_parentlayout);
			holder.nameView=(TextView)recycledView.findViewById(R.id.friendrequest_tv_name);
			holder.avatarView=(CircleImageView)recycledView.findViewById(R.id.friendrequest_civ_avatar);			
			holder.acceptView=(ImageView)recycledView.findViewById(R.id.friendrequest_iv_accept);
			holder.refuseView=(ImageView)recycledView.findViewById(R.id.friendrequest_iv_refuse);
			recycledView.setTag(holder);		
		}
		else
			holder=(FriendRequestViewHolder)recycledView.getTag();  // Arg type fourni = Object

		// The raw list is expected to hold FriendRequestItem objects, and any other element fails
		// this cast.
		FriendRequestItem friendRequestItem = (FriendRequestItem) friendRequests.get(position);
		holder.nameView.setText(friendRequestItem.name);
		ImageLoader.getInstance().displayImage(friendRequestItem.pictureUrl, holder.avatarView);
		
		// The count is read from the database on every bind, and AcceptClickListener keeps this
		// value. Contacts added after the row was bound are not counted until the row is bound
		// again.
		int contactCount =DatabaseHelper.getInstance(context).getFriendCount();		
		// This is replaced on every bind; FriendRequestResponseTask uses it to read the stored
		// first name, to store preferences and to show errors.
		prefs=new ServerClient(context);
		
		String requestID = friendRequestItem.requestId;

		// New listeners are attached on every bind, replacing those that a recycled row had for
		// its previous request.
		holder.acceptView.setOnClickListener(new AcceptClickListener(this, contactCount, requestID));
		
		holder.refuseView.setOnClickListener(new RefuseClickListener(this, requestID)); 

		return recycledView;
	}

}
