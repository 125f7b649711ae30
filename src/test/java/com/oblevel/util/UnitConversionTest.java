/*
 * Checks CommonUtil's weight, height and distance conversions, HeightUnitConverter's split into
 * whole feet and inches, one-decimal formatting and an HMAC-SHA1 signature.
 */
package com.oblevel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/**
 * Metric/imperial conversions of the profile, goal and home screens, and the number format they
 * show.
 */
public class UnitConversionTest {

    @Test
    public void weightConvertsBetweenKilogramsAndPounds() {
        // 150 lb is about 68.04 kg and 60 kg about 132.28 lb; the round trip holding to 1e-9 shows
        // the two directions invert each other.
        assertEquals(68.04, CommonUtil.poundsToKilograms(150), 0.005);
        assertEquals(132.28, CommonUtil.kilogramsToPounds(60), 0.005);
        assertEquals(75.5, CommonUtil.poundsToKilograms(CommonUtil.kilogramsToPounds(75.5)), 1e-9);
    }

    @Test
    public void heightConvertsBetweenCentimetresAndFeetInches() {
        assertEquals(182.88, CommonUtil.feetToCentimeters(6), 1e-9);
        // 170 cm is 66.93 in, which rounds to 67 in, that is 5 ft 7 in.
        assertEquals(Arrays.asList(5, 7), HeightUnitConverter.toFeetInches(170f));
        assertEquals(Arrays.asList(6, 0), HeightUnitConverter.toFeetInches(182.88f));
        // 179.5 cm is 70.67 in: rounds up to 5 ft 11 in, and 11.5+ inches carry into a foot.
        assertEquals(Arrays.asList(5, 11), HeightUnitConverter.toFeetInches(179.5f));
        // 182.2 cm is 71.73 in, which rounds to 72 and carries to 6 ft 0 in rather than 5 ft 12
        // in.
        assertEquals(Arrays.asList(6, 0), HeightUnitConverter.toFeetInches(182.2f));
    }

    @Test
    public void distanceInMilesAndOneDecimalDisplay() {
        assertEquals(1f, CommonUtil.toImperial(1.609344f), 1e-6f);
        assertEquals(6.21f, CommonUtil.toImperial(10f), 0.005f);
        // 2.25 rounds half up to 2.3, and 11.96 rounds to 12.0 with the trailing zero kept.
        assertEquals("2.3", CommonUtil.formatOneDecimal(2.25));
        assertEquals("0.0", CommonUtil.formatOneDecimal(0.04));
        assertEquals("12.0", CommonUtil.formatOneDecimal(11.96f));
    }

    @Test
    public void requestSignatureIsBase64HmacSha1() {
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=",
                CommonUtil.hmacSha1("The quick brown fox jumps over the lazy dog", "key"));
    }
}
