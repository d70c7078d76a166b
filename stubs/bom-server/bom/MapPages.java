// Part of the weather bureau stand-in: the weather maps (/fwo/IDG00074.gif, IDG00104.png, IDY00508.gif,
// IDY65200.png) the app's MapsActivity shows, drawn from their blocks in data/radar.txt over the national
// outline: title and issue date, highs and lows with isobars, cold fronts and labels.
package bom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * Draws one weather map from the fixed systems in its radar.txt block over the national outline
 * from RadarPages, so each request gives the same highs, lows, fronts and labels, and only the
 * date next to the title follows the clock.
 */
class MapPages implements BomServer.Page {

    private final BomServer bom;
    private final RadarPages radar;

    MapPages(BomServer bom) {
        this.bom = bom;
        radar = new RadarPages(bom);
    }

    @Override
    public BomServer.Response render(String path) throws IOException {
        String file = path.substring("/fwo/".length());
        if (!file.matches("ID[GY]\\d{5}\\.(gif|png)")) throw new BomServer.NotFound();
        BomServer.Block map = bom.find(RadarPages.DATA, file);
        RadarPages.Projection projection = radar.nationalProjection();
        BufferedImage image = radar.nationalImage(false);
        Graphics2D graphics = RadarPages.graphics(image);
        radar.drawLand(graphics, projection, Color.WHITE, new Color(0xF0E6C8), new Color(0x505050), image.getWidth(), image.getHeight());

        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
        for (String name : new String[]{"high", "low"}) {
            for (String value : map.all(name)) {
                String[] centre = BomServer.fields(value);
                Point2D.Double at = projection.at(Double.parseDouble(centre[1]), Double.parseDouble(centre[2]));
                graphics.setColor(new Color(0x707070));
                for (int ring = 30; ring <= 90; ring += 30) {
                    graphics.drawOval((int) at.x - ring * 3 / 2, (int) at.y - ring, ring * 3, ring * 2);
                }
                graphics.setColor(name.equals("high") ? new Color(0x1040C0) : new Color(0xC01010));
                graphics.drawString(name.equals("high") ? "H" : "L", (int) at.x - 5, (int) at.y);
                graphics.drawString(centre[0], (int) at.x - 18, (int) at.y + 18);
            }
        }
        graphics.setColor(new Color(0x1040C0));
        graphics.setStroke(new BasicStroke(4f));
        for (String front : map.all("front")) {
            Path2D.Double line = new Path2D.Double();
            for (String point : front.split(";")) {
                String[] latLong = point.trim().split("\\s+");
                Point2D.Double at = projection.at(Double.parseDouble(latLong[0]), Double.parseDouble(latLong[1]));
                if (line.getCurrentPoint() == null) line.moveTo(at.x, at.y);
                else line.lineTo(at.x, at.y);
                graphics.fillPolygon(new int[]{(int) at.x - 7, (int) at.x + 7, (int) at.x}, new int[]{(int) at.y, (int) at.y, (int) at.y + 12}, 3);
            }
            graphics.draw(line);
        }
        for (String value : map.all("label")) {
            String[] label = BomServer.fields(value);
            Point2D.Double at = projection.at(Double.parseDouble(label[1]), Double.parseDouble(label[2]));
            graphics.setColor(new Color(0x7A1FA2));
            graphics.fillOval((int) at.x - 14, (int) at.y - 14, 28, 28);
            graphics.setColor(Color.WHITE);
            graphics.drawString(label[0], (int) at.x - (label[0].length() * 5), (int) at.y + 6);
        }
        graphics.setColor(Color.BLACK);
        // The date is today's date in UTC, not an issue time taken from the data, so the map
        // always looks newly issued.
        graphics.drawString(map.get("title") + "  " + LocalDate.now(ZoneOffset.UTC), 10, 22);
        graphics.dispose();
        return RadarPages.image(image, file.substring(file.length() - 3));
    }
}
