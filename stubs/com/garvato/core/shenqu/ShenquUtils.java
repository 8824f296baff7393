// Stand-in for the host app's text and time helpers: parse "yyyy-MM-dd HH:mm:ss" to a comparable
// time, and spot emoji in a text.
package com.garvato.core.shenqu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ShenquUtils {

    private ShenquUtils() {
    }

    /** Milliseconds since the epoch (default time zone) of "yyyy-MM-dd HH:mm:ss", or 0 if it does not parse. */
    public static long formatTimeOutPut(String time) {
        if (time == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * True when text holds an emoji code point: pictographs, emoticons and flags (surrogate pairs),
     * the miscellaneous-symbol and dingbat blocks, a few other emoji symbols, a keycap, or the emoji
     * presentation selector U+FE0F (so an arrow or a copyright sign counts only when followed by it).
     */
    public static boolean isContainEmoji(String text) {
        if (text == null) {
            return false;
        }
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)      // pictographs, emoticons, transport, flags, ...
                || (cp >= 0xE0020 && cp <= 0xE007F)  // tag characters of flag sequences
                || (cp >= 0x2600 && cp <= 0x27BF)    // miscellaneous symbols, dingbats
                || cp == 0x231A || cp == 0x231B || cp == 0x2328 || cp == 0x23CF   // watch, hourglass, keyboard
                || (cp >= 0x23E9 && cp <= 0x23F3) || (cp >= 0x23F8 && cp <= 0x23FA) // media keys, clocks
                || (cp >= 0x2B05 && cp <= 0x2B07) || cp == 0x2B1B || cp == 0x2B1C   // arrows, squares
                || cp == 0x2B50 || cp == 0x2B55                                     // star, circle
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299
                || cp == 0x20E3                      // keycap
                || cp == 0xFE0F;                     // emoji presentation selector
    }
}
