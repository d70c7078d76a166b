// Stand-in for Google Play services' ConnectionResult (not served): the type handed to
// OnConnectionFailedListener. The in-process GoogleApiClient never fails to connect.
package com.google.android.gms.common;

public class ConnectionResult {
}
