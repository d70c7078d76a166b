/*
 * Checks the Bureau of Meteorology warnings RSS feed for the user's chosen state and posts a
 * notification for each new warning. onCreate re-schedules the warnings alarm, registers this
 * service as the parser's callback, creates the notification channels and goes foreground.
 * onHandleIntent starts the feed parse, or, for any "service" extra other than "start", clears
 * notifications and cancels the alarm. onTaskCompleted filters the articles, then notifies and
 * records each unseen link in a preference set until it reaches a link already recorded.
 */
package com.sellavel.ausweather.notifications;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.main.MainActivity;
import com.prof.rssparser.Article;
import com.prof.rssparser.Parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class WarningService extends IntentService implements Parser.OnTaskCompleted {


    /**
     * Preference key for the set of warning links that have already been notified.
     */
    public static String DELETED_NOTIFICATIONS = "deleted_notifications";
    WarningsAlarmReciever warningsAlarmReciever;
    /**
     * Its status is checked before it is executed, so each service instance runs it at most once.
     */
    Parser parser = new Parser();

    public WarningService() {
        super("Weather");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        warningsAlarmReciever = new WarningsAlarmReciever();
        // Setting the alarm again with an equal PendingIntent replaces the earlier schedule rather
        // than adding a second one.
        warningsAlarmReciever.setAlarm(getApplicationContext());
        parser.onFinish(this);
        initChannels();
        initNotifications();
    }

    @Override
    protected void onHandleIntent(final Intent intent) { // worker thread

        // Without a "service" extra, as when the alarm starts the service, the call is treated as
        // a start.
        String service = "start";
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("service")) {
                service = intent.getExtras().getString("service");
            }
        }

        if (service.equals("start")) {

            String state = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("warnings_notification_state", "NSW/ACT");
            // Execution happens only while the parser is still PENDING; later intents handled by
            // the same instance start nothing.
            if (parser.getStatus() == AsyncTask.Status.PENDING) { // check if this is the first instance to run
                parser.execute(getRssFeed(state));
            }

        } else {
            destroySelf();
        }
    }

    // Executed when RSS Feed parse is complete
    @Override
    public void onTaskCompleted(ArrayList<Article> list) {
        for (Article article : list) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String title = article.getTitle();
            // Text up to and including the first time-zone marker is dropped. Each check splits
            // the original title, so a later match overrides an earlier one; "Issued 9:00 AM EST
            // Flood Watch" becomes "Flood Watch".
            if (title.contains("EDT ")) {
                title = article.getTitle().split("EDT ")[1];
            }
            if (title.contains("EST ")) {
                title = article.getTitle().split("EST ")[1];
            }
            if (title.contains("WST ")) {
                title = article.getTitle().split("WST ")[1];
            }

            // The net effect: with warnings_severe on (the default), a title without "SEVERE" in
            // any case is skipped; with it off, every warning goes through. "Flood Watch" is
            // skipped by default, while "Severe Weather Warning" is kept.
            if (!(title.toUpperCase().contains("SEVERE") || !prefs.getBoolean("warnings_severe", true))) { // true if title contains severe, or severe disabled
                // don't show warning
                continue;
            }

            Intent notIntent = new Intent(this, MainActivity.class);
            notIntent.putExtra("warnings", true);
            notIntent.putExtra("url", article.getLink());
            // Each warning's link gives its own request code, so each notification keeps its own
            // PendingIntent and extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, article.getLink().hashCode(), notIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            // Shows the publication time as short weekday, day, month name, year and 24-hour time,
            // in Australian English.
            String time = new SimpleDateFormat("E, dd MMM yyyy HH:mm", new Locale("en", "AU")).format(article.getPubDate());


            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "warnings")
                    .setSmallIcon(R.drawable.ic_warnings)
                    .setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setWhen(article.getPubDate().getTime())
                    .setColor(getResources().getColor(R.color.cyan_primary))
                    .setContentText(time);


            // Before Android O this priority sets how the notification appears; from O the
            // channel's importance applies instead.
            builder.setPriority(Notification.PRIORITY_MAX); // this is deprecated in API 26 but youll still need to have something for previous versions.


            Notification notification = builder.build();


            // The set holds links already notified, and return ends the whole loop, not just this
            // article. It is a copy, as the set the preferences return must not be changed.
            Set<String> deletedSet = new HashSet<>(prefs.getStringSet(DELETED_NOTIFICATIONS, new HashSet<>()));
            // stop once a warning that was already notified is reached
            if (deletedSet.contains(article.getLink())) {
                return;
            }

            // This is the article's link, read back from the extra set above.
            String notificationKey = notIntent.getStringExtra("url");

            deletedSet.add(notificationKey);

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next article's read already sees this link.
            prefs.edit().putStringSet(DELETED_NOTIFICATIONS, deletedSet).apply();

            // The id is a hash of the link, so warnings don't replace each other.
            manager.notify(notificationKey.hashCode(), notification);
        }
    }

    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    @Override
    public void onError() {

    }

    /**
     * Removes every notification this app has posted and cancels the alarm that
     * WarningsAlarmReciever.setAlarm scheduled.
     */
    public void destroySelf() {
        clearNotifications(this);
        warningsAlarmReciever.cancelAlarm(this);
    }

    /**
     * Maps the "warnings_notification_state" preference to a feed URL; "VIC" and any unmatched
     * value fall through to the Victorian feed.
     */
    private String getRssFeed(String state) {
        String rssFeed;
        switch (state) {
            case "NSW/ACT":
                rssFeed = "http://www.bom.gov.au/fwo/IDZ00054.warnings_nsw.xml";
                break;
            case "NT":
                rssFeed = "http://www.bom.gov.au/fwo/IDZ00055.warnings_nt.xml";
                break;
            case "QLD":
                rssFeed = "http://www.bom.gov.au/fwo/IDZ00056.warnings_qld.xml";
                break;
            case "SA":
                rssFeed = "http://www.bom.gov.au/fwo/IDZ00057.warnings_sa.xml";
                break;
            case "TAS":
                rssFeed = "http://www.bom.gov.au/fwo/IDZ00058.warnings_tas.xml";
                break;
            case "WA":
                rssFeed = "http://www.bom.gov.au/fwo/IDZ00060.warnings_wa.xml";
                break;
            default:
                rssFeed = "http://www.bom.gov.au/fwo/IDZ00059.warnings_vic.xml";
                break;
        }

        return rssFeed;
    }

    public void initChannels() {
        // Notification channels exist only from Android O, so older versions skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("warnings",
                "Warnings",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Warning notifications for your state");
        notificationManager.createNotificationChannel(channel);

        // The loading channel has no importance, which Android treats as blocked, so the
        // foreground notification posted on it is not shown in the shade.
        NotificationChannel channel2 = new NotificationChannel("loading",
                "Loading",
                NotificationManager.IMPORTANCE_NONE);
        channel2.setDescription("Loading notifications");
        notificationManager.createNotificationChannel(channel2);
    }

    public void initNotifications() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "loading")
                .setColor(getResources().getColor(R.color.cyan_primary))
                .setSmallIcon(R.drawable.ic_actionbar)
                .setContentTitle("Loading weather...");
        // A service started with startForegroundService must call startForeground within a short
        // time after starting; 69 is this notification's id.
        startForeground(69, builder.build());
    }
}
