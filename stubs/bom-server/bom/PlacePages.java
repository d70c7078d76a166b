// Part of the weather bureau stand-in: a place's forecast page (/places/<state>/<name>/forecast/)
// and its details page (/places/<state>/<name>/), rendered from data/places.txt in the structure
// the app's WeatherPackage and DetailsPackage read. Both routes get the same page; the detailed
// forecast (/places/<state>/<name>/forecast/detailed/) comes from DetailedForecastPage.
package bom;

import java.io.IOException;

/**
 * Looks up the places.txt block for the state and name in the path, then renders the forecast page
 * or passes the detailed path to DetailedForecastPage; every reading and forecast is fixed text
 * from the file.
 */
class PlacePages implements BomServer.Page {

    private final BomServer bom;

    PlacePages(BomServer bom) {
        this.bom = bom;
    }

    @Override
    public BomServer.Response render(String path) throws IOException {
        // "/places/vic/melbourne/forecast/" -> ["", "places", "vic", "melbourne", "forecast"]
        String[] parts = path.split("/");
        if (parts.length < 4) throw new BomServer.NotFound();
        BomServer.Block place = bom.find("places.txt", parts[2] + "/" + parts[3]);
        String rest = path.substring(("/places/" + parts[2] + "/" + parts[3]).length());
        if (rest.equals("/") || rest.equals("/forecast/")) return BomServer.Response.html(placePage(place));
        if (rest.equals("/forecast/detailed/")) return BomServer.Response.html(DetailedForecastPage.render(bom, place.key));
        throw new BomServer.NotFound();
    }

    static String placePage(BomServer.Block place) {
        String name = BomServer.escape(place.get("name"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>").append(name)
                .append(" Weather</title></head><body>\n<p id=\"breadcrumb\">Home &gt; ").append(name).append("</p>\n")
                .append("<h1>").append(name).append(" Weather</h1>\n")
                .append("<p class=\"station-name\">").append(BomServer.escape(place.get("station"))).append("</p>\n<ul>\n")
                .append("<li class=\"airT\">").append(place.get("air")).append("°C</li>\n");
        String[] label = {"Max", "Min"};
        for (int i = 0; i < place.all("record").size() && i < 2; i++) {
            String[] record = BomServer.fields(place.all("record").get(i));
            html.append("<li class=\"extT\">").append(label[i]).append(" <span class=\"temp\">").append(record[0])
                    .append(" °C</span> at <span class=\"time\">").append(record[1]).append("</span></li>\n");
        }
        html.append("<li class=\"rain\">").append(place.get("rain_since")).append(" mm</li>\n</ul>\n<table id=\"summary-1\">\n");
        for (String detail : place.all("detail")) {
            String[] row = BomServer.fields(detail);
            html.append("<tr><th>").append(BomServer.escape(row[0])).append("</th><td>").append(BomServer.escape(row[1])).append("</td></tr>\n");
        }
        html.append("</table>\n<ul class=\"menu\"><li class=\"obs\"><a href=\"").append(place.get("obs"))
                .append("\">Latest observations</a></li></ul>\n")
                .append("<p class=\"date\">Forecast issued at ").append(BomServer.escape(place.get("issued"))).append("</p>\n")
                .append("<dl class=\"alert\"><dt>Fire Danger</dt><dd>").append(BomServer.escape(place.get("fire"))).append("</dd></dl>\n")
                .append("<p class=\"alert\">").append(BomServer.escape(place.get("uv"))).append("</p>\n");
        int n = 0;
        for (String value : place.all("day")) {
            // min | max | icon word | summary | chance of rain | rain amount | forecast text
            String[] day = BomServer.fields(value);
            html.append("<div class=\"day\"><h2>").append(n++ == 0 ? "Today" : "Day " + n).append("</h2>\n")
                    .append("<dl class=\"forecast-summary\"><dd class=\"image\"><img src=\"/images/icons/").append(day[2].toLowerCase().replace(' ', '-'))
                    .append(".png\" alt=\"").append(BomServer.escape(day[2])).append("\"></dd>")
                    .append("<dd class=\"summary\">").append(BomServer.escape(day[3])).append("</dd>")
                    .append("<dd class=\"min\">").append(day[0]).append("</dd><dd class=\"max\">").append(day[1]).append("°C</dd>")
                    .append("<dd class=\"amt\">").append(BomServer.escape(day[5])).append("</dd><dd class=\"pop\">").append(day[4]).append("</dd></dl>\n")
                    .append("<p>").append(BomServer.escape(day[6])).append("</p></div>\n");
        }
        html.append("<table class=\"rain-chance\">\n");
        for (String value : place.all("rain")) {
            // time | chance | amount
            String[] slot = BomServer.fields(value);
            html.append("<tr><td class=\"time\">").append(slot[0]).append("</td><td class=\"coaf\">").append(slot[1])
                    .append("</td><td class=\"amt\">").append(BomServer.escape(slot[2])).append("</td></tr>\n");
        }
        return html.append("</table>\n<p class=\"source\">Stand-in data</p><p id=\"copyright\">Stand-in</p><p id=\"timestamp\">")
                .append(BomServer.escape(place.get("issued"))).append("</p>\n</body></html>\n").toString();
    }
}
