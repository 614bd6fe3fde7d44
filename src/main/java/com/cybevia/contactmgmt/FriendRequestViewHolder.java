/*
 * Caches the child views of one friend-request row, so getView looks them up once per inflated row
 * and reuses them through the row's tag.
 */
package com.cybevia.contactmgmt;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybevia.utils.CircleImageView;

final class FriendRequestViewHolder {
	
	TextView nameView;
	CircleImageView avatarView;
	ImageView acceptView, refuseView;
	RelativeLayout parentLayout;
	
	FriendRequestViewHolder(){}

}
