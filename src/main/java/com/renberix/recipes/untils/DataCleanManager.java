package com.renberix.recipes.untils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Measures, formats and empties a cache folder.
 */
public class DataCleanManager {

    /**
     * Bytes of all files below file. Throws NullPointerException when the folder does not exist.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        for (File child : file.listFiles()) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * A size in bytes as kilobytes or a larger unit, with up to two decimals: "0k", "1.5M".
     */
    public static String getFormatSize(double size) {
        String[] units = {"k", "M", "G", "T"};
        double value = size / 1024;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(value) + units[unit];
    }

    /**
     * Deletes everything below folder and keeps the folder itself.
     */
    public static void cleanFolder(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            cleanFolder(child);
            child.delete();
        }
    }
}
