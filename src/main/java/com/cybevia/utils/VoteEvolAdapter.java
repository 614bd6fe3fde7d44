/*
 * Shows VoteItem rows with a detail text, a vote count and a vote button, reusing row views
 * through ViewHolder tags. Each getView binds a fresh VoteClickListener holding the row's next
 * count, which leads through VoteAnimationListener to a VoteTask; those classes read and write the
 * package-private fields here, such as context, remainingVotes and voteAnimation. The static
 * helpers store the shared votesrestants count.
 */
package com.cybevia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevia.R;

import java.util.ArrayList;

public final class VoteEvolAdapter extends ArrayAdapter {
    View rowView;
    /**
     * Votes left, copied from preferences on each click and shown in the toast when the animation
     * ends.
     */
    int remainingVotes;

    ViewHolder holder;
    /**
     * One animation shared by all rows, reloaded whenever a new row view is inflated.
     */
    Animation voteAnimation;
    ProgressDialog progressDialog;

    ArrayList items = new ArrayList();
    Context context;
    int rowLayoutId = R.layout.voteevol_lv_row;

    public VoteEvolAdapter(Context context, ArrayList items) {
        super(context, R.layout.voteevol_lv_row, items);
        this.context = context;
        this.items = items;
    }

    public static String getPreference(String key, Context context) {
        final SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        return settings.getString(key, null);
    }

    public static void setPreference(String key, String value, Context context) {
        final SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        rowView = convertView;
        holder = null;

        if (rowView == null) {
            // The context must be an Activity, since the inflater is taken through this cast.
            final Activity activity = (Activity) context;
            final LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(rowLayoutId, parent, false);
            holder = new ViewHolder();
            holder.detailView = (TextView) rowView
                    .findViewById(R.id.tv_detailevol);
            holder.voteButton = (ImageView) rowView
                    .findViewById(R.id.bt_vote);
            holder.votesView = (TextView) rowView
                    .findViewById(R.id.tv_nbrevotes);
            rowView.setTag(holder);
            voteAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.rotate_fadeout);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        final VoteItem item = (VoteItem) items.get(position);
        holder.detailView.setText(item.detail);
        holder.votesView.setText(item.votes);
        // votes is a string that must parse as an integer: "7" gives newCount "8".
        final String newCount = String.valueOf(Integer.parseInt(item.votes) + 1);

        final View voteButton = holder.voteButton;
        final TextView votesView = holder.votesView;
        // Rebound each time because a recycled row view may now show a different item.
        voteButton.setOnClickListener(new VoteClickListener(this, voteButton, item, votesView, newCount));
        holder.votesView.setText(item.votes);
        // iconRes keeps the filled heart on voted items when their rows are redrawn.
        holder.voteButton.setBackgroundResource(item.iconRes);
        return rowView;

    }

}
