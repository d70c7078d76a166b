/*
 * Receives messages from a paired device over the Wearable data layer and turns a weather message
 * into a notification the user can tap. onMessageReceived splits the message path into a tag, a
 * city and an HTML page, wraps the parsed page in a DetailsPackage and passes it to
 * createNotification. createNotification reads the temperature and the first forecast day from the
 * package and attaches an intent that carries the same city and page into MainActivity. The
 * connection callbacks do nothing.
 */
package demo.sellavel.com.ausweatherwear;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.sellavel.ausweather.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import org.jsoup.Jsoup;

public class DataLayerListenerService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // The whole payload travels in the path, with fields joined by five pipe characters; a
        // weather message must split into at least three fields or the indexing below throws.
        String[] data = messageEvent.getPath().split("\\|\\|\\|\\|\\|");
        if (data[0].equals("/weather-notification")) {
            String city = data[1];
            String html = data[2];
            DetailsPackage d = new DetailsPackage();
            d.setDoc(Jsoup.parse(html));
            createNotification(d, city);
        }
    }

    public void createNotification(DetailsPackage details, String city) {

        String textTitle = details.getAirTemp() + "° in " + details.getCityName();
        // Both the condition text and the high come from index 0, the first forecast day.
        String textContent = details.getImageArray()[0] + " with a high of " + details.getMaxTempArray()[0] + "°";

        Intent resultIntent = new Intent(this, demo.sellavel.com.ausweatherwear.MainActivity.class);

        resultIntent.putExtra("id", city);
        // The page is serialised back to HTML so the opened activity receives the same content
        // along with the city id.
        resultIntent.putExtra("package", details.getDoc().toString());
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // PendingIntent.FLAG_UPDATE_CURRENT is for receiving data with extras

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(textTitle)
                .setContentText(textContent)
                .setLargeIcon(((BitmapDrawable) details.getConditionImage(this, 0)).getBitmap())
                .setContentIntent(resultPendingIntent)
                .build();

        // Get an instance of the NotificationManager service
        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);

// Issue the notification with notification manager.
        notificationManager.notify(79, notification);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
