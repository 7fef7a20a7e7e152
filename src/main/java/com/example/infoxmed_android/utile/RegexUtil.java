/*
 * Tests strings against fixed patterns for a mobile number, an email address and a digit-only
 * code; each test returns false for null and needs the whole string to match.
 */
package com.example.infoxmed_android.utile;

import java.util.regex.Pattern;

/**
 * Checks of user input and scanned codes.
 */
public class RegexUtil {

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** A product barcode (EAN-8, UPC, EAN-13, ITF-14) or a drug trace code of 20 digits: digits only. */
    private static final Pattern BAR_CODE = Pattern.compile("^\\d{8,20}$");

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isBarCode(String text) {
        return text != null && BAR_CODE.matcher(text).matches();
    }
}
