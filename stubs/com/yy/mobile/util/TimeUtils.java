// Stand-in for the host app's time helpers: the hour of day and word patterns such as
// "year-mon-day hour:min:sec" (-> yyyy-MM-dd HH:mm:ss), in the default time zone.
package com.yy.mobile.util;

import java.util.Calendar;

public final class TimeUtils {

    private static final String[] WORDS = {"year", "mon", "day", "hour", "min", "sec"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private TimeUtils() {
    }

    /** 0 to 23. */
    public static int getHourOf24HClock(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Each word of the pattern (year, mon, day, hour, min, sec) becomes that field, zero-padded
     * (four digits for the year, two for the others); every other character is kept. So "hour"
     * gives "09" and "year-mon-day" gives "2024-03-07".
     */
    public static String getFormatTimeString(long millis, String pattern) {
        if (pattern == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            int word = wordAt(pattern, i);
            if (word < 0) {
                out.append(pattern.charAt(i));
                i++;
                continue;
            }
            int value = calendar.get(FIELDS[word]);
            if (FIELDS[word] == Calendar.MONTH) {
                value++;
            }
            out.append(String.format(java.util.Locale.US, FIELDS[word] == Calendar.YEAR ? "%04d" : "%02d", value));
            i += WORDS[word].length();
        }
        return out.toString();
    }

    private static int wordAt(String pattern, int index) {
        for (int w = 0; w < WORDS.length; w++) {
            if (pattern.startsWith(WORDS[w], index)) {
                return w;
            }
        }
        return -1;
    }
}
