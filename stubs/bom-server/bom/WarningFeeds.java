// Part of the weather bureau stand-in: a state's warnings RSS 2.0 feed (/fwo/IDZ000NN.warnings_<state>.xml),
// rendered from data/warnings.txt, newest first. The NSW feed also carries the ACT's warnings.
package bom;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a state's warnings RSS feed from the fixed warnings.txt entries of each state page it
 * covers, merged and sorted newest first; only the product ids listed in FEEDS get an answer, and
 * other IDZ paths give 404.
 */
class WarningFeeds implements BomServer.Page {

    /** Each feed's product id and the state pages it covers. */
    private static final Map<String, String[]> FEEDS = Map.of(
            "IDZ00054.warnings_nsw", new String[]{"nsw", "act"},
            "IDZ00055.warnings_nt", new String[]{"nt"},
            "IDZ00056.warnings_qld", new String[]{"qld"},
            "IDZ00057.warnings_sa", new String[]{"sa"},
            "IDZ00058.warnings_tas", new String[]{"tas"},
            "IDZ00059.warnings_vic", new String[]{"vic"},
            "IDZ00060.warnings_wa", new String[]{"wa"});

    private static final Pattern PATH = Pattern.compile("/fwo/(IDZ\\d{5}\\.warnings_([a-z]+))\\.xml");
    private static final DateTimeFormatter ISSUED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter RFC_822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

    private final BomServer bom;

    WarningFeeds(BomServer bom) {
        this.bom = bom;
    }

    @Override
    public BomServer.Response render(String path) throws IOException {
        Matcher matcher = PATH.matcher(path);
        if (!matcher.matches() || !FEEDS.containsKey(matcher.group(1))) throw new BomServer.NotFound();
        String state = matcher.group(2);
        // The time zone the bureau names in the titles, and the state's standard offset for the dates.
        String zone = state.equals("wa") ? "WST" : "EST";
        ZoneOffset offset = ZoneOffset.of(state.equals("wa") ? "+08:00" : state.equals("sa") || state.equals("nt") ? "+09:30" : "+10:00");
        List<String[]> warnings = new ArrayList<>();
        for (String page : FEEDS.get(matcher.group(1))) {
            for (String value : bom.find("warnings.txt", page).all("warning")) warnings.add(BomServer.fields(value));
        }
        warnings.sort(Comparator.comparing((String[] warning) -> LocalDateTime.parse(warning[1], ISSUED)).reversed());
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n<title>Weather Warnings for ")
                .append(state.toUpperCase()).append("</title>\n<link>http://www.bom.gov.au/").append(state).append("/warnings/</link>\n")
                .append("<description>Current warnings</description>\n");
        for (String[] warning : warnings) {
            // product id | issued | title
            LocalDateTime issued = LocalDateTime.parse(warning[1], ISSUED);
            String link = "http://www.bom.gov.au/products/" + warning[0] + ".shtml";
            rss.append("<item>\n<title>").append(String.format("%02d:%02d", issued.getHour(), issued.getMinute())).append(' ').append(zone)
                    .append(' ').append(BomServer.escape(warning[2])).append("</title>\n<link>").append(link).append("</link>\n<guid>").append(link)
                    .append("</guid>\n<pubDate>").append(issued.atOffset(offset).format(RFC_822)).append("</pubDate>\n</item>\n");
        }
        return new BomServer.Response("application/rss+xml; charset=utf-8", rss.append("</channel>\n</rss>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
