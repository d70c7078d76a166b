// Stand-in for Google Play services' wearable MessageEvent (not served): a message received from the
// other side of the in-process data layer.
package com.google.android.gms.wearable;

public class MessageEvent {
    private final String path;

    MessageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
