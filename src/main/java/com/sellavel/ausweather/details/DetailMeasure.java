package com.sellavel.ausweather.details;

/**
 * This class defines a measure that can be shown on the details screen.
 */

public class DetailMeasure {

    /**
     * Index of table where the measure is located
     */
    private int tableIndex;

    /**
     * Index of row where the measure data is located within table
     */
    private int rowIndex;

    /**
     * Title for the spinner on the UI
     */
    private String title;

    /**
     * True if the spinner entry is the weather conditions row
     */
    private boolean isConditions = false;

    /**
     * True if the spinner entry is the wind speed row. This is used because
     * there is more information that needs to be displayed in the line chart as
     * in this case, the direction is included with the speed.
     */
    private boolean isWindSpeed = false;

    /**
     * True if the spinner entry is the UV index row. This is used because
     * there is more information that needs to be displayed in the line chart as
     * in this case, the index is the most important piece of information
     */
    private boolean isUVIndex = false;

    /**
     * The rows units
     */
    private String unit = "";

    /**
     * Constructor
     *
     * @param title Initial title for spinner entry
     * @param tableIndex Index of table where the measure is located
     * @param rowIndex Index of row where the measure data is located within table
     */
    public DetailMeasure(String title, int tableIndex, int rowIndex) {
        this.tableIndex = tableIndex;
        this.title = title;
        this.rowIndex = rowIndex;

        // The unit is the text inside the first parentheses with every ")" and every "C" removed.
        // For example, "Air temperature (°C)" gives "°". A title without "(" throws inside the
        // try, and the unit stays "". setTitle does not recompute it.
        try {
            unit = title.split("\\(")[1].replace(")", "").replace("C", "");
        } catch (Exception e) {
        }

        // This runs after the parse, so any title containing "Chance" always ends up with "%",
        // whatever its parentheses held.
        if (title.contains("Chance")) unit = "%";
    }

    public int getTableIndex() {
        return tableIndex;
    }

    public void setTableIndex(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isConditions() {
        return isConditions;
    }

    public void setConditions(boolean conditions) {
        isConditions = conditions;
    }

    public boolean isWindSpeed() {
        return isWindSpeed;
    }

    public void setWindSpeed(boolean windSpeed) {
        isWindSpeed = windSpeed;
    }

    public boolean isUVIndex() {
        return isUVIndex;
    }

    public void setUVIndex(boolean UVIndex) {
        isUVIndex = UVIndex;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * This replaces the unit derived in the constructor. The line chart appends it to every value
     * except for wind speed.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
