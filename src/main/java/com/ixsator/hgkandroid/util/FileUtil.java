/*
 * Sums the sizes of the files under a folder, recursing into subfolders, and turns a byte count
 * into text with two decimals and a unit.
 */
package com.ixsator.hgkandroid.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存目录大小的计算与显示
 */
public class FileUtil {
    private static FileUtil instance = new FileUtil();

    public static FileUtil getInstance() {
        return instance;
    }

    public long getFolderSize(File file) {
        long size = 0;
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB: 1536 gives 1.50KB,
        // while sizes past GB stay in GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
