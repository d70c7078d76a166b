package com.sellavel.ausweather.data;

import com.sellavel.ausweather.data.helper.Common;

import java.util.List;

/**
 * a wrapper for lat/long.
 */
public interface LocationComparable {
    /** get latitude */
    double getLat();
    /** get longitude */
    double getLong();

    /** Get the distance to another {@link LocationComparable} */
    default double distanceTo(LocationComparable location) {
        // Distance is measured with this location as the first point and the argument as the
        // second.
        return Common.getRelativeDistance(getLat(), getLong(),
                location.getLat(), location.getLong());
    }

    /**
     * Find the nearest item in a list
     * @param list a list of items that implement {@link LocationComparable}
     * @param location1 an item you want to compare to
     * @return the closest {@link LocationComparable} in the list to location1
     */
    public static LocationComparable getClosest(List<? extends LocationComparable> list, LocationComparable location1) {
        // An empty list makes list.get(0) throw IndexOutOfBoundsException. The strict < keeps the
        // earlier item when distances tie.
        double nearest = Double.MAX_VALUE;
        int nearestIndex = 0;
        int index = 0;
        for (LocationComparable location2 : list) {
            double distance = location2.distanceTo(location1);
            if (distance < nearest) {
                nearest = distance;
                nearestIndex = index;
            }
            index++;
        }
        return list.get(nearestIndex);
    }
}
