// Stand-in for android.support.v4.widget.CursorAdapter: the cursor-backed list adapter, worked by the framework's.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorAdapter extends android.widget.SimpleCursorAdapter {

    CursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, 0);
    }

    /** swapCursor or changeCursor (the code passes the cursor already shown); handed to swapCursor */
    public void b(Cursor c) {
        swapCursor(c);
    }
}
