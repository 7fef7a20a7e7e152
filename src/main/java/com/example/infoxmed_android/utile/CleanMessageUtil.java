/*
 * getTotalCacheSize walks both directories recursively and adds up the file lengths. clearAllCache
 * hands each entry directly inside them to FileUtils.deleteDirOrFile, which recurses into
 * subdirectories. getExternalCacheDir can return null, so that directory then counts as zero bytes
 * and is skipped when clearing.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache: the internal and the external cache directories (image cache included).
 */
public class CleanMessageUtil {

    /** The size of both cache directories, in MB with one decimal, e.g. "12.3MB". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Bytes are divided by 1024 * 1024 and rounded half up to one decimal: 12,936,806 bytes is
        // 12.337..., which prints "12.3MB".
        return new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 1, RoundingMode.HALF_UP).toPlainString() + "MB";
    }

    /** Deletes everything inside both cache directories; the directories stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory that cannot be read, so that subtree adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A missing root, or one that is a plain file, makes the call do nothing; it never deletes
        // the root itself.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteDirOrFile(child);
            }
        }
    }
}
