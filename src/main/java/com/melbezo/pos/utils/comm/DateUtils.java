/*
 * Builds a new SimpleDateFormat on each call, so callers share no formatter, and uses the device's
 * locale.
 */
package com.melbezo.pos.utils.comm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 按 pattern 格式化日期
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
