/*
 * getNameFromUrl gives the name a download is stored under and saveByteFile writes it; the delete
 * methods remove files. deleteDirOrFile is also the recursive step CleanMessageUtil uses to empty
 * the caches. Failures stay quiet: delete results are ignored and a write error is only logged.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File names of downloads and file removal.
 */
public class FileUtils {

    /** The last path segment of url, the name a download is stored under, e.g. ".../a/b.pdf" gives "b.pdf". */
    public static String getNameFromUrl(String url) {
        // Without a '/', lastIndexOf gives -1 and the whole url comes back. A query string stays
        // in the name: ".../b.pdf?x=1" gives "b.pdf?x=1". A null url throws NullPointerException.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /** Deletes a file, or a directory with all it holds. */
    public static void deleteDirOrFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete removes only an empty directory.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDirOrFile(child);
                }
            }
        }
        // The boolean result is ignored, so a file that cannot be deleted stays without notice.
        file.delete();
    }

    /** Deletes a single file, if there. */
    public static void deleteFile(File file) {
        if (file != null && file.isFile()) {
            file.delete();
        }
    }

    /** Writes bytes to dir/fileName, making dir when missing and replacing an earlier file. */
    public static void saveByteFile(Context context, String dir, byte[] bytes, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The mkdirs result is not checked. If it fails, the FileOutputStream below throws
            // FileNotFoundException, an IOException, which is then logged.
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // Without the append flag an existing file is truncated and overwritten.
            out = new FileOutputStream(new File(folder, fileName));
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            Log.e("FileUtils", "saveByteFile", e);
        } finally {
            // Closed in finally so the descriptor is released even when write or flush fails.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
