// Stand-in for RSS parser 1.x's Article (com.prof.rssparser, not served here): one item of a feed.
package com.prof.rssparser;

import java.util.Date;

public class Article {
    String title;
    String link;
    Date pubDate;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public Date getPubDate() {
        return pubDate;
    }
}
