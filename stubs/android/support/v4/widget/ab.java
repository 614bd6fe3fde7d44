// Stand-in for android.support.v4.widget.CursorAdapter (obfuscated ab): the cursor-backed list adapter, worked by the framework's.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class ab extends android.widget.SimpleCursorAdapter {

    ab(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, 0);
    }

    /** swapCursor */
    public void b(Cursor c) {
        swapCursor(c);
    }
}
