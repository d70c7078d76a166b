// Part of the weather bureau stand-in: a state's warnings summary page (/<state>/warnings/), rendered
// from data/warnings.txt in the structure the app's WarningActivity reads.
package bom;

import java.io.IOException;

class WarningPages implements BomServer.Page {

    /** The state pages, in the order of the site's state links. */
    static final String[] STATES = {"nsw", "act", "vic", "qld", "sa", "wa", "tas", "nt"};

    private final BomServer bom;

    WarningPages(BomServer bom) {
        this.bom = bom;
    }

    @Override
    public BomServer.Response render(String path) throws IOException {
        // "/nsw/warnings/" -> ["", "nsw", "warnings"]
        String[] parts = path.split("/");
        if (parts.length != 3 || !path.endsWith("/")) throw new BomServer.NotFound();
        BomServer.Block state = bom.find("warnings.txt", parts[1]);
        // The page holds only the state links, a heading and the warning list, without the rest of
        // the layout the bureau's summary page carries.
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Warnings Summary</title></head><body>\n<div id=\"content\">\n<ul class=\"strip-nav\">");
        for (String other : STATES) {
            html.append("<li><a href=\"/").append(other).append("/warnings/\">").append(other.toUpperCase()).append("</a></li>");
        }
        html.append("</ul>\n<h1>Warnings Summary for ").append(state.key.toUpperCase()).append("</h1>\n<ul>\n");
        for (String value : state.all("warning")) {
            // product id | issued | title
            String[] warning = BomServer.fields(value);
            html.append("<li><a href=\"/products/").append(warning[0]).append(".shtml\">").append(BomServer.escape(warning[2])).append("</a></li>\n");
        }
        html.append("</ul>\n").append(state.all("warning").isEmpty() ? "<p>There are no current warnings.</p>\n" : "");
        return BomServer.Response.html(html.append("</div>\n</body></html>\n").toString());
    }
}
