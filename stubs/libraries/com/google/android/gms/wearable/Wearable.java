// Stand-in for Google Play services' Wearable (not served): an in-process data layer joining this
// app's phone side and its watch side, each the one connected node of the other.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public class Wearable {
    public static final Api API = new Api();
    public static final NodeApi NodeApi = new NodeApi();
    public static final MessageApi MessageApi = new MessageApi();

    static final Node PHONE = new Node("phone");
    static final Node WATCH = new Node("watch");

    /** The watch code lives in demo.sellavel.com.ausweatherwear; every other class is the phone's. */
    static Node sideOf(String className) {
        return className.startsWith("demo.sellavel.com.ausweatherwear.") ? WATCH : PHONE;
    }

    static Node peerOf(Node side) {
        return side == PHONE ? WATCH : PHONE;
    }
}
