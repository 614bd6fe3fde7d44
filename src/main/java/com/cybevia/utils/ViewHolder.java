/*
 * Holds a vote row's looked-up views, stored as the row's tag for reuse.
 */
package com.cybevia.utils;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView detailView;
	ImageView voteButton;
	TextView votesView;
}
