package com.cybevia.contactmgmt;

/**
 * Plain holder for one pending friend request as read by FetchInvitesTask.
 */
final class FriendRequestItem {

	String name;
	String requestId;
	String pictureUrl;

	/**
	 * The fields stay package-private and mutable, and nothing here checks them for null.
	 */
	FriendRequestItem(String name, String requestId, String pictureUrl) {
		this.name = name;
		this.requestId = requestId;
		this.pictureUrl = pictureUrl;
	}
}
