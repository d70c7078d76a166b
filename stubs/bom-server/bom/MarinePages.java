// Part of the weather bureau stand-in: a coastal waters forecast page (/<state>/forecasts/<area>.shtml)
// rendered from data/marine.txt in the structure the app's MarineActivity reads.
package bom;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Finds the marine.txt block whose state and page name match the request and renders it, with the
 * issue time and each day's text taken unchanged from the file, so the forecast never moves on.
 */
class MarinePages implements BomServer.Page {

    /** The state folders that have coastal waters forecasts. */
    static final String[] STATES = {"nsw", "vic", "qld", "sa", "wa", "tas", "nt"};

    private static final String[] ROWS = {"Winds", "Seas", "Swell", "Weather"};

    private final BomServer bom;

    MarinePages(BomServer bom) {
        this.bom = bom;
    }

    /** The page name of an area: SA, QLD, WA and NT join the words with hyphens, the others run them together. */
    static String slug(String area, String state) {
        boolean hyphens = state.matches("(?i)sa|qld|wa|nt");
        return area.replace(" ", hyphens ? "-" : "").toLowerCase();
    }

    @Override
    public BomServer.Response render(String path) throws IOException {
        // "/nsw/forecasts/sydneycoast.shtml" -> ["", "nsw", "forecasts", "sydneycoast.shtml"]
        String[] parts = path.split("/");
        for (BomServer.Block area : bom.read("marine.txt")) {
            String state = area.get("state");
            if (parts.length == 4 && parts[1].equalsIgnoreCase(state) && parts[3].equals(slug(area.key, state) + ".shtml")) {
                return BomServer.Response.html(page(area));
            }
        }
        throw new BomServer.NotFound();
    }

    static String page(BomServer.Block area) {
        String name = BomServer.escape(area.key);
        LocalDateTime issued = LocalDateTime.parse(area.get("issued"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>").append(name)
                .append(" Coastal Waters Forecast</title></head><body>\n<h1>Coastal Waters Forecast for ").append(name).append("</h1>\n")
                .append("<p class=\"date\">Issued at ").append(issued.format(DateTimeFormatter.ofPattern("h:mm a 'on' EEEE d MMMM yyyy", Locale.ENGLISH)))
                .append("</p>\n<div class=\"synopsis\"><h2>Weather Situation</h2>\n");
        for (String paragraph : area.all("synopsis")) {
            html.append("<p>").append(BomServer.escape(paragraph)).append("</p>\n");
        }
        html.append("</div>\n");
        DateTimeFormatter dayName = DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.ENGLISH);
        for (int i = 0; i < area.all("day").size(); i++) {
            String[] day = BomServer.fields(area.all("day").get(i));
            // Day headings count forward from the fixed issue date in the data, not from today.
            html.append("<div class=\"day\"><h2>Forecast for ").append(i == 0 ? "the rest of " : "")
                    .append(issued.plusDays(i).format(dayName)).append("</h2>\n<dl>");
            for (int row = 0; row < ROWS.length && row < day.length; row++) {
                if (day[row].isEmpty()) continue;
                html.append("<dt>").append(ROWS[row]).append("</dt><dd>").append(BomServer.escape(day[row])).append("</dd>");
            }
            html.append("</dl></div>\n");
        }
        return html.append("</body></html>\n").toString();
    }
}
