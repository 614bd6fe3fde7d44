// Stand-in for Play Services' Api: names a service a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {
}
