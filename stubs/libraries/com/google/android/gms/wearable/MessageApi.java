// Stand-in for Google Play services' wearable MessageApi (not served): delivers a message, on the main
// looper, to the other side of the app only: to the listeners added with a client of that side, and
// to that side's WearableListenerService whose manifest filter matches wear://<sender>/<path>.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sending side is taken from the class name of the client's context. A nodeId other than that
 * side's peer gets a not-connected status and nothing is delivered. A listener whose client has
 * disconnected is dropped only when the next message is delivered.
 */
public class MessageApi {
    static final int TARGET_NODE_NOT_CONNECTED = 4000;

    private final Map<MessageListener, GoogleApiClient> listeners = new LinkedHashMap<>();

    MessageApi() {
    }

    public void addListener(GoogleApiClient client, MessageListener listener) {
        listeners.put(listener, client);
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
        listeners.remove(listener);
    }

    /** The data is not carried: every message of this app holds its payload in the path. */
    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        Context context = client.getContext();
        Node sender = Wearable.sideOf(context.getClass().getName());
        Node receiver = Wearable.peerOf(sender);
        if (!receiver.getId().equals(nodeId)) {
            return new PendingResult<>(new SendMessageResult(new Status(TARGET_NODE_NOT_CONNECTED)));
        }
        new Handler(Looper.getMainLooper()).post(() -> deliver(context, sender, receiver, path));
        return new PendingResult<>(new SendMessageResult(new Status(Status.SUCCESS)));
    }

    private void deliver(Context context, Node sender, Node receiver, String path) {
        MessageEvent messageEvent = new MessageEvent(path);
        for (Map.Entry<MessageListener, GoogleApiClient> entry : new ArrayList<>(listeners.entrySet())) {
            if (!entry.getValue().isConnected()) {
                listeners.remove(entry.getKey());
            } else if (Wearable.sideOf(entry.getValue().getContext().getClass().getName()) == receiver) {
                entry.getKey().onMessageReceived(messageEvent);
            }
        }
        Intent intent = new Intent(WearableListenerService.ACTION_MESSAGE_RECEIVED,
                new Uri.Builder().scheme("wear").authority(sender.getId()).path(path).build());
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(intent, 0)) {
            if (Wearable.sideOf(service.serviceInfo.name) == receiver) {
                context.startService(new Intent(intent).setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
            }
        }
    }

    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    public static class SendMessageResult {
        private final Status status;

        SendMessageResult(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }
    }
}
