package com.sellavel.ausweather.maps;

/**
 * One weather map: the image's file name on the bureau's server and the title shown on its chip.
 */
public class Map {

    private final String file;
    private final String name;

    public Map(String file, String name) {
        this.file = file;
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public String getName() {
        return name;
    }
}
