/*
 * Math.round of the float percentage rounds halves up: get(1, 8) is 12.5 and gives "13%". A part
 * larger than total goes past 100%.
 */
package com.example.infoxmed_android.utile;

/**
 * A share as a whole percentage.
 */
public class PercentUtil {

    /** part of total as a rounded whole percentage, e.g. get(3, 4) is "75%"; a total of 0 gives "0%". */
    public static String get(int part, int total) {
        if (total == 0) {
            return "0%";
        }
        return Math.round(part * 100f / total) + "%";
    }
}
