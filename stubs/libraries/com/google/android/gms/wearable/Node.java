// Stand-in for Google Play services' wearable Node (not served): one side of the in-process data layer.
package com.google.android.gms.wearable;

public class Node {
    private final String id;

    Node(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
