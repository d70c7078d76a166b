// Stand-in for Google Play services' Api (not served): names an API added to a GoogleApiClient.
// Every API is served in process, so it carries nothing.
package com.google.android.gms.common.api;

public class Api {
}
