// Stand-in for Google Play services' wearable NodeApi (not served): the connected node of a client is
// the other side of the app (the watch for the phone, the phone for the watch).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.Collections;
import java.util.List;

public class NodeApi {
    NodeApi() {
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        Node side = Wearable.sideOf(client.getContext().getClass().getName());
        // There is always one node here; Play services returns an empty list when no other device
        // is connected.
        return new PendingResult<>(new GetConnectedNodesResult(Collections.singletonList(Wearable.peerOf(side))));
    }

    public static class GetConnectedNodesResult {
        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }
}
