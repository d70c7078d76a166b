// Part of the weather bureau stand-in: the radar loop pages (/products/<radar>.loop.shtml, and for the
// national radar /products/national_radar_sat.loop.shtml) in the script form the app's RadarImages reads,
// and the images they name, drawn from data/radar.txt: radar frames (/radar/), satellite frames (/gms/) and
// each site's transparencies (/products/radar_transparencies/). Rain cells drift with each frame's time.
package bom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class RadarPages implements BomServer.Page {

    static final String DATA = "radar.txt";
    static final String NATIONAL = "IDR00004";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    private static final Pattern LOOP = Pattern.compile("/products/(IDR\\d\\d[1-4A-DI])\\.loop\\.shtml");
    private static final Pattern LAYER = Pattern.compile("/products/radar_transparencies/(IDR\\d\\d)([1-4])\\.(background|topography|locations)\\.png");
    private static final Pattern FRAME = Pattern.compile("/(radar|gms)/(IDR\\d\\d[0-9A-DI]\\d*|IDE00135)\\.T\\.(\\d{12})\\.png");
    /** Rain rates (mm/h) from which each colour of the radar scale applies. */
    private static final double[] RATES = {0, 1.5, 4, 10, 20, 35, 60, 100};
    private static final int[] RAIN = {0xB4B4FF, 0x7878FF, 0x1414FF, 0x00D8C3, 0x009690, 0xFFFF00, 0xFF9600, 0xFF0000};
    private static final int SIZE = 512;

    /** Where a place falls on an image, and how many pixels a kilometre takes there. */
    interface Projection {
        Point2D.Double at(double lat, double lon);

        double pixelsPerKm();
    }

    private final BomServer bom;

    RadarPages(BomServer bom) {
        this.bom = bom;
    }

    @Override
    public BomServer.Response render(String path) throws IOException {
        if (path.equals("/products/national_radar_sat.loop.shtml")) return BomServer.Response.html(loopPage(NATIONAL));
        Matcher matcher = LOOP.matcher(path);
        if (matcher.matches()) {
            site(matcher.group(1).substring(0, 5));
            return BomServer.Response.html(loopPage(matcher.group(1)));
        }
        matcher = LAYER.matcher(path);
        if (matcher.matches()) {
            return image(layer(siteProjection(matcher.group(1), matcher.group(2)), matcher.group(3)), "png");
        }
        matcher = FRAME.matcher(path);
        if (!matcher.matches()) throw new BomServer.NotFound();
        LocalDateTime time = LocalDateTime.parse(matcher.group(3), TIME);
        String radar = matcher.group(2);
        if (matcher.group(1).equals("gms")) return image(satellite(time), "png");
        if (radar.equals(NATIONAL)) return image(rain(nationalImage(true), nationalProjection(), time), "png");
        if (radar.length() != 6) throw new BomServer.NotFound();
        BufferedImage frame = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        return image(rain(frame, siteProjection(radar.substring(0, 5), radar.substring(5)), time), "png");
    }

    /** The loop script: nImages, then theImageNames in order (national: a second nImages and theSatImageNames). */
    String loopPage(String radar) throws IOException {
        BomServer.Block loop = bom.find(DATA, "loop");
        int frames = Integer.parseInt(loop.get("frames"));
        int minutes = Integer.parseInt(loop.get("minutes"));
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES);
        LocalDateTime newest = now.minusMinutes(now.getMinute() % minutes + minutes);
        StringBuilder script = new StringBuilder("var nImages = ").append(frames).append(";\ntheImageNames = new Array();\n");
        StringBuilder satellite = new StringBuilder("nImages = ").append(frames).append(";\ntheSatImageNames = new Array();\n");
        for (int i = 0; i < frames; i++) {
            String time = TIME.format(newest.minusMinutes((long) (frames - 1 - i) * minutes));
            script.append("theImageNames[").append(i).append("] = \"/radar/").append(radar).append(".T.").append(time).append(".png\";\n");
            satellite.append("theSatImageNames[").append(i).append("] = \"/gms/IDE00135.T.").append(time).append(".png\";\n");
        }
        if (radar.equals(NATIONAL)) script.append(satellite);
        return "<!DOCTYPE html><html><head><title>" + radar + " Radar Loop</title></head><body>\n<h1>" + radar
                + " Radar Loop</h1>\n<script type=\"text/javascript\">\n" + script + "</script>\n</body></html>\n";
    }

    /** A site's "lat | long" from the sites block, or a 404. */
    double[] site(String productId) throws IOException {
        for (String site : bom.find(DATA, "sites").all("site")) {
            String[] field = BomServer.fields(site);
            if (field[0].equals(productId)) return new double[]{Double.parseDouble(field[1]), Double.parseDouble(field[2])};
        }
        throw new BomServer.NotFound();
    }

    /** A site image centred on the radar and as many kilometres wide as the range code's view (1: 1024 ... 4: 128). */
    Projection siteProjection(String productId, String rangeCode) throws IOException {
        double[] site = site(productId);
        double width = "1234".contains(rangeCode) ? 2048 >> Integer.parseInt(rangeCode) : 256;
        double scale = SIZE / width;
        return new Projection() {
            public Point2D.Double at(double lat, double lon) {
                return new Point2D.Double(SIZE / 2.0 + (lon - site[1]) * 111.32 * Math.cos(Math.toRadians(site[0])) * scale,
                        SIZE / 2.0 - (lat - site[0]) * 110.57 * scale);
            }

            public double pixelsPerKm() {
                return scale;
            }
        };
    }

    /** The national bounds (north | west | south | east) spread over the national image size. */
    Projection nationalProjection() throws IOException {
        BomServer.Block national = bom.find(DATA, "national");
        String[] size = BomServer.fields(national.get("size"));
        String[] bounds = BomServer.fields(national.get("bounds"));
        double width = Double.parseDouble(size[0]), height = Double.parseDouble(size[1]);
        double north = Double.parseDouble(bounds[0]), west = Double.parseDouble(bounds[1]);
        double south = Double.parseDouble(bounds[2]), east = Double.parseDouble(bounds[3]);
        return new Projection() {
            public Point2D.Double at(double lat, double lon) {
                return new Point2D.Double((lon - west) / (east - west) * width, (north - lat) / (north - south) * height);
            }

            public double pixelsPerKm() {
                return width / ((east - west) * 111.32 * Math.cos(Math.toRadians((north + south) / 2)));
            }
        };
    }

    BufferedImage nationalImage(boolean transparent) throws IOException {
        String[] size = BomServer.fields(bom.find(DATA, "national").get("size"));
        return new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                transparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    }

    /** background: sea and land; topography: range rings; locations: the places as named dots. */
    BufferedImage layer(Projection projection, String layer) throws IOException {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = graphics(image);
        if (layer.equals("background")) {
            drawLand(graphics, projection, new Color(0x5D7A93), new Color(0xD9D2B6), null, SIZE, SIZE);
        } else if (layer.equals("topography")) {
            graphics.setColor(new Color(0x60000000, true));
            for (int ring = SIZE / 8; ring <= SIZE / 2; ring += SIZE / 8) {
                graphics.drawOval(SIZE / 2 - ring, SIZE / 2 - ring, 2 * ring, 2 * ring);
            }
        } else {
            drawPlaces(graphics, projection);
        }
        graphics.dispose();
        return image;
    }

    /** The satellite view: dark sea, land, and white cloud around each rain cell. */
    BufferedImage satellite(LocalDateTime time) throws IOException {
        BufferedImage image = nationalImage(false);
        Graphics2D graphics = graphics(image);
        Projection projection = nationalProjection();
        drawLand(graphics, projection, new Color(0x1B2A4A), new Color(0x6B7B4A), null, image.getWidth(), image.getHeight());
        graphics.setColor(new Color(0xB4FFFFFF, true));
        // Cloud is only a white disc four times each rain cell's radius, not imagery as in the
        // bureau's satellite frames.
        for (double[] cell : cells(time)) {
            Point2D.Double centre = projection.at(cell[0], cell[1]);
            double radius = Math.max(6, cell[2] * 4 * projection.pixelsPerKm());
            graphics.fill(new Ellipse2D.Double(centre.x - radius, centre.y - radius, 2 * radius, 2 * radius));
        }
        graphics.dispose();
        return image;
    }

    /** Draws each rain cell where it has drifted to at this time, strongest rain at its centre. */
    BufferedImage rain(BufferedImage image, Projection projection, LocalDateTime time) throws IOException {
        Graphics2D graphics = graphics(image);
        // Echoes come from the data's drifting cells, drawn as four nested discs with the rate
        // rising toward the centre, rather than from radar scans as in the bureau's frames, so the
        // same time always gives the same picture.
        for (double[] cell : cells(time)) {
            Point2D.Double centre = projection.at(cell[0], cell[1]);
            for (int step = 0; step < 4; step++) {
                double radius = Math.max(3 - step / 2.0, cell[2] * (1 - step / 4.0) * projection.pixelsPerKm());
                double rate = cell[5] * (step + 1) / 4;
                int colour = 0;
                while (colour + 1 < RATES.length && rate >= RATES[colour + 1]) colour++;
                graphics.setColor(new Color(RAIN[colour]));
                graphics.fill(new Ellipse2D.Double(centre.x - radius, centre.y - radius, 2 * radius, 2 * radius));
            }
        }
        graphics.dispose();
        return image;
    }

    /** Each cell as lat, long, radius km, km/h east, km/h north, mm/h, moved along its track to this time. */
    List<double[]> cells(LocalDateTime time) throws IOException {
        double wrap = Double.parseDouble(bom.find(DATA, "loop").get("wrap"));
        // Cells move with the time of day alone, so every day repeats the same tracks.
        double hours = time.toLocalTime().toSecondOfDay() / 3600.0;
        List<double[]> cells = new ArrayList<>();
        for (String value : bom.find(DATA, "cells").all("cell")) {
            double[] cell = new double[6];
            String[] field = BomServer.fields(value);
            for (int i = 0; i < 6; i++) cell[i] = Double.parseDouble(field[i]);
            double speed = Math.hypot(cell[3], cell[4]);
            double along = speed == 0 ? 0 : (speed * hours) % (2 * wrap) - wrap;
            if (speed > 0) {
                cell[0] += cell[4] / speed * along / 110.57;
                cell[1] += cell[3] / speed * along / (111.32 * Math.cos(Math.toRadians(cell[0])));
            }
            cells.add(cell);
        }
        return cells;
    }

    /** Fills the sea, then each coast line of the data as land (outlined when outline is given). */
    void drawLand(Graphics2D graphics, Projection projection, Color sea, Color land, Color outline, int width, int height) throws IOException {
        graphics.setColor(sea);
        graphics.fillRect(0, 0, width, height);
        for (String coast : bom.find(DATA, "coast").all("coast")) {
            Path2D.Double shape = new Path2D.Double();
            for (String point : coast.split(";")) {
                String[] latLong = point.trim().split("\\s+");
                Point2D.Double at = projection.at(Double.parseDouble(latLong[0]), Double.parseDouble(latLong[1]));
                if (shape.getCurrentPoint() == null) shape.moveTo(at.x, at.y);
                else shape.lineTo(at.x, at.y);
            }
            shape.closePath();
            graphics.setColor(land);
            graphics.fill(shape);
            if (outline != null) {
                graphics.setColor(outline);
                graphics.draw(shape);
            }
        }
    }

    /** A dark dot and name for each place of the data. */
    void drawPlaces(Graphics2D graphics, Projection projection) throws IOException {
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 11));
        for (String value : bom.find(DATA, "places").all("place")) {
            String[] place = BomServer.fields(value);
            Point2D.Double at = projection.at(Double.parseDouble(place[1]), Double.parseDouble(place[2]));
            graphics.setColor(new Color(0x202020));
            graphics.fillOval((int) at.x - 3, (int) at.y - 3, 7, 7);
            graphics.drawString(place[0], (int) at.x + 6, (int) at.y + 4);
        }
    }

    static Graphics2D graphics(BufferedImage image) {
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setStroke(new BasicStroke(1.5f));
        return graphics;
    }

    static BomServer.Response image(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return new BomServer.Response("image/" + format, out.toByteArray());
    }
}
