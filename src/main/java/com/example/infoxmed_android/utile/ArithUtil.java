/*
 * Static helpers only; the private constructor below keeps anyone from creating an instance. Each
 * method turns both doubles into BigDecimal through Double.toString, computes exactly, and
 * converts the result back with doubleValue. The result is therefore exact only as far as a double
 * can hold it.
 */
package com.example.infoxmed_android.utile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Exact decimal arithmetic for the calculators: each value goes through its decimal text, so
 * 0.1 + 0.2 gives 0.3; division and rounding are half up at the given scale.
 */
public class ArithUtil {

    /**
     * No instances; every member is static.
     */
    private ArithUtil() {
    }

    public static double add(double v1, double v2) {
        // Double.toString gives the short decimal text, such as "0.1". new BigDecimal(0.1) would
        // instead carry the full binary expansion 0.1000000000000000055..., and the sum would then
        // miss 0.3.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to scale decimals, e.g. div(170, 100, 2) is 1.7. A negative scale
     * is refused with IllegalAccessException; v2 of 0 throws ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            // IllegalAccessException is checked, so every caller must catch or declare it, even
            // when it passes a fixed, valid scale.
            throw new IllegalAccessException("精确度不能小于0");
        }
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** value to the power n, e.g. getResult(1.75, 2) is 3.0625 (the BMI divisor: height in metres squared). */
    public static double getResult(double value, int n) {
        // n must be zero or more, because BigDecimal.pow throws ArithmeticException for a negative
        // exponent.
        return new BigDecimal(Double.toString(value)).pow(n).doubleValue();
    }

    /** value as text with two decimals, e.g. 22.4913 gives "22.49"; NaN and infinity as their symbols. */
    public static String fun2(double value) {
        // A new DecimalFormat is built on each call because the class is not thread-safe. The
        // decimal separator follows the default locale.
        DecimalFormat format = new DecimalFormat("0.00");
        // HALF_UP replaces the default HALF_EVEN, so 0.125, which a double holds exactly, gives
        // "0.13" rather than "0.12".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
