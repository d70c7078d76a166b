// Part of the weather bureau stand-in: a place's detailed (3-hourly) forecast page
// (/places/<state>/<name>/forecast/detailed/), rendered from data/detailed.txt in the structure the
// app's DetailsActivity reads: one .forecast-day per day, each with its tables of measures.
package bom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class DetailedForecastPage {

    static String render(BomServer bom, String place) throws IOException {
        BomServer.Block layout = bom.find("detailed.txt", "layout");
        List<BomServer.Block> days = new ArrayList<>();
        for (BomServer.Block block : bom.read("detailed.txt")) {
            if (block.key.toLowerCase().startsWith(place.toLowerCase() + " |")) days.add(block);
        }
        if (days.isEmpty()) throw new BomServer.NotFound();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Detailed forecast</title></head><body>\n");
        for (int d = 0; d < days.size(); d++) {
            BomServer.Block day = days.get(d);
            html.append("<div class=\"forecast-day collapsible\" id=\"d").append(d + 1).append("\">\n<h2 class=\"pointer\">")
                    .append(BomServer.escape(BomServer.fields(day.key)[1])).append("</h2>\n");
            String table = null;
            for (String value : layout.all("row")) {
                // key | table caption | row title; rows with the same caption in a row share a table
                String[] row = BomServer.fields(value);
                if (!row[1].equals(table)) {
                    if (table != null) html.append("</tbody></table>\n");
                    table = row[1];
                    html.append("<table class=\"forecast-table\"><thead><tr class=\"time\"><th class=\"first\">").append(BomServer.escape(table)).append("</th>");
                    for (String slot : BomServer.fields(layout.get("slots"))) html.append("<th>").append(slot).append("</th>");
                    html.append("</tr></thead><tbody>\n");
                }
                html.append("<tr><th>").append(BomServer.escape(row[2])).append("</th>");
                for (String cell : BomServer.fields(day.get(row[0]))) html.append("<td>").append(BomServer.escape(cell)).append("</td>");
                html.append("</tr>\n");
            }
            html.append("</tbody></table>\n</div>\n");
        }
        return html.append("</body></html>\n").toString();
    }
}
