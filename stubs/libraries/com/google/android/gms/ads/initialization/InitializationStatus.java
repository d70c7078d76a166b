// Stand-in for Google Play services' ads InitializationStatus (not served): handed to the
// initialization listener; the stand-in ads SDK has no adapters to report on.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
