/*
 * Formats a Date in two day patterns with the Chinese locale; each call makes its own
 * SimpleDateFormat, so no formatter is shared between callers.
 */
package com.ixsator.hgkandroid.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class OtherUtils {

    /**
     * 显示用：2016年08月01日
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * 请求参数用：2016-08-01
     */
    public static String formatNoDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
