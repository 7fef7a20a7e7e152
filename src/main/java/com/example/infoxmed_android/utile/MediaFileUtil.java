/*
 * Decides by name only: the text after the last dot, lowercased, is looked up in a fixed set, and
 * the file contents are never read.
 */
package com.example.infoxmed_android.utile;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells image files by their extension.
 */
public class MediaFileUtil {

    private static final Set<String> IMAGE_TYPES = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));

    /** True when path ends in an image extension, e.g. "/sdcard/a.JPG". */
    public static boolean isImageFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // No dot, or a dot at the very end as in "photo.", means no extension. A dot only in a
        // directory, as in "/a.b/c", gives "b/c", which is not in the set.
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language; under a Turkish
        // locale, "JPG" would otherwise lowercase with a dotless i.
        return IMAGE_TYPES.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
