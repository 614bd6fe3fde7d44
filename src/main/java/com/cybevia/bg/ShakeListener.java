/*
 * Callback through which a shake detector reports a detected state change.
 */
package com.cybevia.bg;

public interface ShakeListener {

    public void onStateChanged (boolean state);
 
}
