// Stand-in for Google Maps' CameraPosition.Builder under its scrambled name.
package com.google.android.gms.maps.model;

public class c extends CameraPosition.Builder {
}
