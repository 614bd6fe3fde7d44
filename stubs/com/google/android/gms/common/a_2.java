// Stand-in for Play Services' ConnectionResult under its scrambled name.
package com.google.android.gms.common;

public class a_2 extends ConnectionResult {
}
