// Stand-in for RSS parser 1.x's Parser (com.prof.rssparser, not served here): fetches an RSS 2.0 feed over HTTP in the background and hands its items to the listener.
package com.prof.rssparser;

import android.os.AsyncTask;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Parser extends AsyncTask<String, Void, ArrayList<Article>> {

    public interface OnTaskCompleted {
        void onTaskCompleted(ArrayList<Article> list);

        void onError();
    }

    private OnTaskCompleted onComplete;

    public void onFinish(OnTaskCompleted onComplete) {
        this.onComplete = onComplete;
    }

    /** Returns the feed's items in order, or null when fetching or parsing fails. */
    @Override
    protected ArrayList<Article> doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream input = connection.getInputStream()) {
                return parse(input);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads title, link and pubDate (RFC 822) of every item. */
    private static ArrayList<Article> parse(InputStream input) throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, null);
        ArrayList<Article> articles = new ArrayList<>();
        Article article = null;
        // Description, author, image and content, which the library's parser also fills, are
        // skipped here.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("item")) {
                    article = new Article();
                } else if (article != null && name.equals("title")) {
                    article.title = parser.nextText().trim();
                } else if (article != null && name.equals("link")) {
                    article.link = parser.nextText().trim();
                } else if (article != null && name.equals("pubDate")) {
                    article.pubDate = dateFormat.parse(parser.nextText().trim());
                }
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                articles.add(article);
                article = null;
            }
        }
        return articles;
    }

    /** Any failure, in the fetch, the feed or the listener's handling of it, ends in onError. */
    @Override
    protected void onPostExecute(ArrayList<Article> articles) {
        if (onComplete == null) {
            return;
        }
        if (articles == null) {
            onComplete.onError();
            return;
        }
        try {
            onComplete.onTaskCompleted(articles);
        } catch (RuntimeException e) {
            onComplete.onError();
        }
    }
}
