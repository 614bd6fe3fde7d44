// Stand-in for android.support.v4.widget.SimpleCursorAdapter; its one caller's row layout was inlined into it.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

import com.cybevia.R;

public class SimpleCursorAdapter extends ab {

    public SimpleCursorAdapter(Context context, Cursor c, String[] from, int[] to) {
        super(context, R.layout.getcarnet_lv_row, c, from, to);
    }
}
