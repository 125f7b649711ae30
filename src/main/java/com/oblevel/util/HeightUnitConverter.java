package com.oblevel.util;

import java.util.Arrays;
import java.util.List;

public class HeightUnitConverter {

    /**
     * Centimetres to whole feet and inches, rounded to the nearest inch: 170 gives [5, 7].
     */
    public static List<Integer> toFeetInches(float centimeters) {
        int inches = Math.round(centimeters / 2.54f);
        // Rounding happens before the split, so the inch part is 0 to 11: 182.88 cm gives [6, 0].
        return Arrays.asList(inches / 12, inches % 12);
    }
}
