// Stand-in for Google Play services' FusedLocationProviderClient (not served): only its type is used.
package com.google.android.gms.location;

public class FusedLocationProviderClient {
}
