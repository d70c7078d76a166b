// Part of the weather bureau stand-in: a station's observation history page
// (/products/<product>/<product>.<station>.shtml, the address a forecast page's "obs" link gives),
// rendered from data/observations.txt in the structure the app's HistoryActivity reads: one .obs-day
// per day, each with its table of readings, newest first.
package bom;

import java.io.IOException;

class ObservationPages implements BomServer.Page {

    private final BomServer bom;

    ObservationPages(BomServer bom) {
        this.bom = bom;
    }

    @Override
    public BomServer.Response render(String path) throws IOException {
        // "/products/IDV60901/IDV60901.95936.shtml" -> "IDV60901.95936"
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!name.endsWith(".shtml")) throw new BomServer.NotFound();
        BomServer.Block station = bom.find("observations.txt", name.substring(0, name.length() - ".shtml".length()));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Latest observations</title></head><body>\n")
                .append("<div id=\"main-content\">\n<h1>").append(BomServer.escape(station.get("station"))).append(" Observations</h1>\n");
        for (BomServer.Block day : bom.read("observations.txt")) {
            if (!day.key.toLowerCase().startsWith(station.key.toLowerCase() + " |")) continue;
            html.append("<div class=\"obs-day\">\n<h2 class=\"pointer\">").append(BomServer.escape(BomServer.fields(day.key)[1]))
                    .append("</h2>\n<table class=\"obs\"><thead><tr>");
            for (String column : BomServer.fields(station.get("columns"))) html.append("<th>").append(BomServer.escape(column)).append("</th>");
            html.append("</tr></thead><tbody>\n");
            for (String row : day.all("row")) {
                html.append("<tr>");
                for (String cell : BomServer.fields(row)) html.append("<td>").append(BomServer.escape(cell)).append("</td>");
                html.append("</tr>\n");
            }
            html.append("</tbody></table>\n</div>\n");
        }
        return BomServer.Response.html(html.append("</div>\n</body></html>\n").toString());
    }
}
